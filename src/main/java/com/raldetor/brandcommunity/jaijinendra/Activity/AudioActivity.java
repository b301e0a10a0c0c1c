/*
 * Shows a grid of audio items for one category and opens a detail screen for the item tapped.
 * onCreate reads the "cat_id" and "name" extras. initWidgets then builds the title, the empty row
 * list, its adapter and an advert web view. getGallery posts cat_id to the server on a background
 * task and hands the parsed rows to the adapter on the main thread. AdapterGallery reads
 * listGallery directly, so that list is the state the grid shows, and only onPostExecute changes
 * it. When the screen was started with "isNtfc" equal to "1", going back reopens MenuActivity
 * first.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AudioModle;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AudioActivity extends AppCompatActivity {

    TextView title;
    ImageButton BTadd, BTback;
    private static final String TAG = "TAG";
    ProgressBar progressBar;
    GridView gridViewAudio;
    /**
     * Rows shown by the grid. AdapterGallery indexes this list by position, so initWidgets must
     * create it before the adapter is attached.
     */
    ArrayList<AudioModle> listGallery;
    /**
     * audioPa is rewritten by every getView call with the file extension of that row's path, so it
     * holds the value for whichever row was bound last.
     */
    String server_url = "", type, fileUrl, directory, cat_id, audioid = "", audioPa;
    public static final int progress_bar_type = 0;
    AdapterGallery mAdapter;
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        // Both extras are read before initWidgets, because it uses type for the title and
        // getGallery sends cat_id. initWidgets calls length on type, so the "name" extra must be
        // present.
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("name");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Order matters: initWidgets creates listGallery, the adapter and the grid that getGallery
        // and the listeners below use.
        initWidgets();
        getGallery();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });


        gridViewAudio.setClickable(true);
        gridViewAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // position indexes listGallery directly, which matches the adapter, whose getItem
                // and getItemId are also plain positions.
                AudioModle audioModle = listGallery.get(position);
                audioModle.getAudioid();
                Log.d(TAG, "onItemClick: "+audioModle.getAudioid());
                Intent i = new Intent(getApplicationContext(), DisplayAudio.class);

                // The id is passed as a string extra, and "isNtfc" is always "0" from this screen.
                i.putExtra("audioid", "" + String.valueOf(audioModle.getAudioid()));
                i.putExtra("isNtfc", "0");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for Back only; other keys get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // The "isNtfc" extra must be present, because equals is called on it. With "1",
        // MenuActivity is started before this screen finishes; any other value only finishes it.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {

            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        title = (TextView) findViewById(R.id.title);
        // Names longer than 20 characters are cut. For example, a 25-character name shows its
        // first 20 characters plus "...", 23 in all. The result is passed through Html.fromHtml,
        // so markup and entities in the name are rendered.
        if (type.length() > 20) {
            title.setText((Html.fromHtml(type.substring(0,20)+"...")));
        }else {
            title.setText((Html.fromHtml(type)));
        }

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTadd.setVisibility(View.GONE);

        // The list must exist before the adapter is attached, because getCount reads its size as
        // soon as the grid lays out.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(getApplicationContext());
        gridViewAudio = (GridView) findViewById(R.id.gridViewAudio);
        gridViewAudio.setAdapter(mAdapter);
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true); // Enable Javascript
        webView1.clearCache(true);
        // The advert page comes from the same server base as the data requests. JavaScript is
        // enabled and the cache is cleared first, so the page is fetched anew.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

    }

    private void getGallery() {
        Log.d(TAG, "getGallery: cat_id "+cat_id);
        // The background step only fills a local list. onPostExecute copies it into listGallery
        // and calls notifyDataSetChanged, so the grid sees new rows only then.
        AsyncTask<Void, Void, Void> postAsyncTask = new AsyncTask<Void, Void, Void>() {
            // Filled only on the background thread and read in onPostExecute after doInBackground
            // returns, so the two threads never use it at the same time.
            ArrayList<AudioModle> loaded = new ArrayList<>();

            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // The category id is posted as the form field "type", encoded as UTF-8.
                    String url = getResources().getString(R.string.server_url) + "ws_audio_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    System.out.println("cat_id: " + cat_id);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", cat_id));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    // Blank lines are dropped, and the remaining lines are joined without line
                    // breaks before parsing.
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(tokener);
                    Log.i("AudioActivity", "Response: " + jsonObject.toString());

                    // A response without "AudioList" leaves loaded empty. Each entry needs an int
                    // audioid plus audio_title, audioThumb and audioPath. A missing key throws
                    // JSONException, which the catch below logs, and entries read before it are
                    // still shown.
                    if (jsonObject.has("AudioList")) {
                        JSONArray imgList = jsonObject.getJSONArray("AudioList");
                        Log.i("AudioList", "imgList: " + imgList.length());
                        if (imgList.length() > 0) {
                            JSONObject sadhuObj;
                            for (int i = 0; i < imgList.length(); i++) {

                                sadhuObj = imgList.getJSONObject(i);

                                AudioModle audioModle = new AudioModle(sadhuObj.getInt("audioid"),
                                        sadhuObj.getString("audio_title"),
                                        sadhuObj.getString("audioThumb"),
                                        sadhuObj.getString("audioPath"));

                                loaded.add(audioModle);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    // Runs on success and on failure, so the client's connections are released
                    // either way.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Rows are appended rather than replacing the list, so each run of the task adds
                // after what is already shown.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // The check runs before execute. With no network the task never starts, the progress bar
        // stays hidden and the grid stays empty.
        if (isInternetAvailable()) {
            postAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An inner class, so it reads listGallery of the enclosing activity and keeps no copy of its
     * own.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;


        public AdapterGallery(Context context) {
            this.mContext = context;

        }


        public int getCount() {
            return listGallery.size();
        }

        /**
         * Returns the position itself, not the AudioModle; callers get the row from listGallery.
         */
        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A recycled view keeps the previous row's content, so the title and image below are
            // set again on every call.
            if (view == null)
                view = View.inflate(mContext, R.layout.item_magazine, null);

            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView imgMag = (ImageView) view.findViewById(R.id.imageMag);

            AudioModle audioModle = listGallery.get(i);
            title.setText(listGallery.get(i).getAudio_title());
            Log.d(TAG, "getView: listGallery " + listGallery.get(i).getAudio_title());
            Log.d(TAG, "getView: listGallery " + listGallery.get(i).getAudioPath());
            Log.d(TAG, "getView: listGallery " + listGallery.get(i).getAudioThumb());

            // Picasso shows noimage until the thumbnail URL loads, then fills this row's
            // ImageView.
            Picasso.get()
                    .load(listGallery.get(i).getAudioThumb())
                    .placeholder(R.drawable.noimage)
                    .into(imgMag);


            // Keeps the text after the last '.'. For example, ".../track.mp3" gives "mp3". With no
            // '.', lastIndexOf returns -1, the substring starts at 0 and the whole path is kept.
            audioPa = audioModle.getAudioPath().substring(audioModle.getAudioPath().lastIndexOf('.') + 1);
            Log.e("audioPath", "=>" + audioPa);

            return view;
        }

    }

    /**
     * True only when an active network exists and is both connected and available. A null active
     * network returns false before the other two checks run.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable();
    }


    public void showPdf(String audiopath) {
        File pdfFile = new File(audiopath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", pdfFile), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Open audio using"));
    }

}
