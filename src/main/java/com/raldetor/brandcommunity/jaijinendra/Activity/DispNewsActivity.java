/*
 * Shows one news item fetched from the server and lets the user like it and share it. onCreate
 * takes the news id from the launching intent, binds the views and calls getNews. getNews posts
 * the id on a background task, parses the "NewsDetail" array into newsModelList and then, on the
 * UI thread, fills the title, description and like count from the first entry. That step also
 * loads the thumbnail and starts DownloadFile, which saves the image and publishes its path
 * through imageLoc for the image share button. sendLikeForNews posts the device and news ids and
 * raises the shown count when the server answers status "1".
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DispNewsActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    ImageButton BTback, btnshare, btnshareText, btnlike;
    TextView txtTitle, txtlike, txtNewsTitle, txtDescription;
    String title, device_id;
    /**
     * Id sent to both server calls; it is set once in onCreate and never changed afterwards.
     */
    String newsId = "";
    /**
     * ImagePa holds the text after the last '.' of the thumbnail URL and is used as the extension
     * of the saved file.
     */
    String NewsTitle = "", ImagePa = "";
    ImageView imgDetailImage;
    /**
     * Written by DownloadFile on a background thread and read by the share click on the UI thread,
     * hence volatile.
     */
    volatile String imageLoc = "";
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Filled on the background thread of getNews; only its first entry is ever shown or opened.
     */
    List<NewsM> newsModelList;
    /**
     * Flag copied from the intent and forwarded to NewsActivity when leaving a screen that was
     * opened from a notification.
     */
    String isNtfc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_news);
        isNtfc = getIntent().getStringExtra("isNtfc");
        // A "1" marks a launch from a push notification, whose id comes under a different extra
        // key than a launch from the list.
        if (isNtfc.equals("1")) {
            newsId = getIntent().getStringExtra("pushNotificationId");
            isNtfc = getIntent().getStringExtra("isNtfc");
        } else {
            newsId = getIntent().getStringExtra("NewsId");
            isNtfc = getIntent().getStringExtra("isNtfc");
        }
        // This device id is only sent with the like request.
        device_id = new DeviceAccess(this).getDeviceId();
        // Views and newsModelList must exist before getNews runs and before the listeners below
        // touch them.
        initWidgets();
        // getNews returns at once; the views are filled later, when its task finishes.
        getNews();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as onBackPressed: a notification launch first opens NewsActivity,
                // and every path then finishes with the slide animation.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), NewsActivity.class);
                    intent.putExtra("isNtfc", "" + isNtfc);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                System.out.println("ImageLoc: " + imageLoc);
                // The subject is the shortened toolbar title, while the text carries the full
                // title and the description.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText());
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtNewsTitle.getText().toString() + "\n\n" + txtDescription.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                // imageLoc is the storage path that DownloadFile sets once the thumbnail file
                // is fully downloaded or found. Before that, the text is shared alone.
                if (!imageLoc.equals("")) {
                    // FileProvider turns the storage path into a content URI, and the read grant
                    // added next lets the chosen app open it.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                            "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share News"));
            }
        });
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Unlike the image share, the subject here is the full news title and no file is
                // attached.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtDescription.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                shareIntent.setType("text/*");
                startActivity(Intent.createChooser(shareIntent, "Share News"));
            }
        });
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: like");
                // No connectivity check is made here; each tap sends one like request.
                sendLikeForNews();
            }
        });
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list stays empty until getNews has finished, and for good if the request
                // failed, so taps before then do nothing.
                if (newsModelList.isEmpty()) {
                    return;
                }
                NewsM mModel = newsModelList.get(0);
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                // The thumbnail URL is passed under the "description" extra key.
                intent.putExtra("description", mModel.getNewsThumb());
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back key is consumed here; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A notification launch (flag "1") starts NewsActivity, passing the flag on, before finishing;
     * any other launch just finishes.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), NewsActivity.class);
            intent.putExtra("isNtfc", "" + isNtfc);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Also creates newsModelList; must run after setContentView so that findViewById finds the
     * views.
     */
    private void initWidgets() {
        newsModelList = new ArrayList<>();
        BTback = findViewById(R.id.BTback);
        btnlike = findViewById(R.id.btnlike1);
        txtTitle = findViewById(R.id.title);
        txtlike = findViewById(R.id.txtlike);
        btnshare = findViewById(R.id.btnshare);
        btnshareText = findViewById(R.id.btnshare_text);
        txtNewsTitle = findViewById(R.id.txtNewsTitle);
        txtDescription = findViewById(R.id.txtDescription);
        imgDetailImage = findViewById(R.id.imgDetailImage);
    }

    /**
     * The request runs only when isInternetAvailable reports a network; otherwise a toast is shown
     * and the views keep their layout defaults.
     */
    private void getNews() {
        Log.d(TAG, "getNews: newsId " + newsId);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            String json;
            // Like count of the last parsed entry, replaced by "0" when the server sends an empty
            // string.
            String likeCnt = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    String host_url = getResources().getString(R.string.server_url);
                    String apiUrl = host_url + "ws_news_detail.php";
                    HttpPost httpPost = new HttpPost(apiUrl);
                    System.out.println("NewsId: " + newsId);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("NewsId", newsId));
                                       // The form body is encoded as UTF-8 so that the id is sent
                                       // unchanged.
                                       UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    httpPost.setEntity(urlEncodedFormEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    json = "";
                    try {
                        // Blank lines are dropped and the rest are joined without separators, so
                        // line breaks in the body are lost.
                        while ((line = reader.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                json = json + line;
                            }
                        }
                    } finally {
                        // The reader is closed first, and the connection manager is shut down even
                        // if closing throws.
                        try {
                            reader.close();
                        } finally {
                            httpClient.getConnectionManager().shutdown();
                        }
                    }
                    Log.e("json", "=>" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A response without "NewsDetail", or with an empty array, leaves the list
                    // empty, so onPostExecute returns early.
                    if (finalResult.has("NewsDetail")) {
                        JSONArray jsonArray = finalResult.getJSONArray("NewsDetail");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException if any of the five keys is
                                // missing; the catch below then logs it, and the entries added
                                // before stay in the list.
                                NewsM mModel = new NewsM(jsonObject.getString("NewsId"),
                                        jsonObject.getString("NewsTitle"),
                                        jsonObject.getString("NewsThumb"),
                                        jsonObject.getString("newsDesc"),
                                        jsonObject.getString("like_cnt"));
                                newsModelList.add(mModel);
                                // With several entries, likeCnt ends as the last entry's value,
                                // while the views show the first entry.
                                likeCnt = jsonObject.getString("like_cnt");
                                if (likeCnt.equals("")) {
                                    likeCnt = "0";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // nothing to show when the request failed or returned no news
                if (newsModelList.isEmpty()) {
                    return;
                }
                NewsM mModel = newsModelList.get(0);
                // API 24 added the flags overload of fromHtml, used here in legacy mode. Both
                // branches do the same work, so any change must be made in both.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (mModel.getNewsTitle().equals("") || mModel.getNewsTitle() == null) {
                        mModel.setNewsTitle("");
                    }
                    // The toolbar title is cut to 15 characters plus "...": a 20-character title
                    // shows its first 15 characters, and one of 15 or fewer is shown whole.
                    if (mModel.getNewsTitle().length() > 15) {
                        txtTitle.setText(Html.fromHtml(mModel.getNewsTitle().substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        txtTitle.setText(Html.fromHtml(mModel.getNewsTitle(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    // The body title always shows the full text.
                    txtNewsTitle.setText(Html.fromHtml(mModel.getNewsTitle(), Html.FROM_HTML_MODE_LEGACY));
                    txtlike.setText(likeCnt);
                    if (mModel.getNewsDesc().equals("") || mModel.getNewsDesc() == null) {
                        mModel.setNewsDesc("");
                    }
                    // LinkMovementMethod makes the links in the HTML description tappable.
                    txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    txtDescription.setText(Html.fromHtml(mModel.getNewsDesc(), Html.FROM_HTML_MODE_LEGACY));

                } else {
                    if (mModel.getNewsTitle().equals("") || mModel.getNewsTitle() == null) {
                        mModel.setNewsTitle("");
                    }
                    if (mModel.getNewsTitle().length() > 15) {
                        txtTitle.setText(Html.fromHtml(mModel.getNewsTitle().substring(0, 15) + "..."));
                    } else {
                        txtTitle.setText(Html.fromHtml(mModel.getNewsTitle()));
                    }
                    txtNewsTitle.setText(Html.fromHtml(mModel.getNewsTitle()));
                    txtlike.setText(likeCnt);
                    if (mModel.getNewsDesc().equals("") || mModel.getNewsDesc() == null) {
                        mModel.setNewsDesc("");
                    }
                    txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    txtDescription.setText(Html.fromHtml(mModel.getNewsDesc()));
                }
                if (mModel.getNewsThumb().equals("") || mModel.getNewsThumb() == null) {
                    mModel.setNewsThumb("");
                }
                // Takes the text after the last '.': ".../img/a.jpg" gives "jpg". With no dot,
                // lastIndexOf returns -1 and the whole URL is taken.
                ImagePa = mModel.getNewsThumb().substring(mModel.getNewsThumb().lastIndexOf('.') + 1);
                Log.e("ImagePa", "=" + ImagePa);
                Picasso.get().load(mModel.getNewsThumb()).placeholder(R.drawable.noimage).into(imgDetailImage);
                // The file name is the shown toolbar text plus the extension, so two items whose
                // first 15 title characters match map to the same file, which DownloadFile then
                // reuses.
                new DownloadFile().execute(mModel.getNewsThumb(),
                        txtTitle.getText().toString() + "." + ImagePa, "");

            }
        };
        // With no network the task is never run, so the list stays empty and image taps do
        // nothing.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a name that climbs out of dir fails. The
     * added separator keeps a sibling such as "picture2" from matching "picture".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        return (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Sends one like for newsId from this device; the UI count changes only after the server
     * confirms.
     */
    private void sendLikeForNews() {
        Log.d(TAG, "sendLikeForNews: device_id " + device_id);
        Log.d(TAG, "sendLikeForNews: newsId " + newsId);
        AsyncTask<Void, Void, Void> makeList = new AsyncTask<Void, Void, Void>() {
            String json;
            // Stays 0 unless the server answers status "1", including when the request or the
            // parsing fails.
            int status = 0;

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    String host_url = getResources().getString(R.string.server_url);
                    String apiUrl = host_url + "ws_send_like.php";
                    HttpPost httpPost = new HttpPost(apiUrl);
                    System.out.println("device_id" + device_id);
                    System.out.println("newsId: " + newsId);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("news_id", newsId));
                    // No charset is given here, unlike in the detail request, so the library's
                    // default form encoding is used.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs);
                    System.out.println("nameValuePairs" + nameValuePairs);
                    httpPost.setEntity(urlEncodedFormEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    json = "";
                    try {
                        while ((line = reader.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                json = json + line;
                            }
                        }
                    } finally {
                        try {
                            reader.close();
                        } finally {
                            httpClient.getConnectionManager().shutdown();
                        }
                    }
                    System.out.println("RES: " + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.d(TAG, "doInBackground: like count " + finalResult.getString("status"));
                    // Any other status counts as not liked. A missing "status" key throws
                    // JSONException, and the catch leaves status at 0.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // result on ui screen
                if (status == 1) {
                    System.out.println("Like Cnt: " + txtlike.getText());
                    // The shown count is raised by one locally instead of being fetched again.
                    // An empty count is taken as 0; otherwise txtlike must hold a plain number.
                    String shownCnt = txtlike.getText().toString();
                    // For example, "12" becomes "13", and an empty count becomes "1".
                    txtlike.setText("" + ((shownCnt.equals("") ? 0 : Integer.parseInt(shownCnt)) + 1));
                }
            }
        };
        makeList.execute();
    }


    /**
     * Saves the thumbnail to a fixed folder on external storage. Its arguments are the URL, the
     * file name and an item type; it always returns null, and its only output is imageLoc.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... f_url) {

            String fileurl = f_url[0];

            String filename = f_url[1];
            String ITEM_TYPE = f_url[2];
            File outputFile = null;
            String file_path = Environment.getExternalStorageDirectory().toString();

            // The folder is created on first use. The file name comes from the caller and is
            // checked against this folder below.
            File dirs = new File(file_path, "Jai Jinendra" + File.separatorChar + "picture");

            if (!dirs.exists()) {
                dirs.mkdirs();
            }

            outputFile = new File(dirs, filename);

            try {
                        // A name that resolves outside the folder stops the task with imageLoc
                        // left unchanged.
                        if (!isInsideDir(dirs, outputFile)) {
                            return null;
                        }

                        // A file that already exists under this name is reused without downloading
                        // again. imageLoc points at it once it exists with content.
                        if (!outputFile.exists()) {
                            // The empty file is created first. If the download throws or writes
                            // nothing, the finally block deletes it, so a later run downloads
                            // again instead of reusing an empty file.
                            outputFile.createNewFile();
                            boolean downloaded = false;
                            try {
                                FileDownloader.downloadFile(fileurl, outputFile);
                                // Success is judged only by the file having some content
                                // afterwards.
                                downloaded = outputFile.length() > 0;
                            } finally {
                                if (!downloaded) {
                                    outputFile.delete();
                                }
                            }
                            if (downloaded) {
                                imageLoc = outputFile.getPath();
                            }
                        } else {
                            imageLoc = outputFile.getPath();

                        }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String bm) {

            super.onPostExecute(bm);
        }

    }

    /**
     * Holds one "NewsDetail" entry. All fields are strings exactly as read from the JSON,
     * including the like count.
     */
    class NewsM {
        private String NewsId, NewsTitle, NewsThumb, newsDesc, like_cnt;

        public NewsM(String newsId, String newsTitle, String newsThumb, String newsDesc, String like_cnt) {
            NewsId = newsId;
            NewsTitle = newsTitle;
            NewsThumb = newsThumb;
            this.newsDesc = newsDesc;
            this.like_cnt = like_cnt;
        }

        public String getNewsId() {
            return NewsId;
        }

        public void setNewsId(String newsId) {
            NewsId = newsId;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            NewsTitle = newsTitle;
        }

        public String getNewsThumb() {
            return NewsThumb;
        }

        public void setNewsThumb(String newsThumb) {
            NewsThumb = newsThumb;
        }

        public String getNewsDesc() {
            return newsDesc;
        }

        public void setNewsDesc(String newsDesc) {
            this.newsDesc = newsDesc;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public void setLike_cnt(String like_cnt) {
            this.like_cnt = like_cnt;
        }
    }
}
