/*
 * Lists the health tips uploaded from this device, fetched from the server by device id, and lets
 * the user edit or delete one. onCreate reads the device id, builds the views in initWidgets, then
 * getMyUploadList posts the id in the background and appends the parsed rows to listGallery, which
 * AdapterGallery draws. A long press stores the row in selectedRow and opens showPopup, whose
 * Delete goes through delItem's confirmation to sendItem; that posts the id and, on status 1,
 * removes the stored row via listClear. The back key and the back button both end in bkbtn, which
 * returns to HealthTips.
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyHealthTipListActivity extends AppCompatActivity {
    static boolean active = false;
    WebView webView1;
    AdapterGallery mAdapter;
    ArrayList<MyHealthTip> listGallery;
    /**
     * Row last long-pressed; sendItem copies it at its start and later removes exactly that object
     * from listGallery.
     */
    MyHealthTip selectedRow;
    ListView listViewQuestion;
    ProgressBar progressBar;
    /**
     * device_id is the only parameter sent when loading the list; message holds the text toasted
     * after a delete, either from the server or a fallback.
     */
    String usrId, device_id, message, healthid;
    /**
     * status is written on the background thread in sendItem and read in its onPostExecute; re
     * holds the integer id of the long-pressed row.
     */
    int status, t, p, re;
    ImageButton BTadd, BTback;
    String answer, rt = "";

    /**
     * Set to the newest instance in onCreate, so it refers to whichever copy of this screen was
     * created last.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.my_upload_activity);
        fa = this;

        DeviceAccess deviceId = new DeviceAccess(this);
        device_id = deviceId.getDeviceId();
        healthid = getIntent().getStringExtra("healthid");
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

                // AddHealthTips opens on top without finishing this screen, and the caller extra
                // names this screen to the new one.
                Intent i = new Intent(getApplicationContext(), AddHealthTips.class);
                i.putExtra("caller", "MyHealthTipListActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);


            }
        });
        // Runs after initWidgets because the task's callbacks use progressBar, listGallery and
        // mAdapter, which must already exist.
        getMyUploadList();
        // Long click on a row opens the edit/delete popup
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Log.v("long clicked", "pos: " + position);

                // Kept by reference, not by index, so listClear can later remove this same object
                // even if positions have shifted.
                selectedRow = listGallery.get(position);

                // Integer.parseInt throws NumberFormatException if the server sent a non-numeric
                // id, e.g. "12" gives 12 but "a1" throws inside this listener.
                re = Integer.parseInt(listGallery.get(position).getHealthid());
                rt = listGallery.get(position).getHeading();

                showPopup(v, re, rt);
                return true;
            }
        });
    }

    /**
     * If a HealthTips instance reports itself active it is finished first, then a fresh one starts
     * with isNtfc "0" and this screen finishes, so only the new HealthTips is left.
     */
    public void bkbtn() {
        if (HealthTips.active) {
            HealthTips.fa.finish();
        }
        Intent i = new Intent(getApplicationContext(), HealthTips.class);
        i.putExtra("isNtfc", "0");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the hardware key and the
        // on-screen button share bkbtn; returning true blocks the default handling.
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


    /**
     * Binds the views and sets up the adapter over an empty listGallery; the adapter reads the
     * list size on each getCount, so later additions appear after notifyDataSetChanged.
     */
    private void initWidgets() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The advert page at server_url plus ws_advertise.php is loaded with JavaScript on and the
        // cache cleared first, so it is fetched fresh on every creation.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewQuestion = findViewById(R.id.listViewUploads);
        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);
        listGallery = new ArrayList();
        mAdapter = this.new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

    }


    /**
     * Posts device_id to ws_upload_health_list.php, parses the JSON "List" array into MyHealthTip
     * rows and shows them; a toast reports a failed load.
     */
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {
            // Rows are collected here off the UI thread and merged into listGallery only in
            // onPostExecute, so the adapter's list is changed only on the UI thread.
            ArrayList<MyHealthTip> loaded = new ArrayList<>();
            // Set only in the catch; rows parsed before the exception remain in loaded and are
            // still shown.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {


                    String getURL = getResources().getString(R.string.server_url) + "ws_upload_health_list.php";
                    HttpPost post = new HttpPost(getURL);
                    List params1 = new ArrayList();
                    params1.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    post.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));

                    HttpResponse response = client.execute(post);
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String json = "";
                    // Blank lines are dropped and the rest joined without separators, e.g. the
                    // lines {"List": and []} become {"List":[]}.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json = json + line;
                    }
                    rd.close();

                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A response without "List", or with an empty array, leaves loaded empty
                    // without an error, so the list stays blank and no toast appears.
                    if (finalResult.has("List")) {
                        JSONArray arr = finalResult
                                .getJSONArray("List");
                        if (arr.length() > 0) {
                            for (int n = 0; n < arr.length(); n++) {
                                JSONObject objs = arr.getJSONObject(n);
                                // getString throws JSONException if any of the four keys is
                                // missing, which jumps to the catch with the earlier rows kept.
                                MyHealthTip re = new MyHealthTip(objs.getString("healthid"),
                                        objs.getString("heading"),
                                        objs.getString("tips"),
                                        objs.getString("date"));
                                loaded.add(re);
                            }
                            Log.i("GalleryListActivity", "List: " + loaded.toString());
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Shutting the connection manager down in finally releases the connection on
                    // both the success and the failure path.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // Rows are appended to whatever listGallery already holds rather than replacing
                // it.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }

        };

        // When offline the task never runs, so the progress bar stays hidden and only the toast is
        // shown.
        if (isInternetAvailable()) {
            sendPostReqAsyncTask.execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available; no active
     * network gives false before the other checks run.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Holds the four server fields as strings; healthid stays a String here and is parsed to an
     * int only on long press.
     */
    class MyHealthTip {
        private String healthid;
        private String heading;
        private String tips;
        private String date;

        public MyHealthTip(String healthid, String heading, String tips, String date) {
            this.healthid = healthid;
            this.heading = heading;
            this.tips = tips;
            this.date = date;
        }

        public String getHealthid() {
            return healthid;
        }

        public void setHealthid(String healthid) {
            this.healthid = healthid;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }


    /**
     * Draws each listGallery row with its heading and date, hiding the thumbnail and the row
     * delete button; deletion goes through the long-press popup instead.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;
        /**
         * These view fields are reassigned on every getView call, so between calls they point at
         * the views of the last row drawn.
         */
        TextView image_title, date;
        ImageView image_thumb;
        Button BTdelete;

        public AdapterGallery(Context c) {
            mContext = c;
        }


        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the MyHealthTip, so callers look the row up
            // in listGallery, as the long-press listener does.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            // A recycled row view is reused, so the lookups and visibility settings below run on
            // every call to reset it.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            image_title = view.findViewById(R.id.image_title);
            image_thumb = view.findViewById(R.id.image_thumb);
            image_thumb.setVisibility(View.GONE);
            date = view.findViewById(R.id.date);
            BTdelete = view.findViewById(R.id.BTdelete);
            BTdelete.setVisibility(View.GONE);
            MyHealthTip item = listGallery.get(position);


            // API 24 and up use the flags overload of Html.fromHtml; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Headings over 20 characters are cut to the first 20 plus "...", e.g. a
                // 25-character heading shows 20 characters and the ellipsis; 20 or fewer are shown
                // whole.
                if (item.getHeading().length() > 20) {
                    image_title.setText(Html.fromHtml(item.getHeading().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(item.getHeading(), Html.FROM_HTML_MODE_LEGACY));
                }

                date.setText(Html.fromHtml(item.getDate(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                if (item.getHeading().length() > 20) {
                    image_title.setText(Html.fromHtml(item.getHeading().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(item.getHeading()));
                }

                date.setText(Html.fromHtml(item.getDate()));
            }
            image_thumb.setFocusable(false);

            Picasso.get().load((String) null)
                    .placeholder(R.drawable.health_tips)
                    .into(image_thumb);

            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }

    /**
     * Shows a confirmation dialog; only Delete calls sendItem with the id as a string, while
     * Cancel or dismissing the dialog does nothing.
     */
    public void delItem(int q) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sendItem(String.valueOf(q));
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Posts the id to ws_delete_health.php, toasts the returned message and, when status is 1,
     * removes the row that was selected when this call started.
     */
    public void sendItem(String m) {
        // Captured before the task runs so a later long press that changes selectedRow cannot
        // change which row is removed.
        final MyHealthTip row = selectedRow;
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset first so a request that fails before a status is parsed leaves status 0
                // and removes nothing.
                status = 0;
                HttpClient client = new DefaultHttpClient();
                try {
                    String getURL = getResources().getString(R.string.server_url) + "ws_delete_health.php";
                    HttpPost post = new HttpPost(getURL);
                    List params1 = new ArrayList();
                    params1.add(new BasicNameValuePair("healthid", m));
                    Log.i("healthid Id", "healthid:" + m);
                    post.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));

                    HttpResponse response = client.execute(post);
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String json = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json = json + line;
                    }
                    rd.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // If status parses but "message" is missing, the catch replaces message with
                    // the fallback while status keeps its value, e.g. status 1 still removes the
                    // row under the fallback toast.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete health tip";
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // The message is toasted on every outcome, success or not.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status == 1) {
                    System.out.println("SECOND position3: " + p);
                    listClear(row);
                }
            }

        };

        if (isInternetAvailable()) {
            sendPostReqAsyncTask.execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * remove uses MyHealthTip's inherited equals, so it removes this exact object, not another row
     * with the same field values.
     */
    private void listClear(MyHealthTip row) {
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a popup titled with the heading parsed as HTML, whose Delete leads to delItem with the
     * id th and whose Edit opens EditHealthTips for it.
     */
    private void showPopup(final View v, final int th, final String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_layout, null);
        builder.setView(dialogView);
        builder.setTitle(Html.fromHtml(s));
        Button BTdelete = (Button) dialogView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) dialogView.findViewById(R.id.BTedit);
        final AlertDialog alert = builder.create();
        // The listeners are attached after show, which still works because the buttons belong to
        // the inflated dialogView held here.
        alert.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                delItem(th);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                Intent l = new Intent(getApplicationContext(), EditHealthTips.class);
                l.putExtra("caller", "MyHealthTipListActivity");
                // The id goes back out as a string built from the parsed int, so leading zeros
                // from the server are lost, e.g. "007" becomes "7".
                l.putExtra("healthid", ""+th);
                startActivity(l);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

}
