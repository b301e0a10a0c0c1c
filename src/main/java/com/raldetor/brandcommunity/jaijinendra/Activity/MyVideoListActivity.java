/*
 * Lists the videos uploaded from this device and lets the user edit or delete them. initWidgets
 * builds the views and an adapter over listGallery. getMyUploadList then POSTs the device id in
 * the background, parses the JSON rows and appends them on the UI thread. A long-press records the
 * row and opens showPopup. From there Edit starts EditVideoActivity, while Delete goes through
 * delItem's confirmation to sendItem, whose server reply decides whether listClear drops the row.
 * The static fa lets other screens finish this one, and back always goes through bkbtn to a fresh
 * VedioCategiryActivity.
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
import android.webkit.WebSettings;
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

/**
 * Rows live in listGallery, which the inner adapter reads directly. Each change to it happens on
 * the UI thread and is followed by notifyDataSetChanged.
 */
public class MyVideoListActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    static boolean active = false;
    /**
     * Static handle that other screens use to finish this activity. It is set in onCreate and
     * onStart and cleared in onDestroy only when this instance is finishing.
     */
    public static Activity fa;
    ProgressBar progressBar;
    WebView webView1;
    ListView listViewQuestion;
    /**
     * Backing list for AdapterGallery: getCount and getView index it directly, so it must not be
     * replaced or changed off the UI thread.
     */
    ArrayList<MyVideoList> listGallery;
    /**
     * Row of the latest long-press, read by sendItem when a delete starts.
     */
    MyVideoList selectedRow;
    String answer;
    String message;
    /**
     * Written in sendItem's doInBackground and read in its onPostExecute, where a value of 1 means
     * the server confirmed the delete. AsyncTask makes the background write visible to
     * onPostExecute.
     */
    int status;
    AdapterGallery mAdapter;
    ImageButton BTadd, BTback;
    /**
     * Id and title of the last long-pressed row, handed to showPopup.
     */
    int re;
    String rt = "";
    String VideoId;
    int p;
    int t;
    String usrId;
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        fa = this;

        // The device id is the only field sent with the upload-list request, so it alone decides
        // which uploads the server returns.
        device_id = new DeviceAccess(MyVideoListActivity.this).getDeviceId();
        VideoId = getIntent().getStringExtra("VideoId");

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
                Intent pos = new Intent(getApplicationContext(), AddVideoActivity.class);
                pos.putExtra("caller", "MyVideoListActivity");
                startActivity(pos);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // This runs after initWidgets because the task's callbacks use progressBar, listGallery
        // and mAdapter, which are created there.
        getMyUploadList();
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
                // selectedRow keeps only the most recent long-press; sendItem captures it, so
                // listClear removes the row pressed for that delete.
                selectedRow = listGallery.get(position);
                // The string id becomes an int for showPopup and returns to a string in delItem
                // and in the edit intent, so "42" travels as 42 and comes back as "42".
                re = Integer.parseInt(listGallery.get(position).getVideoId());
                rt = listGallery.get(position).getVideo_title();

                showPopup(v, re, rt);
                return true;
            }
        });
    }

    /**
     * Any existing VedioCategiryActivity is finished before a new one is started with isNtfc "0".
     * This screen then finishes too, so back always lands on a newly created category screen.
     */
    public void bkbtn() {
        if (VedioCategiryActivity.active) {
            VedioCategiryActivity.fa.finish();

        }

        Intent s = new Intent(getApplicationContext(), VedioCategiryActivity.class);
        s.putExtra("isNtfc", "0");
        startActivity(s);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the default handling. Back is
        // sent through bkbtn.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not also run on
            // top of bkbtn.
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
    public void onStart() {
        super.onStart();
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: AddVideoActivity and EditVideoActivity still
        // finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView1.getSettings();
        // The advert page at server_url plus ws_advertise.php loads with JavaScript on.
        // clearCache(true) drops cached files first, so the page is fetched fresh on each create.
        webSettings.setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String ADVirtual = getResources().getString(R.string.server_url) + "ws_advertise.php";
        webView1.loadUrl(ADVirtual);

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // The list exists before the adapter is attached, because the ListView may call getCount
        // as soon as setAdapter runs.
        listGallery = new ArrayList<>();

        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> shareTast = new AsyncTask<Void, Void, Void>() {
            // loaded belongs to this task only, and failed records that any exception occurred
            // while fetching or parsing.
            ArrayList<MyVideoList> loaded = new ArrayList<>();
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
                    String url = getResources().getString(R.string.server_url) + "ws_upload_vedio_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
                    httpPost.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    // Non-blank lines are joined with no separator and blank lines are dropped.
                    // For example, the lines "{", "" and "\"List\":[]}" become "{\"List\":[]}".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    Log.i("DDDDDDDDDD", "json:" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject o = new JSONObject(tokener);
                    // When the "List" key is missing or the array is empty, loaded stays empty and
                    // no toast appears, since failed stays false. A row lacking a field throws
                    // into the catch, yet the rows parsed before it remain in loaded and are still
                    // shown.
                    if (o.has("List")) {
                        JSONArray jsonArray = o.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MyVideoList contestList = new MyVideoList(jsonObject.getString("VideoId"), jsonObject.getString("Video_title"), jsonObject.getString("videoThumb"), jsonObject.getString("date"));
                                // Rows are collected here and appended to listGallery in
                                // onPostExecute on the UI thread.
                                loaded.add(contestList);
                            }
                            Log.i("GalleryListActivity", "List: " + loaded.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // The connection manager is shut down whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Rows are appended rather than swapped in, so the list shows what this single
                // load fetched plus anything already in it.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // When offline the task never runs: the progress bar stays hidden and the list stays
        // empty, with only the toast shown.
        if (isInternetAvailable()) {
            shareTast.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, or when the active one is not both
        // connected and available.
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * The argument holds the video id passed from showPopup. Delete turns it back into a string
     * for sendItem, while Cancel or a tap outside the cancelable dialog just closes it.
     */
    public void delItem(int itemPosition) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MyVideoListActivity.this, R.style.MyDialogTheme);
        alert.setMessage("Confirm Delete ?");
        alert.setCancelable(true);
        alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                sendItem(String.valueOf(itemPosition));
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public void sendItem(final String VideoId) {
        // The row is captured now, so a long-press made while the request is running does not
        // change which row gets removed.
        final MyVideoList row = selectedRow;
        AsyncTask<Void, Void, Void> shareTast = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset on each run, so a failed delete cannot reuse the status of an earlier
                // successful one.
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_delete_video.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("VideoId", VideoId));
                    Log.i("VideoId Id", "VideoId:" + VideoId);
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
                    httpPost.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(tokener);
                    // If the "status" key is missing, getInt throws into the catch with status
                    // still 0, so the row is kept and the fixed failure message is shown.
                    status = jsonObject.getInt("status");
                    message = jsonObject.getString("message");
                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete video";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // The toast shows either the server's message or the fixed text from the catch.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only a status of exactly 1 removes the row locally. Every other value leaves the
                // list unchanged.
                if (status == 1) {
                    System.out.println("SECOND position3: " + p);
                    listClear(row);

                }
            }
        };

        if (isInternetAvailable()) {
            shareTast.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(MyVideoList row) {
        // The row comes from the long-press for this delete. This removes the row locally without
        // reloading from the server.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the per-row dialog with the title rendered as HTML. Delete dismisses it and asks for
     * confirmation through delItem. Edit dismisses it and opens EditVideoActivity with the id as a
     * string and this screen as caller.
     */
    private void showPopup(View v, final int videoId, String videoTitle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Inflate popup_layout.xml view
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_layout, null);

        // Set popup_layout.xml to AlertDialog builder
        alertDialog.setView(view);

        // Set the video title as dialog title
        alertDialog.setTitle(Html.fromHtml(videoTitle));

        // Init buttons of popup_layout.xml layout
        Button delete = view.findViewById(R.id.BTdelete);
        Button edit = view.findViewById(R.id.BTedit);

        // Show AlertDialog
        AlertDialog dialog = alertDialog.create();
        // The dialog is shown before the listeners are attached, which works because a click can
        // only arrive after show returns.
        dialog.show();

        // Delete Button Listener
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
                delItem(videoId);
            }
        });
        // Edit Button Listener
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
                Intent pos = new Intent(getApplicationContext(), EditVideoActivity.class);
                pos.putExtra("VideoId", videoId + "");
                pos.putExtra("caller", "MyVideoListActivity");
                startActivity(pos);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    /**
     * Renders listGallery rows from item_gallery_delete. Its public view fields are overwritten on
     * each getView call, so they only ever refer to the row bound last.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        public TextView image_title;
        public Button BTdelete;
        public TextView date;
        public ImageView image_thumb;

        public AdapterGallery(Context c) {
            // Get the context
            mContext = c;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int listGallery) {
            // The parameter shadows the outer list field, so this returns the position itself,
            // boxed, rather than a MyVideoList.
            return listGallery;
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position, so ids shift after listClear removes a row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // no recycled row, inflate one from item_gallery_delete.xml
                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            image_title = (TextView) convertView.findViewById(R.id.image_title);
            image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The per-row delete button is always hidden, so deleting goes only through the
            // long-press dialog.
            BTdelete.setVisibility(View.GONE);

            MyVideoList list;
            // get the item at this position
            list = listGallery.get(position);
            // API 24 and up use fromHtml with the legacy mode flag, while older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles longer than 20 characters are cut to the first 20 plus "...". A
                // 25-character title shows 20 characters and the dots, while one of exactly 20
                // shows in full.
                if (list.getVideo_title().length() > 20) {
                    image_title.setText(Html.fromHtml(list.getVideo_title().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else
                    image_title.setText(Html.fromHtml(list.getVideo_title(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(list.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (list.getVideo_title().length() > 20) {
                    image_title.setText(Html.fromHtml(list.getVideo_title().substring(0, 20) + "..."));
                } else
                    image_title.setText(Html.fromHtml(list.getVideo_title()));

                date.setText(Html.fromHtml(list.getDate()));
            }

            image_thumb.setFocusable(false);
            // Picasso loads the thumbnail URL asynchronously and shows the video drawable until it
            // arrives. For a recycled view it cancels the earlier request on the same ImageView,
            // so a thumbnail from an old row does not land there.
            Picasso.get().load(listGallery.get(position).getVideoThumb()).placeholder(R.drawable.video).into(image_thumb);
            Log.d(TAG, "getView: listGallery " + listGallery.get(position).getVideoThumb());
            Log.d(TAG, "getView: listGallery " + listGallery.get(position).getVideo_title());
            return convertView;
        }
    }

    /**
     * Holds one row's four strings as the server sent them. Without an equals override,
     * listClear's remove matches by reference and drops exactly the captured object.
     */
    class MyVideoList {
        private String VideoId;
        private String Video_title;
        private String videoThumb;
        private String date;

        public MyVideoList(String VideoId, String Video_title, String videoThumb, String date) {
            this.VideoId = VideoId;
            this.Video_title = Video_title;
            this.videoThumb = videoThumb;
            this.date = date;
        }

        public String getVideoId() {
            return VideoId;
        }

        public void setVideoId(String VideoId) {
            this.VideoId = VideoId;
        }

        public String getVideo_title() {
            return Video_title;
        }

        public void setVideo_title(String Video_title) {
            this.Video_title = Video_title;
        }

        public String getVideoThumb() {
            return videoThumb;
        }

        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
