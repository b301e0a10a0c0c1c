/*
 * Shows the businesses registered under this device's id, fetched by a POST to the server and
 * drawn by an inner BaseAdapter. onCreate reads the device id, builds the widgets, starts the
 * background load and installs a long-press handler that records the chosen row and opens a small
 * dialog. From that dialog, delete goes through a confirm dialog to sendItem, and edit starts
 * another screen with the business id and type. Loads and deletes run on AsyncTasks whose
 * background step only fills locals or fields, while onPostExecute changes the list and adapter on
 * the UI thread. The static fa reference lets other screens finish this one, and back navigation
 * always starts a fresh category screen.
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

/**
 * The businesses this device's user has listed. A long press offers edit (EditBusinessActivity)
 * and delete; the add button opens AddBusinessActivity.
 */
public class MyBusinessListActivity extends AppCompatActivity {
    ProgressBar progressBar;
    AdapterGallery mAdapter;
    /**
     * Backing list the adapter reads by position; it is only changed in onPostExecute callbacks,
     * which run on the UI thread.
     */
    ArrayList<MyBusiness> listGallery;
    /**
     * Row last long-pressed; sendItem copies it when the delete starts so the matching object can
     * be removed afterwards.
     */
    MyBusiness selectedRow;
    ImageButton BTadd, BTback;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * screens can call finish() on it.
     */
    public static Activity fa;
    /**
     * status is written by the delete task's background step and read in its onPostExecute; it is
     * reset to 0 before each request.
     */
    int businessId, status;
    /**
     * device_id is the only form field sent when loading the list.
     */
    String device_id, bid, businessName = "";
    String message;
    static boolean active = false;
    ListView listViewQuestion;
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        // Set before anything else so another screen can finish this instance as soon as it
        // exists.
        fa = this;
        DeviceAccess dActivity = new DeviceAccess(this);
        device_id = dActivity.getDeviceId();
        bid = getIntent().getStringExtra("bid");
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
                Intent ii = new Intent(getApplicationContext(), AddBusinessActivity.class);
                ii.putExtra("caller", "MyBusinessListActivity");
                startActivity(ii);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // The load may start before the long-press listener is set, because the list is empty
        // until onPostExecute fills it.
        this.getMyUploadList();
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is kept, not the position, so the later delete removes the exact
                // entry.
                selectedRow = listGallery.get(position);
                // The bid string must parse as an int; otherwise parseInt throws a
                // NumberFormatException here.
                businessId = Integer.parseInt(listGallery.get(position).getBid());
                businessName = listGallery.get(position).getName();
                showPopup(view, businessId, businessName, listGallery.get(position).getType());
                return true;
            }
        });
    }

    /**
     * Finishes any running category screen first, then starts a new one with isNtfc "0" and
     * finishes itself, so back always lands on a newly created category screen instead of stacking
     * a second copy.
     */
    public void bkbtn() {
        if (BusinessCategiryActivity.active)
            BusinessCategiryActivity.fa.finish();
        Intent ki = new Intent(getApplicationContext(), BusinessCategiryActivity.class);
        ki.putExtra("isNtfc", "0");
        startActivity(ki);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed so both back paths reach bkbtn;
        // returning true consumes the event.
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
            // Cleared only when fa still points at this instance, so a newer instance that has
            // already stored itself is not wiped.
            fa = null;
        }
        super.onDestroy();
    }

    private void initWidgets() {
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        // Hidden until a request starts; each task shows it in onPreExecute and hides it in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);

        this.webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // Advert banner page loaded from the server_url string resource plus ws_advertise.php.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        this.BTadd = (ImageButton) findViewById(R.id.BTadd);
        this.BTback = (ImageButton) findViewById(R.id.BTback);

        // The list and adapter must exist before getMyUploadList runs, since its onPostExecute
        // appends to listGallery and notifies mAdapter.
        this.listGallery = new ArrayList<MyBusiness>();
        this.mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {
            // Rows are collected here on the background thread and only handed to listGallery in
            // onPostExecute, so the adapter's list never changes off the UI thread.
            ArrayList<MyBusiness> loaded = new ArrayList<>();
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
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_upload_business_list.php");
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    // Lines that are blank after trimming are dropped and the rest are joined with
                    // no separator; for example, lines "{\"List\":", "", "[]}" give
                    // "{\"List\":[]}".
                    String line = "";
                    String data = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            data += line;
                        }
                    }
                    rd.close();

                    JSONObject obj = new JSONObject(new JSONTokener(data));
                    // A reply without a List key leaves the screen empty without an error toast.
                    if (obj.has("List")) {
                        JSONArray jsonArray = obj.getJSONArray("List");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each entry needs bid, name, type, city and date; a missing key
                            // throws, sets failed, and stops parsing there, but rows already added
                            // to loaded are still shown before the error toast.
                            loaded.add(new MyBusiness(object.getString("bid"), object.getString("name"),
                                    object.getString("type"), object.getString("city"), object.getString("date")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs whether or not the request succeeded, releasing the client's
                    // connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends instead of replacing, so calling this method again would add the same
                // rows a second time.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Checked before executing; when offline, only a toast appears and the progress bar never
        // shows.
        if (isInternetAvailable()) {
            sendTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when there is an active network and it reports both connected and available; a
     * null active network, as in airplane mode, gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected() &&
                connectivityManager.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Asks for confirmation before any request; Cancel and back both close the dialog without
     * deleting.
     */
    public void delItem(final int businessId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyBusinessListActivity.this, R.style.MyDialogTheme);
        alertDialog.setTitle("Confirm Delete...");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The int id is sent as its decimal string, for example 42 becomes "42".
                sendItem(String.valueOf(businessId));
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    public void sendItem(final String businessId) {
        // Captured now so that a later long press, which changes selectedRow, cannot change which
        // row this request removes.
        final MyBusiness row = selectedRow;
        AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset first so an exception before the reply is parsed leaves status at 0 and
                // the row is kept.
                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_delete_business.php");
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("bid", businessId));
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
                    JSONObject obj = new JSONObject(new JSONTokener(data));
                    // Both status and message must be present; if either is missing, the catch
                    // replaces message with the fallback text.
                    status = obj.getInt("status");
                    message = obj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete business";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only status 1 removes the row; any other value just shows the server's message.
                if (status == 1) {
                    // MyBusiness does not override equals, so this removes by identity and takes
                    // out exactly the captured object.
                    listGallery.remove(row);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        if (isInternetAvailable()) {
            sendTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The name is rendered as HTML in the title; Delete leads to the confirm dialog, and Edit
     * opens the edit screen.
     */
    private void showPopup(final View v, final int businessId, String name, final String type) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyBusinessListActivity.this, R.style.MyDialogTheme);
        View layoutView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        dialogBuilder.setView(layoutView);
        dialogBuilder.setTitle(Html.fromHtml(name));
        Button dialogDelete = (Button) layoutView.findViewById(R.id.BTdelete);
        Button dialogEdit = (Button) layoutView.findViewById(R.id.BTedit);

        final AlertDialog alertDialog = dialogBuilder.create();
        // Shown before the button listeners are attached; both listeners dismiss the dialog before
        // acting.
        alertDialog.show();

        dialogDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                delItem(businessId);
            }
        });
        dialogEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent ei = new Intent(getApplicationContext(), EditBusinessActivity.class);
                // The id goes back out as a String extra, and the row's type is passed under the
                // key cat_id.
                ei.putExtra("bid", "" + businessId);
                ei.putExtra("cat_id", type);
                ei.putExtra("caller", "MyBusinessListActivity");
                startActivity(ei);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    /**
     * Draws one listGallery entry per row, with name, city and date parsed as HTML.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        public TextView image_title, city, date;
        public Button BTdelete;

        public AdapterGallery(Context c) { mContext = c; }

        public int getCount() { return listGallery.size(); }
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given; otherwise the old row view is reused
            // and all its fields are overwritten below.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_all_delete, null);
            }
            image_title = (TextView) convertView.findViewById(R.id.image_title);
            city = (TextView) convertView.findViewById(R.id.city);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The layout's delete button is hidden here; deletion is reached only through the
            // long-press dialog.
            BTdelete.setVisibility(View.GONE);

            MyBusiness business = listGallery.get(position);
            // API 24 and later take the flags overload of fromHtml; older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                image_title.setText(Html.fromHtml(business.getName(), Html.FROM_HTML_MODE_LEGACY));
                city.setText(Html.fromHtml(business.getCity(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(business.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                image_title.setText(Html.fromHtml(business.getName()));
                city.setText(Html.fromHtml(business.getCity()));
                date.setText(Html.fromHtml(business.getDate()));
            }
            return convertView;
        }
    }

    /**
     * Holds one business row as strings taken straight from the server JSON; bid is expected to be
     * a numeric string.
     */
    class MyBusiness {
        private String bid, name, type, city, date;

        public MyBusiness(String bid, String name, String type, String city, String date) {
            this.bid = bid;
            this.name = name;
            this.type = type;
            this.city = city;
            this.date = date;
        }

        public String getBid() { return bid; }
        public String getName() { return name; }
        public String getType() { return type; }
        public String getCity() { return city; }
        public String getDate() { return date; }
    }
}
