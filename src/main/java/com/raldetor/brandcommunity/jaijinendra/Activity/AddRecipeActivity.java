/*
 * Screen for adding a recipe: it collects a title, ingredients, description, author name and
 * category, plus a picture picked from the gallery, and sends them to the server. On creation it
 * loads the category list in a background task and fills the spinner from it, keeping two
 * index-aligned lists so that a spinner position maps to the value sent as the category. Saving
 * checks the fields in order, checks connectivity, uploads the picture and then posts the form
 * with the upload result, all in a background task. While that task runs the save button is
 * disabled. When the server reports success, it closes the calling screen named in the "caller"
 * extra and opens MyRecipeListActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields are shared between the UI thread and the background tasks. Form values are copied on the
 * UI thread before the save task starts, and msg and message are written in doInBackground and
 * read in onPostExecute.
 */
public class AddRecipeActivity extends AppCompatActivity
{
    Spinner SPcategories;
    EditText rtitle, ringrid, addedby, abDisc;
    Button BTsave, BTchoose;
    /**
     * Snapshots of the four text fields, taken only after every validation check passes; the save
     * request reads these rather than the views.
     */
    String title,ingredients,discription,added;
    /**
     * msg holds the upload result, which is posted as "rthumb"; message is the text shown in the
     * toast after saving. picturePath stays null until a gallery pick yields a path.
     */
    String device_id,msg,message,picturePath,categories;
    ImageButton BTback;
    /**
     * The save task declares its own status field, which hides this one, so navigation after
     * saving reads the task's copy.
     */
    int status =0;
    /**
     * Filled by the category request; it is read once by populateSpinner after that request ends.
     */
    ArrayList<CityModel> listcity;
    CityModel cityModel;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Sent as "type" in the category request, so the server returns recipe categories.
     */
    String cat_id, recipe="r";
    /**
     * lables supplies the spinner text. lables2 holds values at the same indices, so a selected
     * position i maps to lables2.get(i).
     */
    List<String> lables;
    List<String> lables2;

