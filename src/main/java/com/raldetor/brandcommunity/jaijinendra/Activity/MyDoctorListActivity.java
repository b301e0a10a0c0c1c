/*
 * Shows the doctors of one hospital, given by the "hid" and "hname" Intent extras, in a list
 * loaded from the server by a form-encoded POST. A background task parses the JSON "List" array
 * into a private buffer, and only on the UI thread appends it to listGallery, which the inner
 * adapter reads directly for its count and rows. A long press records the row in selectedRow and
 * opens a popup. Its delete path runs a confirmation dialog and then a second POST, and removes
 * the recorded row when the reply has status 1. The add and edit paths start another activity and
 * finish this one, passing the hospital id and name along.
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

public class MyDoctorListActivity extends AppCompatActivity {
    WebView webView1;
    ProgressBar progressBar;
    TextView title;
    ImageButton BTadd, BTback;
    ListView listViewQuestion;
    /**
     * Both values come from the launching Intent and are forwarded unchanged to the add and edit
     * screens.
     */
    String hname;
    String hospitalid;
    String message;
    /**
     * status holds the delete reply's status code; the delete task writes it in doInBackground and
     * reads it in onPostExecute.
     */
    int position, status;
    String answer;
    /**
     * Backing list for the adapter; it is changed only on the UI thread (in onPostExecute and
     * listClear), each time followed by notifyDataSetChanged.
     */
    ArrayList<Doctor> listGallery;
    Doctor selectedRow;
    AdapterGallery mAdapter;
    int counter;
    String selectedDocName = "";
    /**
     * Parsed from the row's docid string with Integer.parseInt, so the server's docid must be
     * decimal integer text.
     */
    int selectedDocId;
    String device_id;
    String docid, usrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);


        // Both extras are read before initWidgets, which puts hname into the title.
        hospitalid = getIntent().getStringExtra("hid");
        hname = getIntent().getStringExtra("hname");

        device_id = new DeviceAccess(this).getDeviceId();

        // Must run before the listeners and the load below, which use BTback, BTadd, the progress
        // bar and the adapter it creates.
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
                Intent i = new Intent(getApplicationContext(), AddDoctorActivity.class);
                i.putExtra("hname", hname);
                i.putExtra("hid", hospitalid + "");
                startActivity(i);
                // This screen is closed rather than kept underneath the add screen, so the list
                // only shows again if a new instance is started.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });

        // The load is asynchronous; the list stays empty until the task's onPostExecute appends
        // the results.
        getMyUploadList();

        listViewQuestion.setItemsCanFocus(false);

        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Log.v("long clicked", "pos: " + position);


                // This row is the one removed locally once the server confirms its deletion.
                selectedRow = listGallery.get(position);

                selectedDocId = Integer.parseInt(listGallery.get(position).getDocid());
                selectedDocName = listGallery.get(position).getDocname();
                // The id and name go to the popup by value, while sendItem later reads selectedRow
                // from the field.
                showPopup(view, selectedDocId, selectedDocName);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Shared by the back button, the hardware back key and onBackPressed; it uses the reverse
     * animation pair from the add and edit transitions.
     */
    public void bkbtn() {
        finish();

        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    /**
     * The back key is routed through onBackPressed so both ways of leaving animate the same; other
     * keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        bkbtn();
    }

    private void initWidgets() {
        title = (TextView) findViewById(R.id.title);

        // String concatenation turns a missing hname into the text "My Upload null".
        title.setText("My Upload " + hname);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a network task starts; each task shows it in onPreExecute and hides it in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);

        // Loads a page from the same base URL as the web services; the cache is cleared just
        // before, so the page is fetched again.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // The list is created before the adapter, whose getCount reads it.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Rows parsed on the background thread collect here and are merged into listGallery
            // only in onPostExecute, so the adapter's list is never touched off the UI thread.
            ArrayList<Doctor> loaded = new ArrayList<>();
            // Set only in the catch block; a reply without "List", or with an empty array, leaves
            // it false and adds nothing, so no toast appears.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url1 = getResources().getString(R.string.server_url) + "ws_upload_hospital_doctor_list.php";
                    HttpPost httpPost = new HttpPost(url1);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("hid", hospitalid));
                    Log.i("hospitalid", "=>:" + hospitalid);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    // Blank lines are dropped and the rest joined with no separator, so the body
                    // must parse as one JSON object such as {"List":[...]}.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String jsonstr = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            jsonstr += line;
                        }
                    }
                    rd.close();
                    JSONTokener tokener = new JSONTokener(jsonstr);
                    JSONObject json = new JSONObject(tokener);
                    if (json.has("List")) {

                        JSONArray jArray = json.getJSONArray("List");

                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject json_data = jArray.getJSONObject(i);
                                // Each element needs all four string keys. A missing key throws
                                // JSONException, but elements already added stay in loaded and are
                                // still shown, alongside the failure toast.
                                Doctor listNearby = new Doctor(json_data.getString("docid"),
                                        json_data.getString("docname"),
                                        json_data.getString("phone"),
                                        json_data.getString("date"));
                                loaded.add(listNearby);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;

                } finally {
                    // Runs on both the success and failure paths, releasing the client's
                    // connections.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so the list grows by whatever this call loaded.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }

            }
        };
        // Connectivity is checked first; when offline the task never runs and the progress bar
        // stays hidden.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * q is the doctor id; Delete sends it on to sendItem, while Cancel just closes the dialog.
     */
    public void delItem(final int q) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        builder1.setMessage("Confirm Delete ?");
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        dialog.cancel();
                        // String.valueOf gives decimal text, e.g. 42 becomes "42", the value
                        // posted as "docid".
                        sendItem(String.valueOf(q));
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();

        alert11.show();
    }

    public void sendItem(final String m) {
        // Snapshot of the long-pressed row taken when the delete starts, so a later long press
        // that changes selectedRow mid-request does not change which row is removed.
        final Doctor row = selectedRow;
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                status = 0;

                HttpClient httpClient = new DefaultHttpClient();
                try {


                    String url1 = getResources().getString(R.string.server_url) + "ws_delete_doctor.php";
                    HttpPost httpPost = new HttpPost(url1);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("docid", m));
                    Log.i("docid Id", "docid:" + m);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String jsonstr = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            jsonstr += line;
                        }
                    }
                    rd.close();
                    JSONTokener tokener = new JSONTokener(jsonstr);

                    JSONObject json = new JSONObject(tokener);
                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = json.getInt("status");
                    // If status parses but "message" is missing, the catch replaces the message
                    // while status keeps its parsed value.
                    message = json.getString("message");

                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete doctor";

                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);

                // The server's message, or the catch block's text, is shown whatever the status.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                // Only status 1 removes the row; any other value leaves the list unchanged.
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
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

    private void listClear(Doctor row) {
        // This removes the row long-pressed for this delete, wherever it now sits in the list.
        listGallery.remove(row);
        // Doctor does not override equals, so remove matches this exact object; if it is no longer
        // in the list, nothing changes.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * th is the doctor id and s its name; the name is interpreted as HTML for the dialog title.
     */
    private void showPopup(View view, final int th, final String s) {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View v2 = getLayoutInflater().inflate(R.layout.popup_layout, null);
        builder3.setView(v2);
        builder3.setTitle(Html.fromHtml(s));
        final Button BTdelete = v2.findViewById(R.id.BTdelete);
        final Button BTedit = v2.findViewById(R.id.BTedit);
        final AlertDialog alertDialog = builder3.create();
        // The buttons belong to the inflated view v2, so their listeners can be attached after
        // show and still dismiss alertDialog.
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                delItem(th);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent goToEdit = new Intent(getApplicationContext(), EditDoctorActivity.class);
                // The id travels as string text, e.g. 42 becomes "42", together with the hospital
                // id and name.
                goToEdit.putExtra("docid", "" + th);
                goToEdit.putExtra("hid", "" + hospitalid);
                goToEdit.putExtra("hname", ""+ hname);
                startActivity(goToEdit);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });


    }

    /**
     * Reads the activity's listGallery directly, so every change to that list must happen on the
     * UI thread and be followed by notifyDataSetChanged.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        /**
         * These view fields are overwritten on every getView call and refer only to the row bound
         * most recently.
         */
        public TextView image_title, city, date;

        public Button BTdelete;


        public AdapterGallery(Context context) {
            mContext = context;
        }

        public int getCount() {
            return listGallery.size();
        }

        /**
         * This returns the index, not the Doctor.
         */
        public Object getItem(int position) {

            return position;
        }

        /**
         * The position doubles as the id, so ids shift when a row before it is removed.
         */
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused as is; inflation happens only when none is offered.
            if (convertView == null) {

                convertView = View.inflate(mContext, R.layout.item_all_delete, null);
            }


            image_title = (TextView) convertView.findViewById(R.id.image_title);
            city = (TextView) convertView.findViewById(R.id.city);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The row layout's own delete button is hidden; deletion goes only through the
            // long-press popup.
            BTdelete.setVisibility(View.GONE);
            Doctor object = listGallery.get(position);

            // API 24 and later use the flag-taking fromHtml with legacy mode; older versions fall
            // back to the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Names over 20 characters are cut: a 25-character name shows its first 20
                // characters followed by "...".
                if (object.getDocname().length() > 20) {
                    image_title.setText(Html.fromHtml(object.getDocname().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(object.getDocname(), Html.FROM_HTML_MODE_LEGACY));
                }

                city.setText(Html.fromHtml(object.getPhone(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(object.getDate(), Html.FROM_HTML_MODE_LEGACY));

            } else {

                //api lower than 24
                if (object.getDocname().length() > 20) {
                    image_title.setText(Html.fromHtml(object.getDocname().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(object.getDocname()));
                }

                city.setText(Html.fromHtml(object.getPhone()));
                date.setText(Html.fromHtml(object.getDate()));

            }

            return convertView;
        }
    }

    /**
     * Holds four strings exactly as read from the JSON; with no equals override, list removal
     * matches rows by identity.
     */
    class Doctor {
        private String docid;
        private String docname;
        private String phone;
        private String date;

        public Doctor(String docid, String docname, String phone, String date) {
            this.docid = docid;
            this.docname = docname;
            this.phone = phone;
            this.date = date;
        }

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getDocname() {
            return docname;
        }

        public void setDocname(String docname) {
            this.docname = docname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
