/*
 * Shows a grid of videos for one category fetched from the server, plus an advertising page in a
 * WebView. onCreate reads the intent extras and builds the widgets and adapter in initWidgets.
 * getGallery then posts the category id from a background AsyncTask, parses the JSON videoList
 * into VideoM objects and appends them to listGallery on the UI thread, where AdapterGallery reads
 * them to draw each cell. Tapping a cell opens Youtube_Activity or DisplayVideo, depending on the
 * item's flag. Back cancels a running load and, when the isNtfc extra is "1", opens MenuActivity
 * before closing.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.File;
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

public class VideosActivity extends AppCompatActivity {
    WebView webView1;
    String fileUrl, directory;
    /**
     * Created once in initWidgets; getGallery's onPostExecute calls notifyDataSetChanged on it
     * after appending to listGallery.
     */
    AdapterGallery mAdapter;
    String type;
    ProgressBar progressBar;
    ImageButton BTadd, btnBack;
    TextView title;
    String cat_id;
    GridView gridViewVideo;
    /**
     * Shared by getView and the click handler, so whichever ran last decides what it holds.
     */
    VideoM item;
    String videoPa;
    /**
     * Backing list for AdapterGallery, which reads it directly; it is only appended to, and only
     * on the UI thread in onPostExecute.
     */
    ArrayList<VideoM> listGallery;
    public static final int progress_bar_type = 0;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    String server_url = "";
    /**
     * These detail fields are filled from the tapped VideoM in the click handler just before they
     * are copied into intent extras.
     */
    String youtube_url = "", youtube_flag = "";
    String sLikeCount = "";
    String sTitle = "", sDescription = "";
    /**
     * Raw "isNtfc" extra, passed on unchanged to whichever player screen opens; getStringExtra
     * gives null when the launcher did not set it.
     */
    String isNtfc = "";
    String caller = "";
    private static final String TAG = "TAG";

    SuperActivityToast superActivityToast;
    String device_id;
    /**
     * Assigned only when getGallery actually starts the task, so it stays null when the network
     * check failed.
     */
    AsyncTask<Void, Void, Void> galleryTask;

    /**
     * One grid entry built from a videoList JSON object; the click handler reads its public fields
     * directly as well as through the getters. The constructor does not set created_on and
     * updated_on, so they stay null.
     */
    public class VideoM {
        public int id;
        public String title;
        public String image_url;
        public String u_url;
        public String like_cnt;
        public String desc;
        public String u_flag;
        public String video_icon;
        public String created_on;
        public String updated_on;

        public VideoM(int id, String title, String image_url, String u_url, String like_cnt, String desc,
                      String u_flag, String video_icon) {
            super();
            this.id = id;
            this.title = title;
            this.image_url = image_url;
            this.u_url = u_url;
            this.like_cnt = like_cnt;
            this.desc = desc;
            this.u_flag = u_flag;
            this.video_icon = video_icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getU_url() {
            return u_url;
        }

        public void setU_url(String u_url) {
            this.u_url = u_url;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public void setLike_cnt(String like_cnt) {
            this.like_cnt = like_cnt;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getU_flag() {
            return u_flag;
        }

        public void setU_flag(String u_flag) {
            this.u_flag = u_flag;
        }

        public String getVideo_icon() {
            return video_icon;
        }

        public void setVideo_icon(String video_icon) {
            this.video_icon = video_icon;
        }
    }

    /**
     * Holds no copy of the data: it reads the activity's listGallery, so appending to that list
     * and calling notifyDataSetChanged is enough to refresh the grid.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;

        public AdapterGallery(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the VideoM, so callers that need the
            // entry index listGallery themselves, as the click handler does.
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the GridView passes one, and inflates item_magazine only
            // when convertView is null.
            View view = convertView;
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_magazine, null);
            }
            item = listGallery.get(position);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(item.getTitle());
            ImageView imageMag = (ImageView) view.findViewById(R.id.imageMag);
            // The thumbnail comes from video_icon, which holds the JSON image_name; the video
            // drawable is shown until Picasso finishes loading.
            Picasso.get().load(item.getVideo_icon()).placeholder(R.drawable.video).into(imageMag);
            // Takes the text after the last dot of image_url as an extension, e.g. "clip.mp4"
            // gives "mp4"; with no dot, lastIndexOf returns -1, so the whole string is kept. The
            // value is only logged.
            videoPa = item.getImage_url().substring(item.getImage_url().lastIndexOf('.') + 1);
            Log.e("videoPath", "=>" + videoPa);
            Log.d(TAG, "getView: listGallery img " + listGallery.get(position).getImage_url());
            Log.d(TAG, "getView: listGallery vdi " + listGallery.get(position).getVideo_icon());
            Log.d(TAG, "getView: listGallery url " + listGallery.get(position).getU_url());
            Log.d(TAG, "getView: listGallery title " + listGallery.get(position).getTitle());
            return view;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_activity);

        // Read before initWidgets, because initWidgets truncates type and shows it as the title.
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("name");
        isNtfc = getIntent().getStringExtra("isNtfc");

        // The extra is read first and then overwritten by DeviceAccess, so device_id always ends
        // up holding the DeviceAccess value.
        device_id = getIntent().getStringExtra("device_id");
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        // Must run before getGallery, because the task's callbacks use progressBar, listGallery
        // and mAdapter, which are created here.
        initWidgets();
        webView1 = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView1.getSettings();
        settings.setJavaScriptEnabled(true);
        // Clearing the cache, including disk files, before loading means the advertising page is
        // fetched again and not shown from a stored copy.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        getGallery();
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads the tapped entry from listGallery by position, since the adapter's getItem
                // returns only the position.
                item = listGallery.get(position);

                // String.valueOf turns a null field into the text "null" instead of throwing.
                youtube_url = String.valueOf(item.u_url);
                Log.e("youtube_url", "=>" + youtube_url);
                youtube_flag = String.valueOf(item.u_flag);
                Log.e("youtube_flag", "=>" + youtube_flag);

                sLikeCount = String.valueOf(item.like_cnt);
                Log.e("sLikeCount", "=>" + sLikeCount);

                sTitle = String.valueOf(item.title);
                Log.e("sTitle", "=>" + sTitle);

                sDescription = String.valueOf(item.desc);
                Log.e("sDescription", "=>" + sDescription);


                Log.d(TAG, "onItemClick: item.id " + item.id);
                // Flag "u" sends the full details to Youtube_Activity; any other value, including
                // "null", opens DisplayVideo with only the id and isNtfc.
                if (youtube_flag.equals("u")) {
                    Intent intent = new Intent(getApplicationContext(), Youtube_Activity.class);
                    // Prefixing with "" makes the int id a String extra, so the receiving screen
                    // has to read it as a string.
                    intent.putExtra("id", "" + item.id);
                    intent.putExtra("title", "" + sTitle);
                    intent.putExtra("desc", "" + sDescription);
                    intent.putExtra("url", "" + youtube_url);
                    intent.putExtra("like_cnt", "" + sLikeCount);
                    intent.putExtra("isNtfc", isNtfc);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), DisplayVideo.class);
                    intent.putExtra("id", "" + item.id);
                    intent.putExtra("isNtfc", isNtfc);
                    startActivity(intent);
                }
            }

        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; other keys reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // If a load is still showing, Back cancels it.
        if (progressBar.getVisibility() == View.VISIBLE) {
            // The bar is visible only between onPreExecute and onPostExecute, so galleryTask is
            // the running task here. cancel(true) interrupts its thread, and AsyncTask then skips
            // onPostExecute, so nothing is appended.
            galleryTask.cancel(true);
        }
        String ntfc = getIntent().getStringExtra("isNtfc");
        // Reads the extra again instead of the isNtfc field; for "1", MenuActivity is started
        // before this screen finishes, so the user lands on the menu.
        if (ntfc.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            startActivity(intent);
        }
        finish();
        // Called right after finish so the closing uses the slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        title = (TextView) findViewById(R.id.title);
        // Titles over 20 characters are cut to the first 20 plus "...", e.g. a 25-character name
        // is shown as 23 characters; the text is then parsed as HTML, so entities are rendered.
        if (type.length() > 20) {
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older releases use the
            // one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.setText(Html.fromHtml(type.substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml(type.substring(0, 20) + "..."));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.setText(Html.fromHtml(type, Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml(type));
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Stays hidden until onPreExecute shows it; onBackPressed uses its visibility to tell
        // whether a load is running.
        progressBar.setVisibility(View.GONE);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTadd.setVisibility(View.GONE);
        btnBack = (ImageButton) findViewById(R.id.BTback);
        // Must exist before the adapter is attached, since the GridView may call getCount as soon
        // as setAdapter runs.
        listGallery = new ArrayList<VideoM>();
        mAdapter = new AdapterGallery(getApplicationContext());
        gridViewVideo = (GridView) findViewById(R.id.gridViewVideo);
        gridViewVideo.setAdapter(mAdapter);
    }

    private void getGallery() {
        Log.d(TAG, "getGallery: cat_id " + cat_id);
        // The task is built on every call, but it is executed only when the network check passes.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Items are collected here on the background thread and copied into listGallery only
            // in onPostExecute, so the adapter's list changes only on the UI thread.
            ArrayList<VideoM> loaded = new ArrayList<VideoM>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // A progress toast runs alongside the progress bar, and onPostExecute hides both.
                superActivityToast = new SuperActivityToast(VideosActivity.this, SuperToast.Type.PROGRESS);
                superActivityToast.setText("Loading...");
                superActivityToast.setIndeterminate(true);
                superActivityToast.setProgressIndeterminate(true);
                superActivityToast.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {


                    String url = getResources().getString(R.string.server_url) + "ws_tarunsagarji_video.php";
                    HttpPost httppost = new HttpPost(url);

                    System.out.println("cat_id: " + cat_id);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // The category id is sent as the form field "type", URL-encoded as UTF-8.
                    nameValuePairs.add(new BasicNameValuePair("type", cat_id));
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    Log.i("VIDEO_SEND", " : " + nameValuePairs);

                    httppost.setEntity(entity);

                    HttpResponse httpResponse = httpclient.execute(httppost);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // Blank lines are dropped and the remaining lines are joined without
                        // separators; for JSON, line breaks are only whitespace.
                        if (!line.trim().equals("")) {
                            builder.append(line);
                        }
                    }
                    reader.close();
                    String s = builder.toString();
                    Log.i("VIDEO_Responce", " : " + s);
                    JSONTokener tokener = new JSONTokener(s);

                    JSONObject finalObj = new JSONObject(tokener);
                    // A missing or empty videoList leaves loaded empty, so the grid shows nothing.
                    if (finalObj.has("videoList")) {
                        JSONArray jsonArray = finalObj.getJSONArray("videoList");

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data1 = jsonArray.getJSONObject(i);
                                // The JSON keys map to the constructor in order: description goes
                                // to image_url, utube_url to u_url, descr to desc, utube_flag to
                                // u_flag and image_name to video_icon. A missing key throws
                                // JSONException and ends the loop, but entries added before it are
                                // kept.
                                VideoM item = new VideoM(json_data1.getInt("id"), json_data1.getString("title"),
                                        json_data1.getString("description"), json_data1.getString("utube_url"),
                                        json_data1.getString("like_cnt"), json_data1.getString("descr"),
                                        json_data1.getString("utube_flag"), json_data1.getString("image_name"));
                                loaded.add(item);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any network or parse failure is only logged; onPostExecute still runs with
                    // whatever was loaded.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs in finally so the client's connections are released on both success and
                    // failure.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                superActivityToast.dismiss();
                // addAll appends, so a second getGallery call would duplicate entries; onCreate
                // calls it once.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        if (isInternetAvailable()) {
            galleryTask = task;
            task.execute();
        } else {
            // With no network the task is never started, galleryTask stays null and the grid stays
            // empty.
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        // Returns false when there is no active network; otherwise the active network must be both
        // connected and available.
        if (mWifi == null || !connManager.getActiveNetworkInfo().isConnected()
                || !connManager.getActiveNetworkInfo().isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens a local video file in an app the user picks. The path becomes a content URI through
     * the app's FileProvider authority, read access to that URI is granted, and a chooser wraps
     * the intent. getUriForFile throws IllegalArgumentException when the file lies outside the
     * provider's configured paths.
     */
    public void showPdf(String path) {
        File file = new File(path);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file), "video/*");
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target = Intent.createChooser(target, "Open video using");
        startActivity(target);
    }
}
