/*
 * Shows the events uploaded from this device and lets the user edit or delete them. onCreate sets
 * up the widgets, then a background task POSTs the device id to the server and parses the JSON
 * "List" into EventModel rows, which are appended to listGallery that AdapterGallery draws. A
 * long-press records the row and opens a popup. Edit opens EditEventActivity; Delete asks for
 * confirmation, then sendItem POSTs the event id and, on status 1, removes the recorded row. Back
 * and the back button both finish any live EventActivity and start a fresh one.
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyEventListActivity extends AppCompatActivity {

    static boolean active;
    ListView listViewQuestion;
    AdapterGallery mAdapter;
    ImageButton BTback, BTadd;
    WebView webView1;
    String usrId, device_id;
    /**
     * status and message carry a delete request's result from sendItem's background thread to its
     * onPostExecute; they are fields shared by every call rather than per-request values.
     */
    int status, t;
    ProgressBar progressBar;
    int position, selectedEventId;
    String selectedHeading = "";
    String answer, message;
    /**
     * Backing list that AdapterGallery reads directly; in this class it is changed only on the UI
     * thread, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<MyEventListActivity.EventModel> listGallery;
    /**
     * Last long-pressed row; sendItem snapshots it when the delete starts.
     */
    EventModel selectedRow;
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        // Static handle to this instance, so other screens can finish it directly; cleared when it
        // finishes.
        fa = this;
        DeviceAccess das = new DeviceAccess(this);
        // The device id is the only parameter of the list request, so the list holds whatever the
        // server returns for this device.
        device_id = das.getDeviceId();

        // Must run before the listeners and getMyUploadList below, which use the buttons,
        // progressBar, listGallery and mAdapter that it assigns.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes any running EventActivity through its static handle before starting a
                // new one, so only the new instance is left.
                if (EventActivity.active) {
                    EventActivity.fa.finish();
                }
                Intent i = new Intent(getApplicationContext(), EventActivity.class);
                i.putExtra("isNtfc", "0");
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // The add screen is started on top without finishing this one, and is told the caller's
        // name through the "caller" extra.
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), AddEventActivity.class);
                in.putExtra("caller", "MyEventListActivity");
                startActivity(in);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Returns at once; rows appear when the background request completes.
        getMyUploadList();
        // Focusable child views don't take focus, so the row itself gets the long-press.
        listViewQuestion.setItemsCanFocus(false);

        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos, long id) {
                // This row is the one removed locally once the server confirms its deletion.
                selectedRow = listGallery.get(pos);
                // event_id arrives as a string and must be a decimal integer, e.g. "42" becomes
                // 42.
                selectedEventId = Integer.parseInt(listGallery.get(pos).getEvent_id());
                selectedHeading = listGallery.get(pos).getHeading();
                showPopup(view, selectedEventId, selectedHeading);
                // Returning true consumes the long-press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only Back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same steps as the BTback click handler; change both together so the two ways out behave
        // alike.
        if (EventActivity.active) {
            EventActivity.fa.finish();
        }
        Intent i = new Intent(getApplicationContext(), EventActivity.class);
        i.putExtra("isNtfc", "0");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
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
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = findViewById(R.id.webView);
        // JavaScript is enabled for the page, and clearCache(true) drops cached resources, disk
        // files included, so the page is fetched fresh on each creation.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listViewQuestion = findViewById(R.id.listViewUploads);
        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);


        // Created before the adapter because getCount and getView read listGallery.
        listGallery = new ArrayList<EventModel>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered here off the UI thread and merged into listGallery only in
            // onPostExecute, which runs on the UI thread.
            ArrayList<MyEventListActivity.EventModel> loaded = new ArrayList<>();
            // Set by any exception in the request or parsing.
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
                    String url = getResources().getString(R.string.server_url) + "ws_upload_events_list.php";
                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    // The body is a UTF-8 form, device_id=<id>.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse httpResponse = httpclient.execute(httppost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String json = "";
                    // Blank lines are dropped and the rest joined without separators, e.g. "{", ""
                    // and "\"List\":[]}" become {"List":[]}.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    rd.close();
                    JSONTokener tokener = new JSONTokener(json);
                    // The response must be a JSON object; an array or non-JSON text throws, which
                    // lands in the catch and sets failed.
                    JSONObject obj = new JSONObject(tokener);
                    // A missing "List" key or an empty array leaves loaded unchanged. If
                    // parsing fails partway, rows added before the failure stay in the list.
                    if (obj.has("List")) {
                        JSONArray jsonArray = obj.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // Each element needs all four keys or getString throws; numbers
                                // are turned into strings, e.g. event_id 7 becomes "7".
                                EventModel pojo = new EventModel(jsonObj.getString("event_id"), jsonObj.getString("heading"),
                                        jsonObj.getString("ethumb"), jsonObj.getString("date"));
                                loaded.add(pojo);
                            }
                            Log.i("ListActivity", "List: " + loaded.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs after success and failure alike, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends to what listGallery already holds rather than replacing it.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Checked on the UI thread before starting; when offline the task never runs, so the
        // progress bar stays hidden.
        if (isInternetAvailable()) {
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; otherwise it must be both connected and
        // available.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    public void delItem(final int eventId) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder1.setMessage("Confirm Delete ?");
        // Back or a tap outside closes the dialog without deleting.
        builder1.setCancelable(true);
        builder1.setPositiveButton("Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The delete request is sent only from the positive button.
                        sendItem(String.valueOf(eventId));
                    }
                });
        builder1.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void sendItem(final String eventId) {
        // Captured now so a later long-press on another row, made before the reply arrives,
        // doesn't change which row is removed.
        final EventModel row = selectedRow;

        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                status = 0;

                HttpClient httpclient = new DefaultHttpClient();
                try {
                        String url = getResources().getString(R.string.server_url) + "ws_delete_events.php";
                        HttpPost httppost = new HttpPost(url);
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                        // Only event_id is sent with this request; device_id is not included.
                        nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
                        Log.i("event_id Id", "event_id:" + eventId);
                        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                        HttpResponse httpResponse = httpclient.execute(httppost);

                        BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                        String line = "";
                        String json = "";
                        while ((line = rd.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                json += line;
                            }
                        }
                        rd.close();
                        JSONTokener tokener = new JSONTokener(json);
                        JSONObject obj = new JSONObject(tokener);
                        // status is reset to 0 before the request, and a failed request sets a failure message.
                        status = obj.getInt("status");
                        // The server's message is shown in the toast whatever the status is.
                        message = obj.getString("message");

                        if (status == 1) {
                            status = 1;
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // If the exception comes after status was read, e.g. a reply without
                    // "message", status keeps the server's value.
                    message = "Could not delete event";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only status 1 removes the row; any other value leaves the list as it was.
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
                    listClear(row);
                }
            }
        };

        if (isInternetAvailable()) {
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * EventModel doesn't override equals, so remove matches by identity: only that exact object
     * goes, and if it is no longer in the list nothing changes.
     */
    private void listClear(EventModel row) {

        // Removes the row long-pressed for this delete, wherever it now sits in listGallery.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one event's four fields exactly as the server sent them; ethumb is handed to Picasso
     * as the image location.
     */
    class EventModel {

        private String event_id;
        private String heading;
        private String ethumb;
        private String date;

        public EventModel(String event_id, String heading,
                          String ethumb, String date) {
            this.event_id = event_id;
            this.heading = heading;
            this.ethumb = ethumb;
            this.date = date;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getEthumb() {
            return ethumb;
        }

        public void setEthumb(String ethumb) {
            this.ethumb = ethumb;

        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * getCount reads listGallery's current size, so the list must only change on the UI thread
     * with notifyDataSetChanged after it.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;
        /**
         * These hold the views of whichever row getView bound last and are overwritten on every
         * call.
         */
        public ImageView image_thumb;
        public TextView image_title, date;
        public Button BTdelete;

        public AdapterGallery(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index, not the EventModel.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a row above is removed.
            return position;
        }

        // bind the event's heading, date and thumbnail to the row view
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                // A recycled row view is reused as is; inflation happens only when none is
                // offered.
                view = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            image_title = view.findViewById(R.id.image_title);
            image_thumb = view.findViewById(R.id.image_thumb);
            date = view.findViewById(R.id.date);
            BTdelete = view.findViewById(R.id.BTdelete);
            // The row's own delete button is hidden; deleting goes through the long-press popup.
            BTdelete.setVisibility(View.GONE);

            EventModel pos = listGallery.get(position);

            // API 24 and later call fromHtml with a mode flag; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Headings over 20 characters are cut before HTML parsing, e.g. a 25-character
                // heading shows its first 20 characters plus "..."; the count includes any markup
                // characters.
                if (pos.getHeading().length() > 20) {
                    image_title.setText(Html.fromHtml(pos.getHeading().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(pos.getHeading(),Html.FROM_HTML_MODE_LEGACY));
                }

                date.setText(Html.fromHtml(pos.getDate(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (pos.getHeading().length() > 20) {
                    image_title.setText(Html.fromHtml(pos.getHeading().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(pos.getHeading()));
                }

                date.setText(Html.fromHtml(pos.getDate()));

            }
            // Keeps the thumbnail from taking focus, so the row keeps receiving the long-press.
            image_thumb.setFocusable(false);
            // Picasso loads the thumbnail asynchronously, showing the calendar drawable while it
            // loads.
            Picasso.get().load(listGallery.get(position).getEthumb()).placeholder(R.drawable.calendar).into(image_thumb);

            return view;
        }

    }

    /**
     * Builds a titled dialog from popup_layout whose two buttons close it and then start the
     * delete or edit flow for eventId.
     */
    private void showPopup(View anchorView, final int eventId, String heading) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View customView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        builder.setView(customView);
        // The heading is parsed as HTML, the same way the row shows it.
        builder.setTitle(Html.fromHtml(heading));

         final Button BTdelete = customView.findViewById(R.id.BTdelete);
         final Button BTedit = customView.findViewById(R.id.BTedit);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so only the confirmation dialog stays on screen.
                alertDialog.dismiss();
                delItem(eventId);
            }
        });
        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), EditEventActivity.class);
                // The id goes back to a string for the extra, e.g. 42 becomes "42".
                i.putExtra("event_id",  ""+eventId);
                i.putExtra("caller", "MyEventListActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }
}
