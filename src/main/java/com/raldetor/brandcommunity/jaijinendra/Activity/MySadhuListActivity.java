/*
 * Shows the sadhu entries uploaded from this device, filtered by a panth value read from shared
 * preferences, and lets the user edit or delete each one. onCreate reads the device id and that
 * value, builds the widgets, then getMyUploadList posts both to the server on a background thread
 * and parses the JSON "List" array into SadhuModel rows, which AdapterGallery renders from
 * listGallery. A long-press records the row and opens showPopup; Delete goes through the
 * confirmation in delItem to sendItem, which removes the recorded row via listClear once the
 * server reports status 1. The back key and the back button both run bkbtn, which replaces this
 * screen with SadhuParichayActivity.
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
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MySadhuListActivity extends AppCompatActivity {

    static boolean active = false;
    private static final String TAG = "TAG";
    AdapterGallery mAdapter;
    ImageButton BTadd,BTback;
    ListView listViewQuestion;
    ProgressBar progressBar;
    WebView webView1;
    /**
     * Static handle to the latest created instance, set in onCreate, so another screen can finish
     * it, the same way bkbtn finishes SadhuParichayActivity through its own fa.
     */
    public static Activity fa;
    int selectedSadhuId;
    String selectedSadhuTitle = "";
    /**
     * Backing list for AdapterGallery; getCount and getView read it directly, so every change must
     * be followed by notifyDataSetChanged on the UI thread.
     */
    ArrayList<SadhuModel> listGallery;
    SadhuModel selectedRow;

    String device_id;
    String answer;

    int count;
    String message;
    /**
     * Written by the delete task's background thread and read in its onPostExecute; each sendItem
     * call resets it to 0 before its request.
     */
    int status;
    int listPosition;
    String usrId;

    String caller = "";
    AppSharedPreference appSharedPreference;
    String sadhuid,search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        fa = this;
        // The device id is what ties the listed uploads to this device: it is sent as "device_id"
        // with the list request.
        DeviceAccess dAccess = new DeviceAccess(this);
        device_id = dAccess.getDeviceId();
        caller = getIntent().getStringExtra("caller");
