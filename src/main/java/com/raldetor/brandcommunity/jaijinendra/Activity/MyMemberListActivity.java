/*
 * Shows the device's gallery uploads in a list and lets a long press open a popup to delete or
 * edit an entry. onCreate reads the device id, initWidgets binds an adapter over listGallery, and
 * getMyUploadList posts the device id in the background and parses the reply's "List" array into
 * MyMember rows. A long click records the row, its numeric id and its title, then shows showPopup.
 * Delete goes through delItem's confirm dialog to sendItem, which removes the row when the server
 * answers status 1. Edit opens EditGallaryActivity with the id. The status and message fields are
 * written on the background thread and read in onPostExecute.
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

public class MyMemberListActivity extends AppCompatActivity {
    ListView listViewQuestion;
    ArrayList<MyMember> listGallery;
    MyMember selectedRow;
    AdapterGallery mAdapter;
    WebView webView1;
    ProgressBar progressBar;

    /**
     * status is written by sendItem's background work and read in its onPostExecute, so only one
     * delete request should be in flight at a time.
     */
    int p, t, status;

    /**
     * message holds either the server's "message" text or a failure text, and sendItem shows it as
     * a toast after each delete attempt.
     */
    String device_id, usrId, answer, message;

    String t_imgId;

    ImageButton BTadd, BTback;

    int selectedImageId;
    String selectedTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        DeviceAccess deviceAccess = new DeviceAccess(MyMemberListActivity.this);
        device_id = deviceAccess.getDeviceId();
        t_imgId = getIntent().getStringExtra("t_imgId");
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Opening the add screen also finishes this activity, so this list is not left on the back
        // stack beneath it.
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCompl = new Intent(getApplicationContext(), AddGallaryActivity.class);
                startActivity(intentCompl);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // The load starts once, after initWidgets has created listGallery and mAdapter, which the
        // task's onPostExecute uses.
        getMyUploadList();
        // Rows do not pass focus to their children, so the ListView itself keeps receiving the
        // long click on each row.
        listViewQuestion.setItemsCanFocus(false);

        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                Log.v("long clicked", "pos: " + pos);
                // selectedRow is the row that listClear later removes after a successful delete;
                // sendItem captures it when the delete is confirmed.
                selectedRow = listGallery.get(pos);
                // The id arrives as a string and is parsed to an int, so "42" becomes 42. A
                // t_imgId that is not a decimal integer makes parseInt throw here.
                selectedImageId = Integer.parseInt(listGallery.get(pos).getT_imgId());
                selectedTitle = listGallery.get(pos).getImage_title();
                showPopup(view, selectedImageId, selectedTitle);
                // Returning true marks the long click as consumed.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled and the cache is cleared first, so the page at server_url plus
        // "ws_advertise.php" is fetched again rather than served from cache.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // listGallery is the single list the adapter, the loader and the delete path all share,
        // and it is changed only on the UI thread, each time followed by notifyDataSetChanged.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(MyMemberListActivity.this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> f = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered in this task-local list so the background thread never touches
            // listGallery while the ListView may be reading it.
            ArrayList<MyMember> loaded = new ArrayList<>();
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
                    // The endpoint is the server_url string resource with the script name
                    // appended.
                    String HTTP_URL = getResources().getString(R.string.server_url) + "ws_upload_gallery_list.php";
                    HttpPost httpPost = new HttpPost(HTTP_URL);
                    List<NameValuePair> valuePairs = new ArrayList<>();
                    valuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    httpPost.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String bufferedStrChunk = null;
                    String responseFromServer = "";

                    // Lines that are blank after trimming are dropped and the rest are joined with
                    // no separator, so the JSON must not rely on line breaks inside string values.
                    while ((bufferedStrChunk = in.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            responseFromServer = responseFromServer + bufferedStrChunk;
                        }
                    }
                    in.close();
                    JSONTokener tokener = new JSONTokener(responseFromServer);
                    // A reply that is not a JSON object throws here, which goes to the catch block
                    // and sets failed.
                    JSONObject jsonObject = new JSONObject(tokener);
                    Log.i("ListActivity", "Response: " + jsonObject.toString());

                    if (jsonObject.has("List")) {
                        JSONArray arrQuestions = jsonObject.getJSONArray("List");

                        if (arrQuestions.length() > 0) {
                            for (int i = 0; i < arrQuestions.length(); i++) {
                                JSONObject ques = arrQuestions.getJSONObject(i);
                                // getString throws if any of the four keys is missing. The loop
                                // then stops, but rows already added to loaded are still shown.
                                // For example, if the third entry lacks "date", two rows appear
                                // along with the failure toast.
                                MyMember myMember = new MyMember(ques.getString("t_imgId"), ques.getString("image_title"), ques.getString("image_thumb"), ques.getString("date"));
                                loaded.add(myMember);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // The connection manager is shut down in finally, so connections are released
                    // on both the success and the exception paths.
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Each call appends rather than replaces, so loading again without clearing
                // listGallery would show every row twice.
                listGallery.addAll(loaded);
                // The rows collected in doInBackground are appended here, and this notify makes
                // the ListView show them. A missing or empty "List" leaves the list empty.
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        if (isInternetAvailable()) {
            // With no network the task never runs, the progress bar stays hidden and only the
            // toast appears.
            f.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false as soon as there is no active network, and otherwise needs that network to
        // be both connected and available.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * q is the image id chosen by the long click. Only the Delete button sends it, as a decimal
     * string, to sendItem.
     */
    public void delItem(final int q) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        adb.setMessage("Confirm Delete ?");
        adb.setCancelable(true);
        adb.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the request starts, so the progress bar from
                // sendItem is not hidden behind it.
                dialog.cancel();
                sendItem(String.valueOf(q));
            }
        });

        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        adb.create().show();
    }

    /**
     * The adapter reads listGallery directly for its count and rows, so it reflects whatever that
     * list holds at the last notifyDataSetChanged.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        /**
         * These view fields are overwritten on each getView call and point at the views of
         * whichever row was bound last.
         */
        public TextView image_title;
        public ImageView image_thumb;
        public TextView date;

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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused as is, and only a missing one is inflated from
            // item_gallery_delete.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }

            image_title = (TextView) convertView.findViewById(R.id.image_title);
            image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            date = (TextView) convertView.findViewById(R.id.date);

            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The per-row delete button is hidden on every bind, because deletion goes through the
            // long-click popup instead.
            BTdelete.setVisibility(View.GONE);

            MyMember member = listGallery.get(position);
            // From Android N the flagged fromHtml overload is used, and older versions fall back
            // to the single-argument form. Both branches render the same fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // The raw title is cut before HTML parsing. A 25-character title shows its first
                // 20 characters plus "..." (23 characters), while a title of 20 characters is
                // shown whole.
                if (member.getImage_title().length() > 20) {
                    image_title.setText(Html.fromHtml(member.getImage_title().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(member.getImage_title(), Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(member.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {

                if (member.getImage_title().length() > 20) {
                    image_title.setText(Html.fromHtml(member.getImage_title().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(member.getImage_title()));
                }
                date.setText(Html.fromHtml(member.getDate()));
            }

            // The thumbnail is made non-focusable so it does not take focus away from the list
            // row.
            image_thumb.setFocusable(false);

            // The noimage placeholder shows until Picasso finishes loading the thumbnail URL from
            // the row.
            Picasso.get().load(listGallery.get(position).getImage_thumb())
                    .placeholder(R.drawable.noimage)
                    .into(image_thumb);

            return convertView;
        }
    }

    /**
     * Runs on the UI thread from sendItem's onPostExecute, only after the server reported status
     * 1.
     */
    private void listClear(MyMember row) {
        // The row is removed as the object long-clicked for this delete, not by image id, so a
        // later long click does not change which row goes.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * th is the numeric image id and title is shown as HTML in the dialog title. The dialog is
     * created and shown before its buttons get listeners, and it is final so both listeners can
     * dismiss it.
     */
    private void showPopup(View anchorView, final int th, String title) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.popup_layout, null);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle(Html.fromHtml(title));
        Button BTdelete = (Button) view.findViewById(R.id.BTdelete);
        Button BTedit = (Button) view.findViewById(R.id.BTedit);
        final AlertDialog alertDialog = alertDialogBuilder.create();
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
                Intent intentCompl = new Intent(getApplicationContext(), EditGallaryActivity.class);
                // The id is passed back as a string, so 42 becomes "42". This activity then
                // finishes, so returning from the edit screen does not come back to it.
                intentCompl.putExtra("t_imgId", "" + th);
                startActivity(intentCompl);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    public void sendItem(final String m) {
        // selectedRow is read here on the UI thread before the task starts, so the background work
        // never reads it.
        final MyMember row = selectedRow;
        AsyncTask<Void, Void, Void> f = new AsyncTask<Void, Void, Void>() {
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
                    String HTTP_URL = getResources().getString(R.string.server_url) + "ws_delete_gallery.php";
                    HttpPost httpPost = new HttpPost(HTTP_URL);
                    List<NameValuePair> valuePairs = new ArrayList<>();
                    // m is the decimal id string from delItem, sent as the t_imgId form field.
                    valuePairs.add(new BasicNameValuePair("t_imgId", m));
                    Log.i("Gallery Id", "t_imgId:" + m);
                    httpPost.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String bufferedStrChunk = null;
                    String responseFromServer = "";

                    while ((bufferedStrChunk = in.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            responseFromServer = responseFromServer + bufferedStrChunk;
                        }
                    }
                    in.close();

                    JSONTokener tokener = new JSONTokener(responseFromServer);
                    JSONObject finalResult = new JSONObject(tokener);

                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = finalResult.getInt("status");
                    // A reply without "status" or "message" throws and falls to the catch block.
                    // If "status" parsed but "message" is missing, the parsed status value stays.
                    message = finalResult.getString("message");

                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete member";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // The toast always shows, whether it holds the server's text or the failure text,
                // and the row is removed only when status is 1.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status == 1)
                    listClear(row);
            }
        };

        if (isInternetAvailable()) {
            f.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    /**
     * Holds the four strings read from one entry of the server's "List" array. The constructor's
     * image_id argument is stored as t_imgId, which the long-click handler parses to an int.
     */
    class MyMember {
        private String t_imgId;
        private String image_title;
        private String image_thumb;
        private String date;

        public MyMember(String image_id, String image_title, String image_thumb, String date) {
            this.t_imgId = image_id;
            this.image_title = image_title;
            this.image_thumb = image_thumb;
            this.date = date;
        }

        public String getT_imgId() {
            return t_imgId;
        }

        public void setT_imgId(String t_imgId) {
            this.t_imgId = t_imgId;
        }

        public String getImage_title() {
            return image_title;
        }

        public void setImage_title(String image_title) {
            this.image_title = image_title;
        }

        public String getImage_thumb() {
            return image_thumb;
        }

        public void setImage_thumb(String image_thumb) {
            this.image_thumb = image_thumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
