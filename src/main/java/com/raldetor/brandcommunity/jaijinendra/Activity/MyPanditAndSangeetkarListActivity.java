/*
 * Shows the list of pandit and sangeetkar entries that the server holds for this device, and lets
 * the user edit or delete one from a long-click popup. onCreate wires the widgets and buttons,
 * then getMyUploadList posts device_id on a background task and appends the parsed rows to
 * listGallery, which AdapterGallery draws. A long click stores selectedRow, selectedSid and
 * selectedTitle and opens showPopup. Delete goes through delItem's confirmation to sendItem, which
 * posts the sid and calls listClear when the server answers status 1. Edit opens the edit screen
 * with the sid, and Back and the back key both go through bkbtn.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class MyPanditAndSangeetkarListActivity extends AppCompatActivity {
    String usrId;
    String device_id;
    WebView webView1;
    ProgressBar progressBar;
    ArrayList<PanditModel> listGallery;
    AdapterGallery mAdapter;
    ListView listViewQuestion;
    ImageButton BTadd;
    int t;
    /**
     * Filled from the "sid" intent extra, or null when the extra is absent; sendItem's parameter
     * of the same name hides it inside that method.
     */
    String sid;
    static boolean active;
    /**
     * Written on the background thread in sendItem and read in its onPostExecute, which AsyncTask
     * runs after doInBackground returns.
     */
    int status;
    String message;
    int position;
    ImageButton BTback;
    public static Activity fa;
    /**
     * Set from the long-clicked row; Integer.parseInt needs that row's sid to be a decimal integer
     * string, otherwise it throws NumberFormatException inside the listener.
     */
    int selectedSid;
    String answer,selectedTitle="";
    /**
     * selectedRow is the model last long-clicked; sendItem copies it before its request starts.
     */
    PanditModel item, selectedRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);

        // Static handle to the most recently created instance of this screen, cleared when it finishes.
        fa = this;
        // Null when the caller put no "sid" extra on the intent.
        sid = getIntent().getStringExtra("sid");
        // The device id is the only key the list request sends, so the rows shown are those the
        // server links to this device.
        device_id = new DeviceAccess(MyPanditAndSangeetkarListActivity.this).getDeviceId();
        // Must run before the listeners and the list load below, which use BTback, BTadd,
        // progressBar, listGallery and mAdapter.
        initWidgets();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkbtn();
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddPanditSangitkarActivity.class);
                intent.putExtra("caller", "MyPanditAndSangeetkarListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // Returns at once; rows appear only when the task's onPostExecute appends them.
        getMyUploadList();
        // Keeps focusable children of a row from taking focus, so the row itself receives the long
        // click.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                Log.v("long clicked", "pos: " + pos);
                // pos indexes listGallery directly, because the adapter's count is
                // listGallery.size() and the list has no header views.
                selectedRow = listGallery.get(pos);
                selectedSid = Integer.parseInt(listGallery.get(pos).getSid());
                selectedTitle = listGallery.get(pos).getsTitle();

                showPopup(view,selectedSid,selectedTitle);

                // Returning true consumes the long click, so no ordinary item click follows it.
                return true;
            }
        });

    }

    /**
     * Starts PanditMusiciansActivity with isNtfc "0" only when its static active flag is false,
     * then finishes this screen in either case.
     */
    public void bkbtn(){
        if (!PanditMusiciansActivity.active) {
            Intent intent = new Intent(getApplicationContext(), PanditMusiciansActivity.class);
            intent.putExtra("isNtfc", "0");
            startActivity(intent);
        }
        finish();
        // Sets the slide animation for the closing transition started by finish().
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Only Back is consumed and does anything; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends system back through bkbtn, and super is not called, so the parent screen is started
     * when needed before this one closes.
     */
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

    /**
     * Hides the progress bar until a request runs, and loads ws_advertise.php from server_url into
     * the WebView with JavaScript on.
     */
    private void initWidgets() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        // clearCache(true) also deletes the disk cache, so the page is fetched fresh on each
        // creation.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // The list must exist before the adapter is set, because getCount reads
        // listGallery.size().
        listGallery = new ArrayList<PanditModel>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    /**
     * Posts device_id to ws_upload_pandit_list.php and expects a JSON object whose "List" array
     * holds objects with sid, sTitle, sName and date.
     */
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {
            // Filled on the background thread; listGallery is changed only in onPostExecute, on
            // the UI thread.
            ArrayList<PanditModel> loaded = new ArrayList<>();
            // Set by any exception, from the network call or from JSON parsing.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                final HttpClient client = new DefaultHttpClient();
                try {
                    String linkmode = getResources().getString(R.string.server_url) + "ws_upload_pandit_list.php";
                    HttpPost post = new HttpPost(linkmode);

                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String body = "";
                    // Lines are joined without separators and blank lines are dropped, e.g. "{",
                    // "", "\"List\":[]}" becomes "{\"List\":[]}".
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            body += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(body);
                    // Throws JSONException when the body is not a JSON object, and the catch then
                    // sets failed.
                    JSONObject finalResult = new JSONObject(tokener);
                    // A missing "List" key or an empty array gives no rows and no failure toast.
                    if (finalResult.has("List")) {
                        JSONArray qsnArray = finalResult.getJSONArray("List");
                        if (qsnArray.length() > 0) {
                            for (int i = 0; i < qsnArray.length(); i++) {
                                JSONObject item = qsnArray.getJSONObject(i);
                                // getString throws when a key is missing, but rows parsed before
                                // that stay in loaded; with three items and no "date" in the
                                // third, two rows are shown along with the failure toast.
                                PanditModel qsnModel = new PanditModel(item.getString("sid"),item.getString("sTitle"),item.getString("sName"),item.getString("date"));
                                loaded.add(qsnModel);
                            }
                            Log.i("ListActivity", "List: " + loaded.toString());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // In finally, so the client's connections are released on success and on
                    // failure.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces; the list is loaded only from onCreate, so it
                // starts empty.
                listGallery.addAll(loaded);
                // The rows collected in doInBackground are appended above and the adapter is told
                // here, after the whole response has been read.
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }

            }
        };
        // When offline the task never runs, so the progress bar stays hidden and only the toast
        // shows.
        if (isInternetAvailable()) {
            sendPostReqAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available;
     * getActiveNetworkInfo is queried afresh for each check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable());
    }

    /**
     * The delete request is sent only from the Delete button; Cancel, or dismissing the cancelable
     * dialog, sends nothing.
     */
    public void delItem(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPanditAndSangeetkarListActivity.this, R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                sendItem(String.valueOf(id));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void sendItem(final String sid) {
        // Copied before the request starts, so a later long click that replaces selectedRow does
        // not change which row this delete removes.
        final PanditModel row = selectedRow;
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                status = 0;
                final HttpClient client = new DefaultHttpClient();
                try {
                    String linkmode = getResources().getString(R.string.server_url) + "ws_delete_pandit.php";
                    HttpPost post = new HttpPost(linkmode);

                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("sid", sid));
                    Log.i("sid Id", "sid:" + sid);
                    post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String body = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            body += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(body);
                    JSONObject finalResult = new JSONObject(tokener);
                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = finalResult.getInt("status");
                    // If "message" is missing, status already holds the server value while the
                    // catch replaces the message; {"status":1} alone still removes the row but
                    // shows "Could not delete entry".
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete entry";
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // The toast shows whatever message was set, whether or not the row is then
                // removed.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Any status other than 1, including the 0 left by a failed request, keeps the row
                // in the list.
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
                    listClear(row);
                }
            }
        };
        if (isInternetAvailable()) {
            sendPostReqAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(PanditModel row) {
        // Removes the row long-clicked for this delete, even if another row has been long-clicked
        // since.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the dialog from popup_layout with the row title rendered as HTML, shows it, then
     * wires its two buttons; each button dismisses the dialog before acting.
     */
    private void showPopup(View v,final int sid,String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.popup_layout, null);
        builder.setView(view);
        builder.setTitle(Html.fromHtml(title));
        Button BTdelete = view.findViewById(R.id.BTdelete);
        Button BTedit = view.findViewById(R.id.BTedit);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Delete opens a second confirmation dialog rather than deleting at once.
                delItem(sid);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), EditPanditSangitkarActivity.class);
                // The edit screen receives the sid as a String extra.
                intent.putExtra("sid",""+sid);
                intent.putExtra("caller","MyPanditAndSangeetkarListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }

    /**
     * One row as received from the server; all four values stay strings, and the sid is parsed
     * only on a long click.
     */
    class PanditModel {
        private String sid;
        private String sTitle;
        private String sName;
        private String date;

        public PanditModel(String sid, String sTitle, String sName, String date) {
            this.sid = sid;
            this.sTitle = sTitle;
            this.sName = sName;
            this.date = date;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getsTitle() {
            return sTitle;
        }

        public void setsTitle(String sTitle) {
            this.sTitle = sTitle;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Draws listGallery rows with the item_all_delete layout; row count, row data and item ids all
     * follow positions in listGallery.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        public Button BTdelete;
        /**
         * These fields are overwritten on each getView call and then hold the views of the row
         * bound last.
         */
        public TextView image_title, city, date;

        public AdapterGallery(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index rather than the PanditModel.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are, and only a null convertView is inflated; each
            // child view is looked up again on every call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_all_delete, null);
            }
            image_title = (TextView) convertView.findViewById(R.id.image_title);
            city = (TextView) convertView.findViewById(R.id.city);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The row's own delete button stays hidden, so deleting goes through the long-click
            // popup.
            BTdelete.setVisibility(View.GONE);
            final PanditModel singlePost = listGallery.get(position);
                // Android N and later use the two-argument fromHtml with FROM_HTML_MODE_LEGACY;
                // older versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The length is counted on the raw string, markup included; a 25-character
                    // title shows its first 20 characters followed by "...".
                    if (singlePost.getsTitle().length() > 20) {
                        image_title.setText(Html.fromHtml(singlePost.getsTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        image_title.setText(Html.fromHtml(singlePost.getsTitle(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    // The entry's sName is shown in the view with the city id.
                    city.setText(Html.fromHtml(singlePost.getsName(), Html.FROM_HTML_MODE_LEGACY));
                    date.setText(Html.fromHtml(singlePost.getDate(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (singlePost.getsTitle().length() > 20) {
                        image_title.setText(Html.fromHtml(singlePost.getsTitle().substring(0, 20) + "..."));
                    } else {
                        image_title.setText(Html.fromHtml(singlePost.getsTitle()));
                    }
                    city.setText(Html.fromHtml(singlePost.getsName()));
                    date.setText(Html.fromHtml(singlePost.getDate()));
                }
            return convertView;
        }
    }

}
