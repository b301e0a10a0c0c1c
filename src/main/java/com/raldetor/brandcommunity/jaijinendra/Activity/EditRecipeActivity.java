/*
 * Lets the user edit an existing recipe, named by the "rid" intent extra, and send the changes
 * back to the server. onCreate binds the views, then starts two background requests: getSpinner
 * loads the category list into the spinner, and getRecipe loads the recipe and fills the form.
 * getRecipe picks the spinner entry whose lables2 value matches the stored type, so it needs
 * lables2 already built by populateSpinner. The save button checks each field, then SaveDataDB
 * uploads the chosen image and posts all fields; on a status of 1 it opens MyRecipeListActivity
 * for the same rid and finishes. Each of the three tasks disables the save button until it
 * finishes.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.text.Html;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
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
 * The widget fields and f1–f6 are shared between threads: each task's doInBackground writes f1–f6,
 * listcity, message or msg, and the matching onPostExecute reads them on the UI thread.
 */
public class EditRecipeActivity extends AppCompatActivity {
    Spinner SPcategories;
    ImageView rthumb;
    /**
     * recipe is fixed at "r" and sent as the type parameter when requesting the category list;
     * categories holds the lables2 value of the current spinner selection and is sent as type when
     * saving.
     */
    String ingredients,discription,added,categories,recipe = "r",caller,cat_id;
    TextView title1;
    /**
     * f1–f6 hold the loaded recipe's rtitle, type, rthumb, ringrid, abDisc and addedby in that
     * order; rid identifies the recipe for both the load and the update request.
     */
    String title,f2,f3,f4,f5,f6,f1,rid;
    EditText rtitle,ringrid,abDisc,addedby;
    ArrayAdapter<String> arrayAdapter;
    ArrayList<CityModel> listcity;
    CityModel cityModel;
    /**
     * lables and lables2 are parallel lists built from listcity: index i of lables is the text
     * shown in the spinner and index i of lables2 the value used for that entry, so one spinner
     * position indexes both.
     */
    List<String> lables,lables2;
    Button BTsave,BTchoose;
    Bitmap image;
    /**
     * Request code for the gallery pick; onActivityResult only accepts a result carrying this
     * code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * picturePath is set from the gallery result and handed to the upload; msg receives the
     * upload's result string, and message holds the text shown in the save toast.
     */
    String message,picturePath,msg,device_id;
    ImageButton BTback;
    ProgressBar progressBar;
    Class c;int status,position;
    static boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_recipy_activity);
        // rid is read before any request starts because getRecipe sends it and SaveDataDB posts it
        // back.
        rid = getIntent().getStringExtra("rid");
        Log.e("rid", "rid" + rid);
        // caller is compared to "MyRecipeListActivity" after a successful save to decide whether
        // to finish that screen.
        caller = getIntent().getStringExtra("caller");

        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        //get id
        wedgetInt();
        // wedgetInt must run first, since each task touches progressBar and BTsave in
        // onPreExecute. getSpinner is started before getRecipe because getRecipe's result is
        // matched against lables2.
        getSpinner();
        getRecipe();

        BTback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                // Uses the same transition as onBackPressed, so both ways out of the screen look
                // alike.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_PICK on the external images collection opens a picker; the chosen image
                // comes back in onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });


        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the value side, not the shown label: for position 2 this is
                // lables2.get(2), which SaveDataDB later sends as type.
                categories = lables2.get(position).toString();
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Fields are checked in form order (title, ingredients, description, added-by,
                // then category); only the first empty one gets a toast and the save stops there.
                if (!rtitle.getText().toString().equals("") && rtitle.getText().toString() != null)
                {
                    if (ringrid.getText().toString() != null && !ringrid.getText().toString().equals(""))
                    {
                        if (abDisc.getText().toString() != null && !abDisc.getText().toString().equals(""))
                        {
                            if (addedby.getText().toString() != null && !addedby.getText().toString().equals(""))
                            {
                                // This compares the displayed label text, so it blocks saving when
                                // no category is loaded or the selected entry is labelled exactly
                                // "Select Categories".
                                if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories"))
                                {
                                    Toast.makeText(getApplicationContext(), "Please select Recipe Categories", Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    // Values are copied into fields here because the task in
                                    // SaveDataDB reads these fields off the UI thread instead of
                                    // reading the EditTexts.
                                    title = rtitle.getText().toString();
                                    ingredients = ringrid.getText().toString();
                                    discription = abDisc.getText().toString();
                                    added = addedby.getText().toString();
                                    SaveDataDB();
                                }
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "Please enter add by Name", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Please enter Description", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Please enter Ingredients", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please enter Recipe Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning true marks the key as consumed, so the back key goes only through
            // onBackPressed and its slide animation.
            onBackPressed();
            return true;
        }
        // Keys other than back get their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    private void wedgetInt()
    {
        //getid
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Recipe");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a task's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        BTback = (ImageButton) findViewById(R.id.BTback);
        // listcity is created once here and only appended to by getSpinner, so populateSpinner
        // reads whatever that single request added.
        listcity = new ArrayList<CityModel>();
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        rtitle = (EditText) findViewById(R.id.rtitle);
        ringrid = (EditText) findViewById(R.id.ringrid);

        ringrid.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (v.getId() == R.id.ringrid)
                {
                    // While a finger is down on the field, its ancestors are asked not to
                    // intercept the gesture, so a scrolling container does not take the scroll
                    // away from the multi-line text; ACTION_UP clears the request.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK drops the pointer-index bits so only the action kind is
                    // compared.
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles
                // focus, cursor placement and its own scrolling.
                return false;
            }
        });

        abDisc = (EditText) findViewById(R.id.abDisc);

        abDisc.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (v.getId() == R.id.abDisc)
                {
                    // Same handling as the ingredients field, applied to the description text.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the picker, or a result with another request code, ends up in the else branch
        // and shows the toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null)
        {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Asks the media provider for the DATA column, a file path, of the chosen image.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);


            // Only a preview is shown here; the file at picturePath is what SaveDataDB uploads.
            rthumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        }
        else
        {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }


    private void SaveDataDB()
    {
        AsyncTask<Void, Void, Boolean> newtest = new AsyncTask<Void, Void, Boolean>()
        {
            // Shadows the activity's status field; onPostExecute reads this one to decide whether
            // to navigate away.
            int status = 0;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                //Display progress bar
                progressBar.setVisibility(View.VISIBLE);
                // Disabling the button stops a second tap from starting another upload and update
                // while this one is in flight.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                // One client per request; the finally block below shuts it down.
                HttpClient client = new DefaultHttpClient();
                try
                {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The upload runs first and its result string is sent below as rthumb, so the
                    // update goes out only after the upload reports something other than "Could
                    // not upload".
                    msg = allFileUpload.uploadVideo(picturePath, "recipeimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);

                    if ("Could not upload".equals(msg))
                    {
                        message = msg;

                        // status is still 0 here, so onPostExecute shows "Could not upload" and
                        // stays on this screen; the returned value itself is not read.
                        return false;
                    }

                    //Creting connection to get responce
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url)+"ws_recipe_update.php");
                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();

                    params1.add(new BasicNameValuePair("rid", rid));
                    params1.add(new BasicNameValuePair("rtitle", title));
                    params1.add(new BasicNameValuePair("type", categories));
                    params1.add(new BasicNameValuePair("ringrid", ingredients));
                    params1.add(new BasicNameValuePair("abDisc", discription));
                    params1.add(new BasicNameValuePair("addedby", added));
                    params1.add(new BasicNameValuePair("rthumb", msg));

                    Log.e("Add Recipe", "Responce 1: " + params1.toString());
                    // Fields go as a UTF-8 form body under the names rid, rtitle, type, ringrid,
                    // abDisc, addedby and rthumb.
                    post.setEntity(new UrlEncodedFormEntity(params1, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);

                    Log.e("Add Recipe", "Recponce 2: " + response.toString() + "");

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String data = "";
					/* Loop until the end of stream */
					/* append every response line to final server response string */
                    while ((line = reader.readLine()) != null)
                    {
						/* if the line is not empty */
                        if (!line.trim().equals(""))
                        {
                            // Lines are joined with no separator and blank ones are dropped; for
                            // JSON this only matters inside string values, e.g. "{" +
                            // "\"status\":\"1\"" + "}" still parses.
                            data += line;
                        }
                    }

                    reader.close();
                    System.out.println("jjj" + data);
                    // The joined text must be a single JSON object; any other body throws and
                    // falls into the catch.
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject json = new JSONObject(tokener);
                    Log.i("Add Recipe", "Response final: " + json.toString());
                    // The message is read before the status. If "message" is missing, getString
                    // throws here and status stays 0. The catch below then sets a failure message
                    // for the toast in onPostExecute.
                    message = json.getString("message");

                    // Any status other than "1" or "0" leaves status at 0, so only "1" counts as
                    // success.
                    if (json.getString("status").equals("1"))
                    {
                        status = 1;

                    }
                    else if (json.getString("status").equals("0"))
                    {
                        status = 0;
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    status = 0;
                    // Network, read and JSON errors all land here, so the toast never shows a null
                    // message after a thrown error.
                    message = "Could not save recipe";
                }
                finally
                {
                    // Runs on both paths and releases the client's connections.
                    client.getConnectionManager().shutdown();
                }
                // Success or failure travels in status, not in this return value.
                return null;
            }


            @Override
            protected void onPostExecute(Boolean aBoolean)
            {
                //hide progress bar
                progressBar.setVisibility(View.GONE);
                // Toasts message for every outcome, including the server's own message on success.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // isFinishing keeps a new screen from starting after the user has already left
                // this one.
                if (status == 1 && !EditRecipeActivity.this.isFinishing())
                {
                    //check if coming from MyRecipeListActivity
                    if (caller.equals("MyRecipeListActivity"))
                    {
                        //close the previous list screen
                        MyRecipeListActivity.fa.finish();
                    }

                    // A fresh list screen is started with the same rid, then this one finishes, so
                    // going back from the list does not return to the edit form.
                    Intent intent = new Intent(getApplicationContext(), MyRecipeListActivity.class);
                    intent.putExtra("rid", ""+rid);
                    startActivity(intent);
                    finish();
                }
            }
        };

        // Without a connection the task never runs, so the button stays enabled and nothing is
        // uploaded.
        if (isInternetAvailable())
        {
            newtest.execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }

    //for check internet connection
    public boolean isInternetAvailable()
    {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // All three checks read the current active network; null means there is no default
        // network, and the short-circuit stops before the other calls.
        return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isConnected() && connManager.getActiveNetworkInfo().isAvailable();
    }

    //display spinner name
    public void getSpinner()
    {
        AsyncTask<Void, Void, Void> newtest = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                //Display progress bar
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params)
            {
                HttpClient client = new DefaultHttpClient();
                try
                {
                    // Category list request; its only parameter, type, is the fixed value "r" held
                    // in recipe.
                    String url = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost post = new HttpPost(url);
                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();

                    params1.add(new BasicNameValuePair("type", recipe));

                    post.setEntity(new UrlEncodedFormEntity(params1, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);
                    Log.i("Profile", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String data = "";
					/* Loop until the end of stream */
					/* append every response line to final server response string */
                    while ((line = reader.readLine()) != null)
                    {
						/* if the line is not empty */
                        if (!line.trim().equals(""))
                        {
                            data += line;
                        }
                    }
                    reader.close();

                    Log.i("Json", "Response : " + data);

                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject json = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + json.toString());
                    // A response without a List key, or with an empty List, adds nothing and
                    // leaves the spinner empty. Each entry needs cat_id and name, or getString
                    // throws and the loop stops, keeping the entries already added.
                    if (json.has("List"))
                    {
                        JSONArray arr = json.getJSONArray("List");
                        Log.i("JSONArray", "Response : " + arr.toString());
                        if (arr.length() > 0)
                        {
                            for (int i = 0; i < arr.length(); i++)
                            {
                                final JSONObject obj = arr.getJSONObject(i);
                                // cityModel is reused as a scratch field; each new model goes into
                                // listcity in response order.
                                cityModel = new CityModel(obj.getString("cat_id"), obj.getString("name"));
                                listcity.add(cityModel);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                finally
                {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result)
            {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // populateSpinner runs here on the UI thread because it builds an adapter and sets
                // it on the spinner.
                populateSpinner();
            }
        };

        if (isInternetAvailable())
        {
            newtest.execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void populateSpinner()
    {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        // Both lists are rebuilt from scratch in the same loop, so they stay the same length and
        // aligned by index.
        for (int i = 0; i < listcity.size(); i++)
        {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        Log.d("lables2","lables2"+lables);
        // The adapter gets only lables; lables2 is never shown and is looked up by position.
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);
    }


    public void getRecipe()
    {
        AsyncTask<Void, Void, Void> test = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Display progress bar
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                //Creating connection to get response
                HttpClient client = new DefaultHttpClient();
                try
                {

                    String url = getResources().getString(R.string.server_url) + "ws_edit_recipe_data.php";
                    HttpPost post = new HttpPost(url);
                    Log.i("audioid", "Response: " + post.toString());
                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                    // The load request sends only rid.
                    params1.add(new BasicNameValuePair("rid", rid));
                    Log.i("rid ID", "rid : " + rid);
                    post.setEntity(new UrlEncodedFormEntity(params1, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);

                    Log.i("bookId", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String data = "";
					/* Loop until the end of stream */
					/* append every response line to final server response string */
                    while ((line = reader.readLine()) != null)
                    {
						/* if the line is not empty */
                        if (!line.trim().equals(""))
                        {
                            data += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject json = new JSONObject(tokener);
                    // Only status "1" with an Edit array fills f1–f6; anything else leaves them
                    // null, which onPostExecute treats as a failed load.
                    if (json.getString("status").equals("1"))
                    {
                        if (json.has("Edit"))
                        {
                            JSONArray arr = json.getJSONArray("Edit");
                            if (arr.length() > 0)
                            {
                                // Walks from last to first, so the values left at the end come
                                // from index 0; with two entries i goes 1 then 0, and the first
                                // entry wins.
                                for (int i = arr.length() - 1; i >= 0; i--)
                                {
                                    JSONObject obj = arr.getJSONObject(i);


                                    // The value is not kept, but getInt throws JSONException if
                                    // rid is missing or not numeric, which skips the rest of this
                                    // entry through the catch.
                                    obj.getInt("rid");

                                    f1 = obj.getString("rtitle");

                                    f2 = obj.getString("type");

                                    f3 = obj.getString("rthumb");
                                    f4 = obj.getString("ringrid");
                                    f5 = obj.getString("abDisc");
                                    f6 = obj.getString("addedby");

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

                // Runs on the UI thread after the load, also after a failed request, so the button
                // is re-enabled either way.
                protected void onPostExecute(Void result)
                {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // f6 is assigned last, so it is still null when loading the recipe did not finish.
                if (f6 == null)
                {
                    Toast.makeText(getApplicationContext(), "Could not load recipe", Toast.LENGTH_SHORT).show();
                    return;
                }

                // From Android N on, fromHtml takes a flags argument; FROM_HTML_MODE_LEGACY
                // matches the parsing of the one-argument form used in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // Text fields pass through fromHtml, so HTML entities and tags in the server
                    // values are decoded before display.
                    rtitle.setText(Html.fromHtml(f1, Html.FROM_HTML_MODE_LEGACY));
                    Log.e("f2","f2"+f2);
                    // This line is only for logging.
                    Log.e("f2","a"+f2);
                    // Finds the spinner position of the stored type: with lables2 of ["3","7"] and
                    // f2 "7", b is 1 and the second label is selected.
                    int b =lables2.indexOf(f2);

                    Log.e("f2","b"+b);
                    SPcategories.setSelection(b);
                    ringrid.setText(Html.fromHtml(f4, Html.FROM_HTML_MODE_LEGACY));
                    abDisc.setText(Html.fromHtml(f5, Html.FROM_HTML_MODE_LEGACY));
                    addedby.setText(Html.fromHtml(f6, Html.FROM_HTML_MODE_LEGACY));
                }
                else
                {
                    rtitle.setText(Html.fromHtml(f1));
                    Log.e("f2","f2"+f2);
                    Log.e("f2","a"+f2);
                    int b =lables2.indexOf(f2);

                    Log.e("f2","b"+b);
                    SPcategories.setSelection(b);
                    ringrid.setText(Html.fromHtml(f4));
                    abDisc.setText(Html.fromHtml(f5));
                    addedby.setText(Html.fromHtml(f6));
                }

                    // Picasso shows the recipe drawable while the image at f3 loads, then puts the
                    // loaded image into rthumb.
                    Picasso.get()
                            .load(f3)
                            .placeholder(R.drawable.recipe)
                            .into(rthumb);

            }
        };

        if (isInternetAvailable()) {
            // Without a connection the form stays empty and the save button stays enabled.
            test.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


}
