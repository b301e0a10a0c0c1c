/*
 * Shows one saint's details fetched from the server by id, and saves the photo to external storage
 * so it can be shared. onCreate takes the id from the launch Intent, using pushNotificationId
 * instead of sadhuid when isNtfc is "1". It stores the id in Global.SADHU_ID, binds the views and
 * calls getSadhu. getSadhu's background task posts that id, parses the reply into sadhuModel,
 * fills the views, loads the image with Picasso and then starts DownloadFile, which sets imageLoc.
 * The share button needs imageLoc to be non-empty, and the image tap needs sadhuModel. Back
 * navigation reopens SadhuParichayActivity when the screen was opened from a notification.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class DispSadhuActivity extends AppCompatActivity {


    TextView title1, city, sadhutitle, sadhuinfo, sadhuPanth;
    ProgressBar progressBar;
    ImageButton BTback;
    /**
     * Stays null until the background task parses at least one record; onPostExecute treats null
     * as a failed load.
     */
    SadhuM sadhuModel;
    String sadhuid, title;
    /**
     * "1" marks a launch from a push notification, which changes where the id comes from and where
     * back navigation goes.
     */
    String isNtfc = "";
    /**
     * ImagePa receives the file extension cut from the thumbnail URL, which becomes part of the
     * saved file's name.
     */
    String ImagePa = "", caller = "";
    /**
     * Empty until DownloadFile resolves a local file path; the share button refuses to act while
     * it is empty.
     */
    String imageLoc = ""; // to store images location
    ImageView imgDetailImage;
    ImageButton btnshareText;

    /**
     * Set from the "message" extra only on a non-notification launch.
     */
    String sadhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_sadhu_parichay);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // These first reads are replaced below for a notification launch, where the id arrives as
        // pushNotificationId.
        sadhuid = getIntent().getStringExtra("sadhuid");
        isNtfc = getIntent().getStringExtra("isNtfc");
        caller = getIntent().getStringExtra("caller");

        if(getIntent().getStringExtra("isNtfc").equals("1")){
            sadhuid = getIntent().getStringExtra("pushNotificationId");
        }else {
            sadhuid = getIntent().getStringExtra("sadhuid");
            isNtfc = getIntent().getStringExtra("isNtfc");
            sadhu = getIntent().getStringExtra("message");
        }

        // The background request posts Global.SADHU_ID, so it must be assigned before getSadhu
        // runs.
        Global.SADHU_ID = sadhuid;
        initWidgets();
        getSadhu();

        // Same behaviour as onBackPressed, so the on-screen arrow and the system back key lead to
        // the same place.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent i = new Intent(getApplicationContext(), SadhuParichayActivity.class);
                    i.putExtra("isNtfc", "1");
                    startActivity(i);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });


        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // DownloadFile fills imageLoc once the photo is saved; before that there is no
                // file to attach.
                if (imageLoc.equals("")) {
                    Toast.makeText(getApplicationContext(), "Image is not ready yet", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The authority string must match a FileProvider declared for the app, otherwise
                // getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(DispSadhuActivity.this.getApplicationContext(),
                        "com.raldetor.brandcommunity.jaijinendra.provider",new File(imageLoc));

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);

                share.putExtra(Intent.EXTRA_TEXT, sadhuinfo.getText() + "    Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                share.putExtra(Intent.EXTRA_STREAM,imageUri);
                share.setType("image/jpeg");
                // Without this flag the receiving app could not read the content URI that points
                // into app-provided storage.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(share, "send"));


            }
        });


        // The image stays disabled from the start of the fetch and is only re-enabled once
        // sadhuModel exists, so the thumbnail URL is available here.
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                i.putExtra("description", sadhuModel.getSthumb());
                startActivity(i);
            }
        });


    }

    /**
     * Panth and city start hidden; onPostExecute sets their text but does not make them visible.
     */
    private void initWidgets() {
        sadhuPanth = findViewById(R.id.panth);
        sadhuPanth.setVisibility(View.GONE);

        city = findViewById(R.id.city);
        city.setVisibility(View.GONE);

        imgDetailImage = findViewById(R.id.imgDetailImage);


        BTback = findViewById(R.id.BTback);
        title1 = findViewById(R.id.title);

        btnshareText = findViewById(R.id.btnshare_text);
        sadhuinfo = findViewById(R.id.sadhuinfo);


        System.out.println("Height: " + imgDetailImage.getHeight());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A notification launch starts SadhuParichayActivity with isNtfc "1" before finishing. Any
     * other launch just finishes, with the slide animation in both cases.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent i = new Intent(getApplicationContext(), SadhuParichayActivity.class);
            i.putExtra("isNtfc", "1");
            startActivity(i);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    private void getSadhu() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Image and share are disabled while loading, so neither can act on a model or
                // file that does not exist yet.
                progressBar.setVisibility(View.VISIBLE);
                imgDetailImage.setEnabled(false);
                imgDetailImage.setClickable(false);
                btnshareText.setEnabled(false);
                btnshareText.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The client is shut down in the finally block whether the request succeeds or
                // throws.
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_sadhu_detail.php";

                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("sadhuid", Global.SADHU_ID));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // Blank lines are dropped and the rest are joined with no separator, which
                        // JSONTokener accepts for ordinary JSON.
                        if (!line.trim().equals("")) json += line;
                    }

                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    Log.i("SadhuDisplayActivity", "Response : " + jsonObject.toString());

                    // getString throws when "status" is missing; the catch below then leaves
                    // sadhuModel null.
                    String status = jsonObject.getString("status");

					
                    if (status.equals("1")) {

                        String KEY_ARRAY = "SadhuDetail";

                        if (!jsonObject.has(KEY_ARRAY)) {
                            return null;
                        }

                        JSONArray chaturmaasArray = jsonObject.getJSONArray(KEY_ARRAY);

                        if (chaturmaasArray.length() > 0) {
                            JSONObject eventJsonObject;
                            // The loop runs from the last element to the first and overwrites
                            // sadhuModel each time, so element 0 wins. With three records, the
                            // model ends as record 0.
                            for (int i = (chaturmaasArray.length() - 1); i >= 0; i--) {
                                eventJsonObject = chaturmaasArray.getJSONObject(i);

                                sadhuModel = new SadhuM(eventJsonObject.getInt("sadhuid"),
                                        eventJsonObject.getString("sadhutitle"),
                                        eventJsonObject.getString("sadhuinfo"),
                                        eventJsonObject.getString("panth"),
                                        eventJsonObject.getString("city"),
                                        eventJsonObject.getString("sthumb"));

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any network or JSON failure is only logged; onPostExecute sees a null model.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // On failure only the progress bar is hidden; image and share stay disabled and no
                // message is shown.
                if (sadhuModel == null) {
                    return;
                }
                imgDetailImage.setEnabled(true);
                imgDetailImage.setClickable(true);
                btnshareText.setEnabled(true);
                btnshareText.setClickable(true);

                // An empty title becomes "Not Mentioned" in the model, and that text is also used
                // later in the saved file name.
                if (sadhuModel.getSadhutitle().equals("") || sadhuModel.getSadhutitle() == null) {
                    sadhuModel.setSadhutitle("Not Mentioned");
                }

                // Titles over 20 characters are cut to 20 plus "...". A 25-character title shows
                // as 23 characters. FROM_HTML_MODE_LEGACY is only passed on API 24 and above.
                if (sadhuModel.getSadhutitle().length() > 20) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        title1.setText(Html.fromHtml(sadhuModel.getSadhutitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        title1.setText(Html.fromHtml(sadhuModel.getSadhutitle().substring(0, 20) + "..."));

                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        title1.setText(Html.fromHtml(sadhuModel.getSadhutitle(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        title1.setText(Html.fromHtml(sadhuModel.getSadhutitle()));
                    }
                }





                if (sadhuModel.getSadhuinfo().equals("") || sadhuModel.getSadhuinfo() == null) {
                    sadhuModel.setSadhuinfo("Not Mentioned");
                }




                // Lets links in the HTML description be tapped.
                sadhuinfo.setMovementMethod(LinkMovementMethod.getInstance());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sadhuinfo.setText(Html.fromHtml(sadhuModel.getSadhuinfo(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    sadhuinfo.setText(Html.fromHtml(sadhuModel.getSadhuinfo()));
                }

	
                if (sadhuModel.getPanth().equals("") || sadhuModel.getPanth() == null) {
                    sadhuModel.setPanth("Not Mentioned");
                }
                sadhuPanth.setText(sadhuModel.getPanth());

                if (sadhuModel.getCity().equals("") || sadhuModel.getCity() == null) {
                    sadhuModel.setCity("Not Mentioned");
                }
                city.setText("City: "+sadhuModel.getCity());

                // The placeholder drawable shows until Picasso finishes loading, or if it fails.
                Picasso.get().load(sadhuModel.getSthumb()).placeholder(R.drawable.sadhu).into(imgDetailImage);

                // Takes the text after the last dot: ".../photo.png" gives "png". With no dot,
                // lastIndexOf returns -1 and the whole URL is kept.
                ImagePa = sadhuModel.getSthumb().substring(sadhuModel.getSthumb().lastIndexOf('.') + 1);

                Log.e("ImagePa", "ImagePa" + ImagePa);


                // The file is named title plus extension, for example "Not Mentioned.jpg" when the
                // title was empty.
                new DownloadFile().execute(sadhuModel.getSthumb(), sadhuModel.getSadhutitle()+"."+ImagePa, "");

            }
        };
        // With no connection the task never runs, the views stay empty and only a toast is shown.
        if (isInternetAvailable()) {
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the photo under "Jai Jinendra/picture" on external storage and records the path in
     * imageLoc for sharing.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {

            String fileUrl = f_url[0];
            String fileName = f_url[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "picture");
            if (!folder.exists()) {
                // Creates any missing parent folders; its result is not checked.
                folder.mkdirs();
            }

            File filenN = new File(folder, fileName);

            try {

                // A title containing path parts such as "../" would resolve outside the folder.
                // Such names are rejected and imageLoc stays empty, so sharing stays unavailable.
                if (!filenN.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }

                // An existing non-empty file is reused without downloading again, so a changed photo at the
                // same name is not refreshed.
                if (!filenN.exists() || filenN.length() == 0) {
                    filenN.createNewFile();

                    imageLoc = filenN.getPath();
                    FileDownloader.downloadFile(fileUrl, filenN);

                    imageLoc = filenN.getPath();

                } else {
                    imageLoc = filenN.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Holds one parsed record; the id is read with getInt, and the other fields are kept as raw
     * strings, which may contain HTML.
     */
    public class SadhuM {

        private int sadhuid;
        private String sadhutitle;
        private String sadhuinfo;
        private String panth, city, sthumb;

        public SadhuM(int sadhuid, String sadhutitle, String sadhuinfo, String panth, String city, String sthumb) {
            this.sadhuid = sadhuid;
            this.sadhutitle = sadhutitle;
            this.sadhuinfo = sadhuinfo;
            this.panth = panth;
            this.city = city;
            this.sthumb = sthumb;

        }

        public int getSadhuid() {
            return sadhuid;
        }

        public void setSadhuid(int sadhuid) {
            this.sadhuid = sadhuid;
        }

        public String getSadhutitle() {
            return sadhutitle;
        }

        public void setSadhutitle(String sadhutitle) {
            this.sadhutitle = sadhutitle;
        }

        public String getSadhuinfo() {
            return sadhuinfo;
        }

        public void setSadhuinfo(String sadhuinfo) {
            this.sadhuinfo = sadhuinfo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getSthumb() {
            return sthumb;
        }

        public void setSthumb(String sthumb) {
            this.sthumb = sthumb;
        }

        public String getPanth() {
            return panth;
        }

        public void setPanth(String panth) {
            this.panth = panth;
        }
    }


    /**
     * True only when there is an active network that reports both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }
}
