/*
 * Shows the entries uploaded from this device in a list, with a web page loaded above it from the
 * server. On creation it posts the device id to a list endpoint, parses the JSON "List" array into
 * MyMinority rows off the UI thread, then appends them to listGallery, which AdapterGallery draws.
 * A long press remembers the row in selectedRow and opens a popup offering edit (starts
 * EditMinorityActivity with the id) or delete. Delete asks for confirmation, posts the id to a
 * delete endpoint, and on status 1 removes the remembered row locally. The back button and the
 * Back key both reopen MinorityActivity and finish this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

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

public class MyMinorityListActivity extends AppCompatActivity {


    ListView listViewQuestion;
    ImageButton BTadd,BTback;
    WebView webView1;

    AdapterGallery mAdapter;
    ArrayList<MyMinority> listGallery;
    MyMinority selectedRow;
    /**
     * min_Id comes from the launching intent; device_id scopes the list request; message holds the
     * delete response text shown in a toast.
     */
    String usrId,min_Id,answer,message,device_id;
    ProgressBar progressBar;
    /**
     * status is written by the delete task's background thread and read in its onPostExecute.
     */
    int status,selectedMinId,t,selectedPosition;
    String selectedTitle = "";

    /**
     * Set to this instance in onCreate, in the same way MinorityActivity.fa is used below to
     * finish that screen before reopening it.
     */
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);

        fa=this;

        // The device id is the only parameter of the list request, so the list shows entries tied
        // to this device.
        DeviceAccess deviceData=new DeviceAccess(this);
        device_id=deviceData.getDeviceId();

        Intent intent1=getIntent();
        min_Id=intent1.getStringExtra("min_Id");

        // Must run before the listeners and the load below, since they use BTback, BTadd,
        // listGallery and mAdapter, which it assigns.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing a still-active MinorityActivity before starting a new one keeps two
                // copies of it from piling up in the back stack.
                if(MinorityActivity.active){
                    MinorityActivity.fa.finish();
                }
                Intent intent=new Intent(getApplicationContext(),MinorityActivity.class);
                // Passes the extra "isNtfc" as the string "0", the same as onBackPressed does.
                intent.putExtra("isNtfc","0");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // The list here is not refreshed on return, because getMyUploadList runs only from
        // onCreate.
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),AddMinorityActivity.class);
                intent.putExtra("caller","MyMinorityListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Runs asynchronously, so the list stays empty until the task's onPostExecute appends the
        // rows.
        getMyUploadList();

        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int pos, long id) {

                Log.v("long clicked", "pos: " + pos);
                // listClear later removes the row stored here.
                selectedRow = listGallery.get(pos);
                // The row id is parsed from its string form; a non-numeric min_Id throws
                // NumberFormatException here.
                selectedMinId=Integer.parseInt(listGallery.get(pos).getMin_Id());
                selectedTitle=listGallery.get(pos).getTitle();
                showPopup(v,selectedMinId,selectedTitle);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other keys go to the default handling. Back is routed to
        // onBackPressed so both exits behave the same.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super; it does the same as BTback so both exits end in a fresh
     * MinorityActivity.
     */
    @Override
    public void onBackPressed() {

        if(MinorityActivity.active){
            MinorityActivity.fa.finish();
        }
        Intent intent=new Intent(getApplicationContext(),MinorityActivity.class);
        intent.putExtra("isNtfc","0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 =(WebView)findViewById(R.id.webView);
        // The cache is cleared before loading, so the page at server_url plus ws_advertise.php is
        // fetched anew each time the screen is created.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // The list must exist before the adapter is attached, because getCount reads
        // listGallery.size().
        listGallery = new ArrayList<MyMinority>();
        mAdapter = new AdapterGallery(MyMinorityListActivity.this);
        listViewQuestion.setAdapter(mAdapter);
    }


    private void getMyUploadList() {

        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered here on the background thread and merged into listGallery only in
            // onPostExecute, so the adapter's list is changed only on the UI thread.
            ArrayList<MyMinority> loaded = new ArrayList<>();
            // Set on any exception (network, non-JSON body, missing key). Rows parsed before the
            // exception stay in loaded: with three items where the second lacks "date", the first
            // row is shown and the error toast appears.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            protected Void doInBackground(Void... arg0) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url_select = getResources().getString(R.string.server_url)+ "ws_upload_minority_list.php";
                    HttpPost httpPost = new HttpPost(url_select);
                    List<NameValuePair> param = new ArrayList<NameValuePair>();

                    param.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:"+device_id);

                    // Sends a form-encoded body of the single pair device_id=<id> in UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity()
                            .getContent(), "UTF-8"));

                    String json = "";
                    String line = "";
                    // Non-blank lines are joined with no separator; JSON treats line breaks
                    // between tokens as whitespace, so the parse is unaffected.
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();

                    // Parse the String to a JSON Object
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsnObj = new JSONObject(tokener);

                    // A reply without "List", or with an empty array, yields no rows and leaves
                    // failed false, so the list stays empty with no toast.
                    if (jsnObj.has("List")){
                        JSONArray jsnAry = jsnObj.getJSONArray("List");

                        if(jsnAry.length()>0) {
                            for (int i = 0; i < jsnAry.length(); i++) {
                                JSONObject singleObj = jsnAry.getJSONObject(i);

                                MyMinority user = new MyMinority(singleObj.getString("min_Id"),
                                        singleObj.getString("title"),
                                        singleObj.getString("image"),
                                        singleObj.getString("date"));

                                loaded.add(user);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Shutting down in finally releases the connection whether the request
                    // succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {

                progressBar.setVisibility(View.GONE);
                // addAll appends without clearing, so running this load twice would show each row
                // twice.
                listGallery.addAll(loaded);
                // Runs on the UI thread after doInBackground; the collected rows are appended
                // above, so the ListView redraws with them.
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // When offline the task never starts, so the progress bar stays hidden and the list stays
        // empty.
        if (isInternetAvailable()) {
            sendData.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads listGallery directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        /**
         * These fields hold the widgets of whichever row was bound last; each getView call
         * overwrites them.
         */
        public TextView image_title,date;
        public ImageView image_thumb;
        public Button BTdelete;

        public AdapterGallery(Context mContext) {
            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index rather than the model. Deletion does not depend on it: it removes
            // the row remembered at long-press in selectedRow.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View vv, ViewGroup viewGroup) {

            // A recycled row view is reused as-is; only a null view is inflated, and every widget
            // is rebound below.
            if (vv == null) {
                vv = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }

            image_title = (TextView) vv.findViewById(R.id.image_title);
            image_thumb = (ImageView) vv.findViewById(R.id.image_thumb);
            date = (TextView) vv.findViewById(R.id.date);
            BTdelete = (Button) vv.findViewById(R.id.BTdelete);

            // The row layout's delete button is hidden; deleting goes through the long-press
            // popup.
            BTdelete.setVisibility(View.GONE);

            MyMinority myUpload = listGallery.get(i);

            // API 24 and up uses the two-argument fromHtml with legacy mode; older versions use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // Titles longer than 20 characters are cut to their first 20 plus "...", e.g. a
                // 25-character title shows as 23 characters. The cut is made on the raw text
                // before HTML parsing, so markup counts toward the 20.
                if(myUpload.getTitle().length() > 20 ){
                    image_title.setText(Html.fromHtml(myUpload.getTitle().substring(0, 20)+"...", Html.FROM_HTML_MODE_LEGACY));
                }else{
                    image_title.setText(Html.fromHtml(myUpload.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(myUpload.getDate(), Html.FROM_HTML_MODE_LEGACY));
            }
            else
            {
                if(myUpload.getTitle().length() > 20 ){
                    image_title.setText(Html.fromHtml(myUpload.getTitle().substring(0, 20)+"..."));
                }else{
                    image_title.setText(Html.fromHtml(myUpload.getTitle()));
                }
                date.setText(Html.fromHtml(myUpload.getDate()));
            }

            // Keeps the thumbnail from taking focus, matching setItemsCanFocus(false) on the list.
            image_thumb.setFocusable(false);
            // Loads the URL from the row's "image" field, showing the noimage drawable until it
            // arrives.
            Picasso.get().load(listGallery.get(i).getImage())
                    .placeholder(R.drawable.noimage)
                    .into(image_thumb);

            return vv;
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports both connected and available; a null
        // active network gives false.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A cancelable confirm dialog: tapping outside, Back or Cancel all dismiss it without
     * deleting; only the Delete button calls sendItem with the id as a string.
     */
    public void delItem(final int minId) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        alertDialogBuilder.setMessage("Confirm Delete ?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                sendItem(String.valueOf(minId));

            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert11 = alertDialogBuilder.create();
        alert11.show();
    }

    /**
     * Posts the delete for minId. On success it drops the row long-pressed for this delete.
     */
    public void sendItem(String minId) {

        final String mI=minId;
        // Captured when the delete starts, so a later long press that changes selectedRow before
        // the reply arrives does not change which row is removed.
        final MyMinority row = selectedRow;
        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            protected Void doInBackground(Void... arg0) {
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url_select = getResources().getString(R.string.server_url)+ "ws_delete_minority.php";
                    HttpPost httpPost = new HttpPost(url_select);
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    // The request body is the single form pair min_Id=<id>.
                    param.add(new BasicNameValuePair("min_Id", mI));

                    Log.i("min_Id Id", "min_Id:"+mI);

                    httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity()
                            .getContent(), "UTF-8"));

                    String json = "";
                    String line = "";


                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();

                    // Parse the String to a JSON Object
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsnObj = new JSONObject(tokener);

                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = jsnObj.getInt("status");
                    message = jsnObj.getString("message");

                    if(status==1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete minority";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }


            protected void onPostExecute(Void result) {

                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);
                // The toast always appears once the task ends, showing either the server's message
                // or the failure text set in the catch.
                Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT).show();
                // Only status 1 removes the row; any other value leaves the list as it was.
                if (status == 1){
                    System.out.println("SECOND position3: " + selectedPosition);
                    listClear(row);
                }

            }
        };

        if (isInternetAvailable()) {
            sendData.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available",Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(MyMinority row)
    {
        // Removes the row long-pressed for this delete, not one looked up by minId. The list is
        // not reloaded from the server after a delete.
        listGallery.remove(row);
        // Without this the ListView would keep drawing the removed row.
        mAdapter.notifyDataSetChanged();
    }

    private void showPopup(View anchorView,final int minId,String title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        View popupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        alertDialogBuilder.setView(popupView);
        // The popup title shows the full title rendered from HTML, without the 20-character cut
        // used in the rows.
        alertDialogBuilder.setTitle(Html.fromHtml(title));

        Button BTdelete = (Button) popupView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) popupView.findViewById(R.id.BTedit);

        // Shown before the listeners are attached; the buttons live in the custom view, so they
        // respond once set.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The popup is dismissed first, then the confirm dialog opens.
                delItem(minId);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

                Intent intent=new Intent(getApplicationContext(),EditMinorityActivity.class);
                // The int id goes back to a string, e.g. 42 becomes "42", under the same "min_Id"
                // key this screen reads in onCreate.
                intent.putExtra("min_Id",""+minId);
                intent.putExtra("caller","MyMinorityListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }


    /**
     * One list row, keeping each field as the string taken from the JSON reply.
     */
    class MyMinority {

        private String min_Id;
        private String title;
        private String image;
        private String date;

        /**
         * Arguments are id, title, image, date, in the order doInBackground reads the keys min_Id,
         * title, image and date.
         */
        public MyMinority(String minId,String cata_name, String cata_image,String date) {
            this.min_Id = minId;
            this.title = cata_name;
            this.image = cata_image;
            this.date = date;
        }

        public String getMin_Id() {
            return min_Id;
        }

        public void setMin_Id(String min_Id) {
            this.min_Id = min_Id;
        }
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

}
