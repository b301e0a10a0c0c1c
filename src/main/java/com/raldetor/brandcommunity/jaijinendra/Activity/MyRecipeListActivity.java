/*
 * Shows the recipes uploaded from this device as a list fetched from the server, and lets a long
 * press on a row open a popup to edit or delete that recipe. onCreate reads the device id,
 * initWidgets builds the views and the adapter over listGallery, and getMyUploadList posts the id
 * in a background task and appends the parsed rows on the UI thread. A long press stores
 * selectedRow and opens showPopup; edit starts EditRecipeActivity, while delete goes through
 * delItem's confirmation, then sendItem's request, then listClear to drop the row locally. The
 * static fa lets other screens finish this instance, and leaving by back always opens a new
 * RecipeCategiryActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyRecipeListActivity extends AppCompatActivity {
    ProgressBar progressBar;
    AdapterGallery mAdapter;
    /**
     * Backing list that AdapterGallery reads directly by index; it only changes on the UI thread,
     * after a load or a successful delete.
     */
    ArrayList<MyRecipe> listGallery;
    /**
     * Row last long-pressed; sendItem copies it when a delete request starts, so that row is the
     * one removed when the server confirms.
     */
    MyRecipe selectedRow;
    ImageButton BTadd, BTback;
    /**
     * Static handle to the current instance so other activities can finish it; onDestroy clears it
     * only when this instance is really finishing.
     */
    public static Activity fa;
    int position,recipeId,status,t;
    String device_id, rid,recipeTitle="",usrId;
    String answer,message;
    static boolean active = false;
    ListView listViewQuestion;
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        // Set first so other screens can reach this instance as soon as it exists.
        fa = this;
        DeviceAccess dActivity=new DeviceAccess(this);
        // The device id is the only parameter of the list request, so it decides which uploads are
        // shown.
        device_id=dActivity.getDeviceId();
        Intent gi=getIntent();
        rid=gi.getStringExtra("rid");
        this.initWidgets();
        this.BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkbtn();
            }
        });
        this.BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getApplicationContext(), AddRecipeActivity.class);
                ii.putExtra("caller", "MyRecipeListActivity");
                startActivity(ii);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // Runs after initWidgets because the task's post step writes into listGallery and
        // mAdapter, which initWidgets creates.
        this.getMyUploadList();
        // Stops row children from taking focus, so long presses reach the list's listener instead
        // of a focusable child.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                Log.v("long clicked", "pos: " + position);
                // The position indexes listGallery directly, since the adapter shows that list in
                // the same order.
                selectedRow = listGallery.get(position);
                // Integer.parseInt throws NumberFormatException if the server sent a non-numeric
                // rid, and nothing here catches it.
                recipeId = Integer.parseInt(listGallery.get(position).getRid());
                recipeTitle = listGallery.get(position).getRtitle();
                showPopup(view, recipeId,recipeTitle);

                return true;
            }
        });
    }

    /**
     * Finishes the category screen if it is flagged active, then starts a new one with isNtfc "0"
     * and finishes this screen, so back always lands on a fresh category screen rather than on
     * whatever is below in the stack.
     */
    public void bkbtn(){
        if(RecipeCategiryActivity.active)
            RecipeCategiryActivity.fa.finish();
        Intent ki = new Intent(getApplicationContext(),RecipeCategiryActivity.class);
        ki.putExtra("isNtfc","0");
        startActivity(ki);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Routes the hardware back key through onBackPressed so it takes the same bkbtn path as
        // the on-screen button; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        bkbtn();
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: the add and edit screens still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }


    private void initWidgets() {
        this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        this.webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared, so the advertisement page is fetched fresh
        // each time the screen is created.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);

        // The URL is the server_url resource plus a script name; the list and delete requests
        // build their URLs the same way.
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

        listViewQuestion = (ListView)findViewById(R.id.listViewUploads);

        this.BTadd = (ImageButton)findViewById(R.id.BTadd);
        this.BTback = (ImageButton)findViewById(R.id.BTback);

        // Must exist before setAdapter, because the list view asks the adapter for getCount, which
        // reads listGallery.
        this.listGallery = new ArrayList<MyRecipe>();
        this.mAdapter = new AdapterGallery(this);

        listViewQuestion.setAdapter(mAdapter);


    }

    private void getMyUploadList() {
        // Rows are gathered into the task's own list off the UI thread and only added to
        // listGallery in onPostExecute, so the adapter's data never changes from the background
        // thread.
        AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>(){
            ArrayList<MyRecipe> loaded = new ArrayList<>();
            // Set only by the catch block and reported as a toast once the task finishes.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params) {
                //http post
                HttpClient httpclient = new DefaultHttpClient();
                try{
                    String serverURL = getResources().getString(R.string.server_url) + "ws_upload_recipe_list.php";
                    HttpPost httppost = new HttpPost(serverURL);
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    // The form body carries just device_id, encoded as UTF-8.
                    pairs.add(new BasicNameValuePair("device_id",device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);

                    httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String data = "";
                    // Blank and whitespace-only lines are dropped and the rest joined with no
                    // separator, so a body of "{", "\"List\":[]" and "}" becomes {"List":[]}.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            data += line;
                        }
                    }
                    rd.close();

                    //try parse the string to a JSON object
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject obj = new JSONObject(tokener);
                    // A missing "List" key or an empty array leaves nothing to add, with no error
                    // toast. An item missing any of the four keys throws, which sets failed, but
                    // the items parsed before it stay in loaded and are still shown: if item 3
                    // lacks "date", items 0 to 2 appear along with the toast.
                    if(obj.has("List")) {
                        JSONArray jsonArray = obj.getJSONArray("List");
                        if(jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                MyRecipe recipeInfo = new MyRecipe(object.getString("rid"), object.getString("rtitle"), object.getString("rthumb"), object.getString("date"));

                                loaded.add(recipeInfo);
                            }
                        }
                    }

                }
                catch(Exception e){
                    e.printStackTrace();
                    Log.i("Exception","Http Response : "+e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on failure, so the client's connections are shut down
                    // either way.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so each load adds its rows after any already in
                // the list.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Without a connection the task never runs, the progress bar stays hidden, and only the
        // toast appears.
        if (isInternetAvailable()) {
            sendTask.execute();
        }else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);


        return (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected() &&
                connectivityManager.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Asks for confirmation first; only the Delete button calls sendItem, while Cancel, back or
     * tapping outside (the dialog is cancelable) sends nothing.
     */
    public void delItem(final int recipeId){
        //Create Alert Dialog with Title and a Message, then add the buttons

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyRecipeListActivity.this, R.style.MyDialogTheme);
        alertDialog.setTitle("Confirm Delete...");

        alertDialog.setCancelable(true);

        //Then add the buttons
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                sendItem(String.valueOf(recipeId));
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
    }

    public void sendItem(final String recipeId){
        // Captured when the request starts, so the row removed on success is the one chosen before
        // the request, even if selectedRow changes while it runs.
        final MyRecipe row = selectedRow;
        AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params) {
                // Reset on every attempt so a 1 left from an earlier delete cannot remove a row
                // when this request fails.
                status = 0;
                //http post
                HttpClient httpclient = new DefaultHttpClient();
                try{
                    String serverURL = getResources().getString(R.string.server_url)+"ws_delete_recipe.php";
                    HttpPost httppost = new HttpPost(serverURL);
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("rid",recipeId));
                    Log.i("rid Id", "rid:" + recipeId);

                    httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String data = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            data += line;
                        }
                    }
                    rd.close();

                    //try parse the string to a JSON object
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject obj = new JSONObject(tokener);
                    // A response without "status" throws into the catch, which leaves status at 0,
                    // so no row is removed and the generic message is shown.
                    status = obj.getInt("status");
                    message = obj.getString("message");

                    if (status == 1) {
                        status = 1;
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                    Log.i("Exception","Http Response : "+e.getMessage());
                    message = "Could not delete recipe";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // Shown whatever the outcome, so the user sees the server's text on success or
                // refusal and the fixed text on an exception.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                // Only status 1 removes the row locally; the list is not reloaded from the server.
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
                    listClear(row);
                }

            }
        };
        if (isInternetAvailable()) {
            sendTask.execute();
        }else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    private void listClear(MyRecipe row)
    {
        // MyRecipe does not override equals, so remove matches this exact instance and leaves any
        // other row with the same rid in place.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the edit/delete popup from popup_layout with the recipe title rendered from HTML; the
     * button listeners are attached after show and close the popup before acting.
     */
    private void showPopup(final View v , final int recipeId, String rtitle) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRecipeListActivity.this, R.style.MyDialogTheme);
        View layoutView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        dialogBuilder.setView(layoutView);
        dialogBuilder.setTitle(Html.fromHtml(rtitle));
        Button dialogDelete = (Button) layoutView.findViewById(R.id.BTdelete);
        Button dialogEdit = (Button) layoutView.findViewById(R.id.BTedit);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        dialogDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The popup is dismissed before the confirmation dialog opens, so only one dialog
                // is on screen at a time.
                delItem(recipeId);
            }
        });
        dialogEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent ei = new Intent(getApplicationContext(), EditRecipeActivity.class);
                // The id goes to the edit screen as a string, and the caller extra names this
                // activity for that screen.
                ei.putExtra("rid",""+recipeId);
                ei.putExtra("caller", "MyRecipeListActivity");
                startActivity(ei);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });



    }
    /**
     * Renders listGallery rows; getCount and getView read the outer list directly, so any change
     * to it must be followed by notifyDataSetChanged.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;

        public AdapterGallery(Context c) { mContext = c; }

        public int getCount() { return listGallery.size(); }
        /**
         * Returns the boxed index, not the row, so code that needs the recipe has to read
         * listGallery itself.
         */
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only a null convertView inflates a new row
            // layout.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }


            // These child views are stored in adapter fields that each getView call overwrites, so
            // they refer only to the row bound most recently.
            image_title = (TextView) convertView.findViewById(R.id.image_title);
            image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The row layout's delete button is always hidden; deletion goes only through the
            // long-press popup.
            BTdelete.setVisibility(View.GONE);

            MyRecipe recipeInfo = listGallery.get(position);
            // From API 24 the two-argument fromHtml with the legacy flag is used; older versions
            // use the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles longer than 20 characters show their first 20 plus "...": a 25-character
                // title appears as 23 characters.
                if (recipeInfo.getRtitle().length()>20)
                    image_title.setText(Html.fromHtml(recipeInfo.getRtitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                else
                    image_title.setText(Html.fromHtml(recipeInfo.getRtitle(),Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(recipeInfo.getDate(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (recipeInfo.getRtitle().length()>20)
                    image_title.setText(Html.fromHtml(recipeInfo.getRtitle().substring(0, 20) + "..."));
                else
                    image_title.setText(Html.fromHtml(recipeInfo.getRtitle()));
                date.setText(Html.fromHtml(recipeInfo.getDate()));
            }
            image_thumb.setFocusable(false);
            // Picasso loads the thumbnail URL asynchronously and shows the recipe drawable until
            // it arrives.
            Picasso.get().load(listGallery.get(position).getRthumb()).placeholder(R.drawable.recipe).into(image_thumb);

            return convertView;
        }

        public TextView image_title,date;
        public ImageView image_thumb;
        public Button BTdelete;

    }

    /**
     * Holds one uploaded recipe's four strings exactly as read from the list response; rid is a
     * numeric string that the long press parses to int.
     */
    class MyRecipe{
        private String rid;
        private String rtitle;
        private String rthumb;
        private String date;

        public MyRecipe(String rid, String rtitle, String rthumb, String date) {
            this.rid = rid;
            this.rtitle = rtitle;
            this.rthumb = rthumb;
            this.date = date;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRtitle() {
            return rtitle;
        }

        public void setRtitle(String rtitle) {
            this.rtitle = rtitle;
        }

        public String getRthumb() {
            return rthumb;
        }

        public void setRthumb(String rthumb) {
            this.rthumb = rthumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }


}