    ProgressBar progressBar;
    /**
     * Request code that ties the gallery pick to the result handled in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ImageView rthumb;
    Bitmap image;
    static boolean active = false;
    Class c;
    String caller, rp;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_recipy_activity);

        // The screen that opened this one; onPostExecute compares it with two activity names to
        // decide which screen to close.
        caller = getIntent().getStringExtra("caller");
        try
        {
            // A missing class is only logged and leaves c null.
            c = Class.forName(caller);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Hidden until one of the two background tasks shows it.
        progressBar.setVisibility(View.GONE);

        // The device id goes with the recipe as "device_id" in the save request.
        DeviceAccess deviceAccess = new DeviceAccess(AddRecipeActivity.this);
        device_id = deviceAccess.getDeviceId();

        // The views must be bound before getSpinner, because its onPreExecute disables BTsave
        // right away.
        wedgetInt();

        getSpinner(); //call Categories from data base

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        //Pick image from the gallery
        BTchoose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: with three categories loaded, picking position 2 sets categories to
                // lables2.get(2), the value for the third entry, and that value is posted as
                // "type".
                categories = lables2.get(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Checks run in a fixed order and stop at the first empty field, so only one toast
                // appears per tap.
                if(rtitle.getText().toString().equals("") || rtitle.getText().toString()==null)
                {
                    Toast.makeText(getApplicationContext(), "Please enter Recipe Name", Toast.LENGTH_LONG).show();
                }
                else
                {
                    if(ringrid.getText().toString()==null || ringrid.getText().toString().equals(""))
                    {
                        Toast.makeText(getApplicationContext(), "Please enter Ingredients", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        if(abDisc.getText().toString()==null || abDisc.getText().toString().equals(""))
                        {
                            Toast.makeText(getApplicationContext(), "Please enter Description", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            if(addedby.getText().toString()==null || addedby.getText().toString().equals(""))
                            {
                                Toast.makeText(getApplicationContext(), "Please enter add by Name", Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // With no adapter set (the categories never loaded),
                                // getSelectedItem is null and saving is refused. An item whose
                                // text is exactly "Select Categories" also counts as no choice.
                                if(SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories"))
                                {
                                    Toast.makeText(getApplicationContext(), "Please select Recipe Categories", Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    title=rtitle.getText().toString();
                                    ingredients=ringrid.getText().toString();
                                    discription=abDisc.getText().toString();
                                    added=addedby.getText().toString();
                                    SaveDataDB();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            return true;
        }
        // Only BACK is consumed here; other keys go on to default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // A request still running finishes on its own; its result skips navigation once this
        // screen is finishing.
        finish();
        // The slide animation must follow finish() to apply to this transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt()
    {
        listcity = new ArrayList<CityModel>();
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        rtitle = (EditText) findViewById(R.id.rtitle);
        ringrid = (EditText) findViewById(R.id.ringrid);
        // Claims the touch stream while the finger is down so a scrolling parent does not take the
        // gesture from this multi-line field, and hands it back on ACTION_UP. Returning false lets
        // the EditText still handle the event for cursor and scrolling.
        ringrid.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (v.getId() ==R.id.ringrid) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        abDisc = (EditText) findViewById(R.id.abDisc);
        // Same touch handling as the ingredients field, for the description field.
        abDisc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (v.getId() ==R.id.abDisc) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        addedby = (EditText) findViewById(R.id.addedby);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        rthumb = (ImageView) findViewById(R.id.rthumb);
    }

    //Show the picked image in the recipe image view
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a null result or any other request code only shows the "File Not
        // Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
        {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Looks up the file path of the picked content URI through the MediaStore DATA column.
            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
            if (cursor != null)
            {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // If the column is absent or the cursor is empty, picturePath keeps its earlier
                // value, which may be null.
                if (columnIndex >= 0 && cursor.moveToFirst())
                    picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

            // The preview is decoded from the stored path, not from the URI.
            rthumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        }
        else
        {
            Toast.makeText(this, "File Not Selected",Toast.LENGTH_SHORT).show();
        }
    }

    private void SaveDataDB()
    {
        AsyncTask<Void, Void, Boolean> mTask = new AsyncTask<Void, Void, Boolean>()
        {
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The button is disabled so a second tap cannot start another upload and post
                // while this one runs.
                progressBar.setVisibility(View.VISIBLE);

                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }
            @Override
            protected Boolean doInBackground(Void... params)
            {
                try
                {

                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The picture is uploaded first, into "recipeimages"; its result string
                    // becomes the "rthumb" value in the form post below.
                    msg  = allFileUpload.uploadVideo(picturePath,"recipeimages", getResources().getString(R.string.server_url_uploads));

                    System.out.println("SELECT_IMAGE Path : " + msg);

                    // Only the exact text "Could not upload" stops the save. The task status stays
                    // 0, so onPostExecute shows that text and does not navigate.
                    if("Could not upload".equals(msg))
                    {
                        message = msg;
                        return false;
                    }
                    else
                    {
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_recipe_add.php");
                        // The list grows past its initial capacity of 2 to hold all seven fields.
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                        nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                        nameValuePairs.add(new BasicNameValuePair("rtitle", title));
                        nameValuePairs.add(new BasicNameValuePair("type", categories));
                        nameValuePairs.add(new BasicNameValuePair("ringrid", ingredients));
                        nameValuePairs.add(new BasicNameValuePair("abDisc", discription));
                        nameValuePairs.add(new BasicNameValuePair("addedby", added));
                        nameValuePairs.add(new BasicNameValuePair("rthumb", msg));

                        Log.e("Add Recipe", "Responce 1: " + nameValuePairs.toString());
                        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                        HttpResponse response = httpclient.execute(httppost);
                        Log.e("Add Recipe", "Recponce 2: " + response.toString());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), HTTP.UTF_8));
                        String sResponse = "";
                        String s = "";
                        try {
                            // Lines are joined with no separator and blank lines are dropped. For
                            // example, a body of "{"status":"1",", a blank line and
                            // ""message":"ok"}" becomes one JSON string.
                            while ((s = reader.readLine()) != null)
                            {
                                if (!s.trim().equals("")) {
                                    sResponse = sResponse + s;
                                }
                            }
                        } finally {
                            reader.close();
                            httpclient.getConnectionManager().shutdown();
                        }
                        System.out.println("jjj" + sResponse);
                        JSONTokener tokener = new JSONTokener(sResponse);
                        JSONObject obj = new JSONObject(tokener);
                        Log.i("Add Recipe", "Response final: " + obj.toString());
                        // If "message" or "status" is missing, getString throws, and the catch
                        // block replaces message with "Could not save recipe".
                        message = obj.getString("message");
                        // Only "1" sets status to 1 and allows navigation. "0", or any other
                        // value, leaves it at 0.
                        if (obj.getString("status").equals("1"))
                        {
                            status = 1;
                        } else if (obj.getString("status").equals("0"))
                        {
                            status = 0;
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    message = "Could not save recipe";
                }
                // onPostExecute ignores this return value and decides on status alone.
                return null;
            }
            @Override
            protected void onPostExecute(final Boolean success)
            {
                progressBar.setVisibility(View.GONE);
                // message holds the server's reply, or the failure text when the request failed.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The isFinishing check stops navigation if the user left the screen while the
                // request ran.
                if(status == 1 && !AddRecipeActivity.this.isFinishing())
                {
                    if (caller.equals("RecipeCategiryActivity"))
                    {
                        // Closes the earlier screen through its static fa reference and clears its
                        // active flag, so that the new list screen replaces it.
                        RecipeCategiryActivity.fa.finish();
                        RecipeCategiryActivity.active = false;
                    }
                    if (caller.equals("MyRecipeListActivity"))
                    {
                        MyRecipeListActivity.fa.finish();
                    }
                    // MyRecipeListActivity opens on success whatever the caller was; for that
                    // caller, its old instance was finished just above.
                    Intent intent =new Intent(getApplicationContext(), MyRecipeListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Without connectivity the task never starts, so the save button stays enabled and no
        // progress is shown.
        if(isInternetAvailable())
            mTask.execute((Void)null);
        else
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();

    }

    public boolean isInternetAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is looked up three times. All three checks must pass: it exists, it
        // is connected and it is available.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    /*
    Call Recipe Categories from data base
     */
    public void getSpinner() {
        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

                // Saving stays blocked until the category list has been loaded, so the selection
                // mapping exists first.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    String profileUrl =getResources().getString(R.string.server_url)+"ws_categoires_spinner_list.php";
                    HttpPost httpPost = new HttpPost(profileUrl);
                    List<NameValuePair> lst = new ArrayList<NameValuePair>();
                    lst.add(new BasicNameValuePair("type", recipe));
                    httpPost.setEntity(new UrlEncodedFormEntity(lst, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), HTTP.UTF_8));
                    String sResponse = "";
                    String s = "";