sadhuid = getIntent().getStringExtra("sadhuid");
        appSharedPreference = new AppSharedPreference(getApplicationContext());
        // Sent to the server as the "panth" parameter to filter the list; it is read once here, so
        // a later change in preferences takes effect only on a new instance.
        search = appSharedPreference.getValue(Global.SADHU_LIST);
        // Must run before the listeners below and before getMyUploadList, because it assigns the
        // buttons, progressBar, listGallery and mAdapter they use.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                bkbtn();
            }
        });


        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddSadhuParichayActivity.class);
                intent.putExtra("caller", "MySadhuListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });


        // Loading starts only once, here; the list is not reloaded when returning from the add or
        // edit screens.
        getMyUploadList();

        listViewQuestion.setItemsCanFocus(false);

        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // listClear later removes the row stored here.
                selectedRow = listGallery.get(position);
                // The server id arrives as a string and must parse as an int; Integer.parseInt
                // throws NumberFormatException otherwise, which is not caught in this listener.
                selectedSadhuId = Integer.parseInt(listGallery.get(position).getSadhuid());
                selectedSadhuTitle = listGallery.get(position).getSadhutitle();
                showPopup(view, selectedSadhuId, selectedSadhuTitle);
                return true;
            }
        });
    }


    public void bkbtn() {
        // If a SadhuParichayActivity is marked active, it is finished through its static fa before
        // a fresh one is started, so the returning screen is a new instance.
        if(SadhuParichayActivity.active)
        {
            SadhuParichayActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(), SadhuParichayActivity.class);
        // The "0" value marks this start as not coming from a notification.
        intent.putExtra("isNtfc", "0");
        intent.putExtra("caller", "MySadhuListActivity");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the default handling. Back is routed through onBackPressed to
        // bkbtn, not to the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        bkbtn();
    }
    private void initWidgets() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The web view shows the server's advertisement page, with JavaScript on and its cache
        // cleared first so it is fetched again each time this screen opens.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewQuestion = findViewById(R.id.listViewUploads);
        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);
        listGallery = new ArrayList<SadhuModel>();
        // The adapter is given this activity as its context for inflating row layouts.
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {
        Log.d(TAG, "getMyUploadList: device_id  " + device_id);
        Log.d(TAG, "getMyUploadList: panth  " + search);

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Rows are parsed into this task-local list so the background thread never touches
            // listGallery; failed is set only by the catch block.
            ArrayList<SadhuModel> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The request is a UTF-8 form POST with two fields, device_id and panth.
                    String URL = getResources().getString(R.string.server_url) + "ws_upload_sadhu_list.php";
                    HttpPost httpPost = new HttpPost(URL);
                    List<BasicNameValuePair> nameValuePairList = new ArrayList<BasicNameValuePair>();
                    nameValuePairList.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairList.add(new BasicNameValuePair("panth", search));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String response = "";
                    // Blank lines are dropped and the rest are joined with no separator, so a body
                    // of "{", "", "\"List\":[]}" becomes "{\"List\":[]}".
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response = response + line;
                        }
                    }
                    rd.close();
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject responseJson = new JSONObject(jsonTokener);
                    Log.i("ListActivity", "Response: " + responseJson.toString());
                    // A response without "List", or with an empty array, adds nothing and shows no
                    // error toast; the screen simply stays empty.
                    if (responseJson.has("List")) {
                        JSONArray results = responseJson.getJSONArray("List");
                        if (results.length() > 0) {
                            for (int i = 0; i < results.length(); i++) {

                                JSONObject resObj = results.getJSONObject(i);
                                // getString throws JSONException if any of the four keys is
                                // missing, which jumps to the catch; rows parsed before that row
                                // stay in loaded, so they are shown along with the error toast.
                                SadhuModel result = new SadhuModel(resObj.getString("sadhuid"), resObj.getString("sadhutitle"), resObj.getString("sthumb"), resObj.getString("date"));
                                // Rows are collected here and appended to listGallery in
                                // onPostExecute. Nothing clears the list first,
                                // so a second call would duplicate the rows.
                                loaded.add(result);
                            }
                            Log.i("ListActivity", "List: " + loaded.toString());
                            // The early return and the final one both return null; the finally
                            // block shuts down the connection manager in both cases.
                            return null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // Runs on the UI thread, so appending here and notifying the adapter right after
                // keeps the ListView and listGallery in step.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }

            }
        };

        // Without a network the task is never executed, so the progress bar is not shown and the
        // list stays empty.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    public boolean isInternetAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network and it is both connected and
        // available; for example, an active but disconnected network gives false.
        return !((connMgr.getActiveNetworkInfo() == null) || (!connMgr.getActiveNetworkInfo().isConnected()) || (!connMgr.getActiveNetworkInfo().isAvailable()));
    }

    public void delItem(final int sadhuid)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(MySadhuListActivity.this,
                R.style.MyDialogTheme); // dialogBuilder object
        builder.setMessage("Confirm Delete ?");
        // Cancelable, so back or a tap outside closes the dialog without sending any delete
        // request.
        builder.setCancelable(true);

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();

                // Only the id is passed on; sendItem reads the row to remove from selectedRow
                // itself.
                sendItem(String.valueOf(sadhuid));
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();

            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public void sendItem(final String sadhuid)
    {
        // The row is captured when the delete is sent, so the task removes that row even if
        // selectedRow changes while the request runs.
        final SadhuModel row = selectedRow;
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... voids) {
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String URL = getResources().getString(R.string.server_url) + "ws_delete_sadhu.php";
                    HttpPost httpPost = new HttpPost(URL);
                    List<BasicNameValuePair> nameValuePairList = new ArrayList<BasicNameValuePair>();
                    nameValuePairList.add(new BasicNameValuePair("sadhuid", sadhuid));
                    Log.i("sadhuid Id", "sadhuid:" + sadhuid);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String response = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response = response + line;
                        }
                    }
                    rd.close();
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject responseJson = new JSONObject(jsonTokener);
                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = responseJson.getInt("status");
                    message = responseJson.getString("message");
                    if (status==1) {
                        status=1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // This text is what the toast shows for a network or parse failure; status
                    // then stays at its reset value unless getInt already set it.
                    message = "Could not delete sadhu";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);

                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();

                // Only a status of exactly 1 removes the row locally; any other value just shows
                // the server's message.
                if(status==1) {
                    System.out.println("SECOND position3: " + listPosition);
                    listClear(row);
                }

            }
        };

        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }
    private void listClear(SadhuModel row) {
        // This removes the row long-pressed for this delete, even if another row has been
        // long-pressed since.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    private void showPopup(View anchor, final int sadhuid, String sadhutitle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme); // dialogBuilder object
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_layout, null);
        builder.setView(dialogView);
        // The title is parsed as HTML, so markup or entities in the stored title are rendered
        // rather than shown literally.
        builder.setTitle(Html.fromHtml(sadhutitle));


        Button BTdelete = (Button) dialogView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) dialogView.findViewById(R.id.BTedit);



        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                delItem(sadhuid);

            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), EditSadhuParichayActivity.class);
                // The int id is turned back into a string for the extra; an id of 42 is sent as
                // "42".
                intent.putExtra("sadhuid", ""+sadhuid);
                intent.putExtra("caller", "MySadhuListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);

            }
        });
    }

    /**
     * Holds one server row as four strings, taken unchanged from the JSON keys sadhuid,
     * sadhutitle, sthumb and date; sthumb is used as the image URL for Picasso.
     */
    class SadhuModel
    {
        private String sadhuid, sadhutitle, sthumb, date;

        public SadhuModel(String sadhuid, String sadhutitle, String sthumb, String date)
        {
            this.sadhuid = sadhuid;
            this.sadhutitle = sadhutitle;
            this.sthumb = sthumb;
            this.date = date;
        }

        public String getSadhuid() {
            return sadhuid;
        }

        public void setSadhuid(String sadhuid) {
            this.sadhuid = sadhuid;
        }

        public String getSadhutitle() {
            return sadhutitle;
        }

        public void setSadhutitle(String sadhutitle) {
            this.sadhutitle = sadhutitle;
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

    /**
     * Renders listGallery rows with the item_gallery_delete layout; its public view fields are
     * reassigned on every getView call, so they hold the views of the last row bound.
     */
    public class AdapterGallery extends BaseAdapter {
        public Button BTdelete;
        public TextView date;
        public ImageView image_thumb;
        public TextView image_title;
        Context mContext;
        public AdapterGallery(Context context) {
            mContext = context;
        }


        class ViewHolder {
        }

        @Override
        public int getCount() {
            // The count comes straight from listGallery, so the adapter has no copy of its own to
            // keep in sync.
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the position, not the SadhuModel. Nothing here reads it back; deletion
            // removes the row remembered at long-press in selectedRow.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled row view is reused as given, so every field below is set again for each
            // position, including hiding the per-row delete button.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            image_title = (TextView) view.findViewById(R.id.image_title);
            image_thumb = view.findViewById(R.id.image_thumb);
            date = view.findViewById(R.id.date);
            BTdelete = view.findViewById(R.id.BTdelete);
            BTdelete.setVisibility(View.GONE);
            SadhuModel model = listGallery.get(position);
            // Html.fromHtml with a flags argument exists only from API 24, hence the two branches
            // that otherwise do the same thing.
            if(Build.VERSION.SDK_INT>=24) {
                // The 20-character limit counts the raw string including any markup; a
                // 25-character title becomes its first 20 characters plus "...", 23 in all, before
                // HTML parsing.
                if(model.getSadhutitle().length() > 20)
                {
                    image_title.setText(Html.fromHtml(model.getSadhutitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                }
                else
                {
                    image_title.setText(Html.fromHtml(model.getSadhutitle(), Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(model.getDate(), Html.FROM_HTML_MODE_LEGACY));
            }
            else{
                if(model.getSadhutitle().length() > 20)
                {
                    image_title.setText(Html.fromHtml(model.getSadhutitle().substring(0, 20) + "..."));
                }
                else
                {
                    image_title.setText(Html.fromHtml(model.getSadhutitle()));
                }
                date.setText(Html.fromHtml(model.getDate()));
            }
            image_thumb.setFocusable(false);

            // The sadhu drawable is shown until the thumbnail loads; Picasso binds the request to
            // image_thumb, so a recycled view gets the image for its current row.
            Picasso.get().load(listGallery.get(position).getSthumb()).placeholder(R.drawable.sadhu).into(image_thumb);

            return view;
        }
    }
}
