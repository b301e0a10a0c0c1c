/*
 * Shows one news item fetched by id and lets the user like it, share it and open its image.
 * onCreate reads the id from the launching intent: from pushNotificationId when isNtfc is "1",
 * otherwise from NewsId. getNews then posts that id to the news-detail script in a background task
 * and fills the views from the first parsed NewsM entry. After display, DownloadFile saves the
 * thumbnail to external storage and records its path in imageLoc, which the image-share button
 * attaches when present. sendLikeForNews posts the device id and news id, and it raises the shown
 * like count by one when the server answers status "1".
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class DispChannelNewsActivity extends AppCompatActivity {

    ImageButton BTback, btnlike, btnshare, btnshareText;
    TextView txtTitle, txtNewsTitle, txtDescription, txtlike;
    ImageView imgDetailImage;
    List<NewsM> newsModelList;
    /**
     * newsId is the key sent to both server scripts. ImagePa holds the thumbnail's file extension,
     * set by getNews, and imageLoc holds the saved image path, set by DownloadFile; the share
     * button reads imageLoc.
     */
    String title, newsId = "", NewsTitle = "", ImagePa = "", imageLoc = "", isNtfc = "";
    String device_id;
    private static final String TAG = "TAG";
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_news);

        isNtfc = getIntent().getStringExtra("isNtfc");
        if (isNtfc.equals("1")){
            newsId = getIntent().getStringExtra("pushNotificationId");
            isNtfc = getIntent().getStringExtra("isNtfc");
        }else {
            newsId = getIntent().getStringExtra("NewsId");
            isNtfc = getIntent().getStringExtra("isNtfc");
        }
        // device_id identifies this device to the like script.
        DeviceAccess deviceAccess = new DeviceAccess(DispChannelNewsActivity.this);
        device_id = deviceAccess.getDeviceId();

        // initWidgets must run before getNews and the listeners below, since it creates
        // newsModelList and binds every view they use.
        initWidgets();
        getNews();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // imageLoc stays empty until DownloadFile has set it, so a share before then carries the
        // text alone.
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                System.out.println("ImageLoc: " + imageLoc);
                share.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText());
                share.putExtra(Intent.EXTRA_TEXT, txtNewsTitle.getText().toString() + "\n\n" + txtDescription.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                if (!imageLoc.equals("")) {
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                            "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc)));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                share.setType("image/*");
                startActivity(Intent.createChooser(share, "Share News"));
            }

        });

        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                share.putExtra(Intent.EXTRA_TEXT, txtDescription.getText()+ "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");

                // Text-only sharing: the subject is the full news title and the body is the
                // description plus the app download line.
                share.setType("text/*");
                startActivity(Intent.createChooser(share, "Share News"));
            }

        });


        btnlike.
                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Log.d(TAG, "onClick: like");
                                           sendLikeForNews();
                                       }
                                   }

                );

        // newsModelList has an entry only after getNews has loaded one; before that a tap does nothing.
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsModelList.isEmpty()) {
                    return;
                }
                NewsM model = newsModelList.get(0);
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                // The thumbnail URL is passed under the extra name description.
                intent.putExtra("description", model.getNewsThumb());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Creates the empty list that getNews fills, then binds the views; btnlike maps to btnlike1
     * and btnshareText to btnshare_text.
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
     * Fetches the news detail off the main thread and then fills the views. When no network is
     * reported, only a toast is shown and nothing is loaded.
     */
    private void getNews() {
        Log.d(TAG, "getNews: newsId " + newsId);
        AsyncTask<Void, Void, Void> loadPlaceHolder = new AsyncTask<Void, Void, Void>() {
            // likeCnt is written in doInBackground and read in onPostExecute, which runs after it
            // on the main thread.
            String likeCnt = "";


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... arg) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_news_detail.php";
                    HttpPost httppost = new HttpPost(url);
                    System.out.println("NewsId: " + newsId);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("NewsId", newsId));
                    // The id is form-encoded as UTF-8 under the parameter NewsId.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    // Blank lines are dropped and the rest are joined without separators, so the
                    // body is parsed as one JSON object; e.g. the lines '{', '  ', '"a":1}' become
                    // {"a":1}.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json = json + line;
                        }
                    }
                    reader.close();
                    Log.e("json", "=>" + json);
                    // try parse the string to a JSON object
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObj = new JSONObject(jsonTokener);

                    // Without a NewsDetail array the list stays empty, and onPostExecute then
                    // shows nothing.
                    if (jsonObj.has("NewsDetail")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("NewsDetail");
                        if (jsonArray.length() > 0)

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsObj1 = jsonArray.getJSONObject(i);

                                // getString throws JSONException if any of the five keys is
                                // missing, which the catch below logs; entries added before that
                                // stay in the list.
                                NewsM newsModel = new NewsM(newsObj1.getString("NewsId"), newsObj1.getString("NewsTitle"), newsObj1.getString("NewsThumb"), newsObj1.getString("newsDesc"), newsObj1.getString("like_cnt"));
                                newsModelList.add(newsModel);
                                // With several entries, likeCnt ends as the last entry's count
                                // while the views show the first entry; an empty count becomes
                                // "0".
                                likeCnt = newsObj1.getString("like_cnt");
                                if (likeCnt.equals("")){
                                    likeCnt = "0";
                                }
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and failure alike, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void arg) {
                // Only the first entry is shown. An empty list (a failed load) shows nothing.
                if (newsModelList.isEmpty()) {
                    return;
                }
                NewsM model = newsModelList.get(0);
                // The flags form of Html.fromHtml exists from API 24, and older devices use the
                // one-argument form; both branches fill the same views the same way.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (model.getNewsTitle().equals("") || model.getNewsTitle() == null) {
                        model.setNewsTitle("");
                    }
                    // The toolbar title is cut to 15 characters plus "...", e.g. a 20-character
                    // title shows its first 15; the full title goes to txtNewsTitle.
                    if (model.getNewsTitle().length() > 15) {
                        txtTitle.setText(Html.fromHtml(model.getNewsTitle().substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        txtTitle.setText(Html.fromHtml(model.getNewsTitle(), Html.FROM_HTML_MODE_LEGACY));
                    }

                    txtNewsTitle.setText(Html.fromHtml(model.getNewsTitle(), Html.FROM_HTML_MODE_LEGACY));

                    txtlike.setText(likeCnt);

                    if (model.getNewsDesc().equals("") || model.getNewsDesc() == null) {
                        model.setNewsDesc("");
                    }
                    // LinkMovementMethod makes links in the HTML description tappable.
                    txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    txtDescription.setText(Html.fromHtml(model.getNewsDesc(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (model.getNewsTitle().equals("") || model.getNewsTitle() == null) {
                        model.setNewsTitle("");
                    }
                    if (model.getNewsTitle().length() > 15) {
                        txtTitle.setText(Html.fromHtml(model.getNewsTitle().substring(0, 15) + "..."));
                    } else {
                        txtTitle.setText(Html.fromHtml(model.getNewsTitle()));
                    }
                    txtNewsTitle.setText(Html.fromHtml(model.getNewsTitle()));
                    txtlike.setText(likeCnt);
                    if (model.getNewsDesc().equals("") || model.getNewsDesc() == null) {
                        model.setNewsDesc("");
                    }
                    txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    txtDescription.setText(Html.fromHtml(model.getNewsDesc()));
                }
                if (model.getNewsThumb().equals("") || model.getNewsThumb() == null) {
                    model.setNewsThumb("");
                }
                // Takes the text after the last dot as the extension, e.g. photo.jpg gives jpg.
                // With no dot, lastIndexOf returns -1, so the whole URL is taken.
                ImagePa = model.getNewsThumb().substring(model.getNewsThumb().lastIndexOf('.') + 1);
                Log.e("ImagePa", "=" + ImagePa);
                // Picasso shows the noimage drawable until the thumbnail loads.
                Picasso.get()
                        .load(model.getNewsThumb())
                        .placeholder(R.drawable.noimage)
                        .into(imgDetailImage);
                // The saved file is named from the displayed, possibly shortened title plus the
                // extension, e.g. "Temple Event" and jpg give "Temple Event.jpg"; the third
                // argument is read into category.
                new DownloadFile().execute(model.getNewsThumb(), txtTitle.getText().toString() + "." + ImagePa, "");
            }

        };
        if (isInternetAvailable()) {
            loadPlaceHolder.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts device_id and news_id to the like script. Only a status of "1" in the reply raises the
     * count on screen; network or JSON errors leave it unchanged.
     */
    private void sendLikeForNews() {
        Log.d(TAG, "sendLikeForNews: device_id " + device_id);
        Log.d(TAG, "sendLikeForNews: newsId " + newsId);
        AsyncTask<Void, Void, Void> loadPlaceHolder = new AsyncTask<Void, Void, Void>() {
            // status starts at 0, so any failure in doInBackground counts as not liked.
            int status = 0;

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_send_like.php");
                    System.out.println("device_id" + device_id);
                    System.out.println("newsId: " + newsId);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("news_id", newsId));
                    // No charset is given here, so the library's default form encoding applies,
                    // unlike the UTF-8 entity in getNews.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    System.out.println("nameValuePairs" + nameValuePairs);
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json = json + line;
                        }
                    }
                    reader.close();
                    System.out.println("RES: " + json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.d(TAG, "doInBackground: like count " + jsonObject.getString("status"));
                    if (jsonObject.getString("status").equals("1")) {
                        status = 1;
                    } else status = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (status == 1) {
                    System.out.println("Like Cnt: " + txtlike.getText());
                    // Adds one to the shown count instead of fetching it again, e.g. 5 becomes 6;
                    // this relies on txtlike holding a plain integer, as set from likeCnt.
                    txtlike.setText("" + (Integer.parseInt(txtlike.getText().toString()) + 1));
                }
            }
        };
        loadPlaceHolder.execute();
    }

    /**
     * Holds one entry of the NewsDetail array as strings, in the order the constructor takes them.
     * As an inner, non-static class, each instance is tied to an activity instance.
     */
    class NewsM {
        private String NewsId;
        private String NewsTitle;
        private String NewsThumb;
        private String newsDesc;
        private String like_cnt;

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

    /**
     * Returns true only when an active network exists and is both connected and available. getNews
     * checks this before starting; sendLikeForNews does not.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Saves an image URL to a file in a picture folder under external storage and records its path
     * in imageLoc. It takes the URL, the file name and a third string.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String category = strings[2];

            // mkdirs creates both folder levels when they are missing.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "picture");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File pdfFile = new File(folder, fileName);


            try {
                // Returns without saving when the name resolves outside the folder, e.g. a title
                // with ../ segments. The separator suffix also rejects sibling folders whose names
                // merely begin with picture.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An existing non-empty file with the same name is reused without downloading again, even if
                // the image at the URL has changed.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    // The path is recorded in every branch that passes the path check.
                    imageLoc = pdfFile.getPath();
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    imageLoc = pdfFile.getPath();
                } else {
                    imageLoc = pdfFile.getPath();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }
}
