/*
 * Shows the chaturmas entries uploaded from this device, fetched from the server by device id, and
 * lets the user add, edit or delete them. onCreate builds the widgets, wires the back and add
 * buttons, and starts a background POST whose parsed rows are appended to listGallery on the UI
 * thread; the adapter renders straight from that shared list. A long press records the chosen row
 * and opens a popup: Edit starts the edit screen with the row's id, and Delete goes through a
 * confirmation dialog to a background delete request that removes the recorded row on success.
 * Back navigation restarts the parent chaturmas screen instead of simply popping this one.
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
import android.view.LayoutInflater;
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

public class MyChaturmasListActivity extends AppCompatActivity {

    static boolean active = false;
    /**
     * Static handle to the live instance, set first in onCreate and cleared in onDestroy only when
     * the activity is really finishing.
     */
    public static Activity fa;

    ListView listViewQuestion;
    ImageButton BTadd;
    ImageButton BTback;
    WebView webView1;
    /**
     * Toast text for the delete task, written on the background thread and read in onPostExecute;
     * holds either the server's message or a local fallback.
     */
    String message ;
    /**
     * 1 means the server accepted the delete; reset to 0 at the start of every delete task so an
     * earlier success cannot carry over.
     */
    int status;
    String usrId;
    int position ;
    String device_id;

    ProgressBar progressBar;
    String answer;
    int t;

    /**
     * Backing list the adapter reads directly; it is changed only on the UI thread, in
     * onPostExecute and listClear.
     */
    ArrayList<Chaturmaas> listGallery;
    /**
     * Row captured at the last long press; sendItem copies it so the removal targets that exact
     * object.
     */
    Chaturmaas selectedRow;
    AdapterGallery mAdapter;
    int selectedChaturmaasId;
    String selectedSadhuTitle ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);

        fa = this;

        // The device id is the only key sent when fetching the list, so it decides whose uploads
        // appear.
        DeviceAccess da = new DeviceAccess(this);
        device_id = da.getDeviceId();

        // Must run before the listeners and getMyUploadList, which use the buttons, progressBar,
        // listGallery and mAdapter it creates.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bkbtn();
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The caller extra tells the add screen which activity launched it.
                    Intent mainIntent = new Intent(getApplicationContext(), AddChaturmashActivity.class);
                    mainIntent.putExtra("caller","MyChaturmasListActivity");
                    MyChaturmasListActivity.this.startActivity(mainIntent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // Asynchronous; rows appear only when the task's onPostExecute runs.
        getMyUploadList();



        // Keeps row children from taking focus so the row itself receives the long press.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("long clicked","pos: " + position);

                selectedRow = listGallery.get(position);
                // The id arrives as a string and is parsed here on the UI thread; a non-numeric id
                // would throw NumberFormatException.
                selectedChaturmaasId = Integer.parseInt(listGallery.get(position).getcId());
                selectedSadhuTitle = listGallery.get(position).getSadhuTitle();

                showPopup(view,selectedChaturmaasId,selectedSadhuTitle);
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        });
    }
    /**
     * Finishes any running ChaturmasActivity through its static handle, then starts a fresh one
     * with isNtfc "0" and finishes this screen, so back always lands on a new parent instance.
     */
    public void bkbtn() {

        if(ChaturmasActivity.active) {
            ChaturmasActivity.fa.finish();
        }

        Intent mainIntent = new Intent(getApplicationContext(), ChaturmasActivity.class);
        mainIntent.putExtra("isNtfc","0");
        startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed to bkbtn; returning true stops the
        // default handling.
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
    private void initWidgets(){
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView)findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // Loads the advertise page from the server_url base, with JavaScript enabled and the cache
        // cleared on each creation.
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton)findViewById(R.id.BTadd);
        BTback = (ImageButton)findViewById(R.id.BTback);

        // The list has to exist before the adapter is attached, because getCount reads its size
        // straight away.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(this);

        listViewQuestion.setAdapter(mAdapter);
    }
    /**
     * Holds the four string fields of one JSON row. equals is not overridden, so listClear's
     * remove matches by reference and needs the same object that was loaded.
     */
    class Chaturmaas {

        private String cId;
        private String sadhuTitle;
        private String sthumb;
        private String date;

        public Chaturmaas(String cId, String sadhuTitle,String sthumb,String date){
            this.cId =cId ;
            this.sadhuTitle=sadhuTitle;
            this.sthumb=sthumb;
            this.date=date;
        }

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getSadhuTitle() {
            return sadhuTitle;
        }

        public void setSadhuTitle(String sadhuTitle) {
            this.sadhuTitle = sadhuTitle;
        }

        public String getSthumb() {
            return sthumb;
        }

        public void setSthumb(String sthumb) {
            this.sthumb = sthumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered in a task-local list and published only in onPostExecute, so the
            // background thread never touches the list the adapter is reading.
            ArrayList<Chaturmaas> loaded = new ArrayList<>();
            // Set only in the catch block; it drives the failure toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url)+"ws_upload_chaturmaas_list.php";

                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    // Joins non-blank lines and drops the line breaks, e.g. the lines {"List": and
                    // []} become {"List":[]}.
                    String sResponse="";
                    String sBuffer = null;

                    while ((sBuffer = reader.readLine()) != null) {
                        if(!sBuffer.trim().equals("")){
                            sResponse+=sBuffer;
                        }
                    }
                    reader.close();

                    JSONTokener jsonTokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    Log.i("ListActivity", "Response: " + jsonObject.toString());
                    // get throws JSONException when "status" is absent, which sends control to the
                    // catch block, so such a response is never parsed and counts as failed even if
                    // it holds a List.
                    Log.i("ListActivity", "Response: " + jsonObject.get("status"));

                    // A missing or empty List leaves loaded empty, which shows an empty list with
                    // no toast.
                    if(jsonObject.has("List")){
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        if(jsonArray.length()>0){
                            for(int i=0; i<jsonArray.length();i++){
                                JSONObject result = jsonArray.getJSONObject(i);
                                // getString throws on a missing key and ends the loop; rows added
                                // before that stay in loaded, so if the third row lacks "date" the
                                // first two are shown along with the failure toast.
                                Chaturmaas obj = new Chaturmaas(
                                        result.getString("cId"),
                                        result.getString("sadhuTitle"),
                                        result.getString("sthumb"),
                                        result.getString("date")
                                );
                                loaded.add(obj);
                            }
                            Log.i("GalleryListActivity", "List: " + loaded.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on failure alike, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // Appends to whatever is already in the list rather than replacing it.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };
        // When offline the task never runs, so the progress bar stays hidden and the list stays
        // empty apart from the toast.
        boolean internetPresent = isInternetAvailable();

        if(internetPresent){
            mRegisterTask.execute();
        }else{
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    public boolean isInternetAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network; the && short-circuit stops the
        // later calls from running on null.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }
    /**
     * Asks for confirmation first; the int id is turned back into a string only once Delete is
     * pressed.
     */
    public void delItem(final int cId){

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(MyChaturmasListActivity.this,R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Closes the dialog before the request starts, so the dialog is gone while the
                // progress bar shows.
                dialog.cancel();
                sendItem(String.valueOf(cId));
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    public void sendItem(final String cId) {
        // Taken when the request starts, so a long press on another row during the request cannot
        // change which row is removed.
        final Chaturmaas row = selectedRow;

        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset here, on the background thread, before any network work.
                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url)+"ws_delete_chaturmaas.php";

                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("cId", cId));

                    Log.i("cId Id", "cId:" + cId);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sResponse="";
                    String sBuffer = null;

                    while ((sBuffer = reader.readLine()) != null) {
                        if(!sBuffer.trim().equals("")){
                            sResponse+=sBuffer;
                        }
                    }
                    reader.close();

                    JSONTokener jsonTokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // A missing status or message key throws and falls to the catch block, which
                    // sets the fallback message.
                    status = jsonObject.getInt("status");
                    message = jsonObject.getString("message");
                    if(status ==1){
                        status =1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // The fallback text replaces any message; status stays 0 when the failure
                    // happens before the status is read.
                    message = "Could not delete chaturmas";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: "+ status);
                // Shown in every case, so the user sees the server's reply or the fallback text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if(status ==1){
                    System.out.println("SECOND position3: "+ position);
                    // Removes the copied row by reference and refreshes the list only when the
                    // server reported status 1.
                    listClear(row);
                }
            }
        };
        boolean internetPresent = isInternetAvailable();
        if(internetPresent){
            mRegisterTask.execute();
        }else{
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Renders listGallery rows; its count always follows the list size, so any change to the list
     * has to be followed by notifyDataSetChanged.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;

        public TextView image_title;
        public TextView date;
        public ImageView image_thumb;
        public Button BTdelete;

        public AdapterGallery(Context context) {
            mContext = context;
        }
        @Override
        public int getCount() {
            return listGallery.size();
        }
        @Override
        public Object getItem(int arg0) {
            // Returns the position, not a row; the long-press handler indexes listGallery itself.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {



            // Inflates only when no recycled view is given; the lookups below run on every call
            // because the adapter's shared fields must point at the view being bound now.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            image_title = (TextView)view.findViewById(R.id.image_title);
            image_thumb = (ImageView)view.findViewById(R.id.image_thumb);
            date = (TextView) view.findViewById(R.id.date);
            BTdelete = (Button)view.findViewById(R.id.BTdelete);
            // The per-row delete button stays hidden; deletion goes through the long-press popup.
            BTdelete.setVisibility(View.GONE);


            final Chaturmaas chaturmaas = listGallery.get(position);
            // API 24 and later use the flagged Html.fromHtml; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles longer than 20 characters are cut before HTML parsing, e.g. a
                // 25-character title shows its first 20 characters followed by "...".
                if(chaturmaas.getSadhuTitle().length()>20){
                    image_title.setText(Html.fromHtml(chaturmaas.getSadhuTitle().substring(0,20)+ "...",Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(chaturmaas.getSadhuTitle(),Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(chaturmaas.getDate(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                if(chaturmaas.getSadhuTitle().length()>20){
                    image_title.setText(Html.fromHtml(chaturmaas.getSadhuTitle().substring(0,20)+ "..."));
                } else {
                    image_title.setText(Html.fromHtml(chaturmaas.getSadhuTitle()));
                }
                date.setText(Html.fromHtml(chaturmaas.getDate()));
            }
            // A non-focusable thumbnail leaves the long press to the row.
            image_thumb.setFocusable(false);
            // Picasso shows the placeholder until the image loads; a recycled row gets a new
            // request for its current URL.
            Picasso.get()
                    .load(listGallery.get(position).getSthumb())
                    .placeholder(R.drawable.chaturmas)
                    .into(image_thumb);

            return view;
        }
    }
    /**
     * Removes by object identity, so the row has to be the same instance held in listGallery.
     */
    private void listClear(Chaturmaas row) {
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Builds a dialog from popup_layout titled with the row's HTML-parsed title; both buttons
     * close it before acting.
     */
    private void showPopup( View layout, final int cId,String sadhuTitle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MyChaturmasListActivity.this, R.style.MyDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.popup_layout,null);
        builder.setView(convertView);
        builder.setTitle(Html.fromHtml(sadhuTitle));

        Button BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) convertView.findViewById(R.id.BTedit);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Opens the confirmation dialog rather than deleting at once.
                delItem(cId);
            }
        });
        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Intent mainIntent = new Intent(getApplicationContext(), EditChaturmashActivity.class);
                // The id is sent as a string extra, built by concatenating it with an empty
                // string.
                mainIntent.putExtra("cId","" + cId);
                mainIntent.putExtra("caller","MyChaturmasListActivity");
                MyChaturmasListActivity.this.startActivity(mainIntent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }
}