                    try {
                        while ((s = reader.readLine()) != null) {
                            if (!s.trim().equals("")) {
                                sResponse = sResponse + s;
                            }
                        }
                    } finally {
                        reader.close();
                        httpClient.getConnectionManager().shutdown();
                    }
                    Log.i("Json", "Response : " + sResponse);
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject object = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + object.toString());
                    // Entries are added only when the status is "1" and a "List" array is present.
                    // Otherwise listcity stays empty and the spinner gets an empty adapter.
                    if (object.getString("status").equals("1")) {
                        if (object.has("List")) {
                            JSONArray jsonArray = object.getJSONArray("List");
                            Log.i("JSONArray", "Response : " + jsonArray.toString());
                            if (jsonArray.length() > 0) {
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject oneObject = jsonArray.getJSONObject(i);
                                    // Each entry's "cat_id" and "name" go into one CityModel in
                                    // the server's order, and this order sets the spinner
                                    // positions.
                                    cityModel = new CityModel(oneObject.getString("cat_id"), oneObject.getString("name"));
                                    listcity.add(cityModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed request or bad JSON is only logged. onPostExecute still re-enables
                    // saving and fills the spinner with what was collected before the failure.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }
            @Override
            protected void onPostExecute(final Void success)
            {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // Runs on the UI thread, so the adapter is built only after listcity is complete.
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {
            mTask.execute((Void) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void populateSpinner() {
        // Both lists are rebuilt from scratch with matching indices. That keeps lables2.get(i)
        // matched to the item the user sees at position i.
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        int len = listcity.size();
        for (int i = 0; i < len; i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        Log.d("lables2", "lables2" + lables);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Setting the adapter makes the spinner select its first item, which fires onItemSelected
        // and sets categories before any tap.
        SPcategories.setAdapter(arrayAdapter);
    }
}
