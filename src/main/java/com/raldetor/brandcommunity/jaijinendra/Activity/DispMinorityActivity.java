/*
 * Shows one detail item fetched from the server by the id passed in the launching intent. The user
 * can like it, share it as text or as text plus image, and open the image full screen. onCreate
 * reads the extras into min_Id, title and isNtfc, binds the views and starts getMinority. Its
 * background step fills minorityModel, and its UI step renders the item and starts DownloadFile to
 * save the image locally. DownloadFile sets the shared imageLoc field, which the image-share
 * button reads. The isNtfc flag decides whether leaving the screen first opens MinorityActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.MinorityModel;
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

public class DispMinorityActivity extends AppCompatActivity {

    /**
     * Filled by the detail request on the background thread and read on the UI thread after it.
     * Stays null when the request fails or the response carries no Detail entries, which
     * onPostExecute checks before rendering.
     */
    MinorityModel minorityModel;

    TextView txtTitle;
    ProgressBar progressBar;
    ImageView imgDetailImage;
    TextView txtDescription;
    TextView txtlike, txtNewsTitle;
    ImageButton BTback;
    ImageButton btnlike, btnshare, btnshareText;
    ImageButton btnBack;
    String title;
    String NewsTitle = "";
    String newsId;
    /**
     * Path of the saved image on external storage. DownloadFile writes it on its worker thread and
     * the share button reads it on the UI thread, hence volatile. It stays empty until a save
     * completes, and the share button attaches a stream only when it is non-empty.
     */
    volatile String imageLoc = "";
    String device_id;
    AppAdapter adapter = null;

    /**
     * Holds the isNtfc extra, where "1" marks a launch from a push notification. The flag changes
     * where the id is read from and what back navigation does.
     */
    String isNtfc = "";
    /**
     * Item id sent to the detail and like endpoints, also used as the prefix of the saved image's
     * file name.
     */
    String min_Id = "";
    /**
     * Image file extension, taken as the text after the last dot of the image URL.
     */
    String ImagePa;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_minority_activity);

        DeviceAccess deviceAccess = new DeviceAccess(DispMinorityActivity.this);
        device_id = deviceAccess.getDeviceId();
        min_Id = getIntent().getStringExtra("min_Id");

        isNtfc = getIntent().getStringExtra("isNtfc");
        title = getIntent().getStringExtra("title");

        System.out.println("newsIdggggg " + newsId);


        // The launching intent must carry isNtfc, since equals is called on it directly. For a
        // notification launch the id comes from pushNotificationId and the title extra is kept.
        // Otherwise the id comes from min_Id and title is replaced by the message extra. Both
        // branches publish the id in Global.MINORITY.
        if (isNtfc.equals("1")) {

            min_Id = getIntent().getStringExtra("pushNotificationId");
            Global.MINORITY=min_Id;
            System.out.println("MINORITY Id Cr2222: " + Global.MINORITY + " min_Id: " + min_Id);
            isNtfc = getIntent().getStringExtra("isNtfc");
        } else {
            min_Id = getIntent().getStringExtra("min_Id");
            title = getIntent().getStringExtra("message");
            Global.MINORITY = min_Id;
            System.out.println("MINORITY Id Cr2222: " + Global.MINORITY + " min_Id: " + min_Id);
            isNtfc = getIntent().getStringExtra("isNtfc");
        }


        // Views must be bound before getMinority, because its onPreExecute shows progressBar at
        // once.
        initWidgets();

        getMinority();

        // Mirrors onBackPressed. When opened from a notification, MinorityActivity is started with
        // isNtfc "1" before this screen finishes, so back leads to the list. The slide animation
        // runs either way.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String not = getIntent().getStringExtra("isNtfc");
                if (not.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), MinorityActivity.class);
                    intent.putExtra("isNtfc", "1");
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                System.out.println("Image Loc: " + imageLoc);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtDescription.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                if (!imageLoc.equals("")) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                            "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc)));
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                sendIntent.setType("image/*");
                startActivity(Intent.createChooser(sendIntent,
                        "Share Minority"));
            }
        });

        // Text-only share with the same subject and body as the image share; it never attaches a
        // stream.
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtDescription.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent,
                        "Share Minority"));
            }
        });

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLikeForNews();
            }
        });

        // Hands the image URL to ImageDisplayActivity under the extra key description. It reads
        // minorityModel, which is filled only by a successful detail request.
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imageIntent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                imageIntent.putExtra("description", minorityModel.getImage());
                startActivity(imageIntent);
            }
        });
    }
    /**
     * Routes the hardware back key through onBackPressed so it gets the same notification-aware
     * navigation and animation. Returning true consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        String not = getIntent().getStringExtra("isNtfc");
        if (not.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MinorityActivity.class);
            intent.putExtra("isNtfc", "1");
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Binds the view fields and hides the progress bar until a request starts.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        BTback = (ImageButton) findViewById(R.id.BTback);
        btnlike = (ImageButton) findViewById(R.id.btnlike1);
        txtTitle = (TextView) findViewById(R.id.title);
        txtlike = (TextView) findViewById(R.id.txtlike);
        btnshare = (ImageButton) findViewById(R.id.btnshare);
        btnshareText = (ImageButton) findViewById(R.id.btnshare_text);
        txtNewsTitle = (TextView) findViewById(R.id.txtNewsTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        imgDetailImage = (ImageView) findViewById(R.id.imgDetailImage);
    }

    /**
     * Fetches the detail for min_Id and renders it. The request starts only when
     * isInternetAvailable reports a connected network; otherwise a toast is shown and the views
     * stay empty.
     */
    private void getMinority() {

        AsyncTask<Void, Void, Void> ReportAsync = new AsyncTask<Void, Void, Void>() {

            // Like count from the response, kept on the task so onPostExecute can show it. An
            // empty value from the server becomes "0".
            String likeCnt = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient MyClient = new DefaultHttpClient();
                try {
                    // Posts min_Id as a UTF-8 form field to the detail endpoint under the
                    // configured server base URL.
                    String url = getResources().getString(R.string.server_url) + "ws_minority_detail.php";
                    HttpPost MyConnection = new HttpPost(url);
                    System.out.println("min_Id:" + min_Id);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("min_Id", min_Id));
                    MyConnection.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = MyClient.execute(MyConnection);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String data = "";
                    // Non-blank lines are joined without separators and the result is parsed as
                    // one JSON object. Blank lines are skipped.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals(""))
                            data += line;
                    }
                    rd.close();
                    JSONTokener tokener = new JSONTokener(data);

                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("minority", "Response minority: " + finalResult.toString());

                    // Only status "1" with a Detail array fills the model. Any other status leaves
                    // minorityModel untouched.
                    if (finalResult.getString("status").equals("1")) {
                        if (finalResult.has("Detail")) {
                            JSONArray jsonArray = finalResult.getJSONArray("Detail");

                            if (jsonArray.length() > 0) {
                                // The array is walked from last to first, and each entry
                                // overwrites minorityModel and likeCnt, so the first entry is the
                                // one kept. For example, with three entries, indexes 2, 1 and 0
                                // are built in turn and index 0 wins.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    minorityModel = new MinorityModel(jsonObject.getInt("min_Id"), jsonObject.getString("title"), jsonObject.getString("image"), jsonObject.getString("discription"), jsonObject.getString("like_cnt"));

                                    likeCnt = jsonObject.getString("like_cnt");
                                    if (likeCnt.equals(""))
                                        likeCnt = "0";
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure, network or JSON, is only logged. The task still returns
                    // normally, so onPostExecute runs and hides the progress bar.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Releases the client's connections whether or not the request succeeded.
                    MyClient.getConnectionManager().shutdown();
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // Nothing to show when the request failed or returned no detail
                if (minorityModel == null) {
                    return;
                }
                // On Android N and later the overload taking a mode flag is used; older versions
                // use the single-argument form. Both branches render the same fields in the same
                // order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                    // Title and description are rendered as HTML. A null value is first replaced
                    // by an empty string so fromHtml always receives text.
                    if (minorityModel.getTitle() == null || minorityModel.getTitle().equals("")) {
                        minorityModel.setTitle("");
                    }
                    txtTitle.setText((Html.fromHtml(minorityModel.getTitle(), Html.FROM_HTML_MODE_LEGACY)));
                    txtNewsTitle.setText((Html.fromHtml(minorityModel.getTitle(), Html.FROM_HTML_MODE_LEGACY)));
                    txtlike.setText(likeCnt);
                    if (minorityModel.getDiscription() == null || minorityModel.getDiscription().equals("")) {
                        minorityModel.setDiscription("");
                    }
                    // LinkMovementMethod makes links in the rendered description clickable.
                    txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    txtDescription.setText((Html.fromHtml(minorityModel.getDiscription(), Html.FROM_HTML_MODE_LEGACY)));
                } else {

                    if (minorityModel.getTitle() == null || minorityModel.getTitle().equals("")) {
                        minorityModel.setTitle("");
                    }
                    txtTitle.setText((Html.fromHtml(minorityModel.getTitle())));
                    txtNewsTitle.setText((Html.fromHtml(minorityModel.getTitle())));
                    txtlike.setText(likeCnt);
                    if (minorityModel.getDiscription() == null || minorityModel.getDiscription().equals("")) {
                        minorityModel.setDiscription("");
                    }
                    txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    txtDescription.setText(Html.fromHtml(minorityModel.getDiscription()));
                }

                // Only a non-empty image URL triggers loading and saving. Otherwise imageLoc stays
                // empty, so the image share sends no stream.
                if (minorityModel.getImage() != null && !minorityModel.getImage().equals("")) {

                    // The extension is everything after the last dot, so ".../photo.jpg" gives
                    // "jpg". A URL with no dot yields the whole URL, since lastIndexOf returns -1
                    // and the substring starts at 0.
                    ImagePa = minorityModel.getImage().substring(minorityModel.getImage().lastIndexOf('.') + 1);
                    Log.e("ImagePa", "ImagePa" + ImagePa);
                    // Picasso shows the noimage drawable while the URL loads into the detail view.
                    Picasso.get()
                            .load(minorityModel.getImage())
                            .placeholder(R.drawable.noimage)
                            .into(imgDetailImage);

                    // The saved file is named from the item id, the displayed title and the
                    // extension, so id "7", title "Scholarship" and "jpg" give "7_Scholarship.jpg".
                    new DownloadFile().execute(minorityModel.getImage(), min_Id + "_" + txtNewsTitle.getText().toString() + "." + ImagePa, "");
                }

            }


        };
        if (isInternetAvailable()) {
            ReportAsync.execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the device id and item id to the like endpoint. On status "1" it adds one to the
     * displayed count. No network check runs first, and failures only print a stack trace, leaving
     * the count unchanged.
     */
    private void sendLikeForNews() {
        AsyncTask<Void, Void, Void> LikeAsycn = new AsyncTask<Void, Void, Void>() {

            // Result flag set on the worker thread and read in onPostExecute. It stays 0 when an
            // exception is caught.
            int status = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient MyClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_minority_like.php";
                    HttpPost MyConnection = new HttpPost(url);
                    System.out.println("device_id" + device_id);
                    System.out.println("min_Id: " + min_Id);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("min_Id", min_Id));
                    // No explicit charset is passed here, unlike the detail request, which names
                    // UTF-8.
                    UrlEncodedFormEntity Entity = new UrlEncodedFormEntity(nameValuePairs);

                    System.out.println("nameValuePairs" + nameValuePairs);
                    MyConnection.setEntity(Entity);
                    HttpResponse response = MyClient.execute(MyConnection);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String data = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals(""))
                            data += line;
                    }
                    rd.close();
                    System.out.println("RES: " + data);
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject finalResult = new JSONObject(tokener);

                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    MyClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (status == 1) {
                    System.out.println("Like Cnt: " + txtlike.getText());
                    // The count is raised locally from the text shown rather than re-read from the
                    // server; for example, "12" becomes "13".
                    txtlike.setText("" + (Integer.parseInt(txtlike.getText().toString()) + 1));
                }
            }

        };

        LikeAsycn.execute();
    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Saves the image at the first argument's URL under the file name given as the second
     * argument, in a picture folder on external storage. It records the saved path in imageLoc for
     * the share button.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... stringArr) {
            String fileUrl = stringArr[0];
            String fileName = stringArr[1];
            String IS_ADAPTER = stringArr[2];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            // The folder and any missing parents are created on first use.
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "picture");

            if (!folder.exists()) {
                folder.mkdirs();
            }
            File pdfFile = new File(folder, fileName);

            try {
                // The canonical path check rejects names that resolve outside the folder, such as
                // a title containing "../". In that case nothing is saved and imageLoc stays
                // empty.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An existing non-empty file with that name is reused without downloading again.
                // imageLoc is set to the file only after the download, so sharing never points at
                // the file while it is still being written.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    // An IOException from FileDownloader skips the assignment below and is caught
                    // afterwards, so imageLoc is not set.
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
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen relaunches it with the current id, title and flag as fresh
        // extras and finishes this instance, so the detail is fetched again.
        Intent intent = new Intent(this, DispMinorityActivity.class);
        intent.putExtra("min_Id", "" + min_Id);
        // The id goes into both min_Id and pushNotificationId, so whichever branch onCreate takes
        // finds it.
        intent.putExtra("pushNotificationId", "" + min_Id);
        intent.putExtra("title", "" + title);
        intent.putExtra("isNtfc", "" + isNtfc);
        startActivity(intent);
        finish();
    }

    /**
     * List adapter that shows each resolved activity's label and icon in R.layout.row, loading
     * both through the PackageManager it was given.
     */
    class AppAdapter extends ArrayAdapter<ResolveInfo> {
        private PackageManager pm = null;

        AppAdapter(PackageManager pm, List<ResolveInfo> apps) {
            super(DispMinorityActivity.this, R.layout.row, apps);
            this.pm = pm;

        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered, and are rebound on every
            // call.
            if (convertView == null) {
                convertView = newView(parent);
            }

            bindView(position, convertView);

            return (convertView);
        }

        private View newView(ViewGroup parent) {
            return (getLayoutInflater().inflate(R.layout.row,
                    parent, false));
        }

        /**
         * Looks up the label and icon views inside the row and fills them from the ResolveInfo at
         * this position.
         */
        private void bindView(int position, View row) {
            TextView label = (TextView) row.findViewById(R.id.label);

            label.setText(getItem(position).loadLabel(pm));

            ImageView icon = (ImageView) row.findViewById(R.id.icon);

            icon.setImageDrawable(getItem(position).loadIcon(pm));
        }
    }

}
