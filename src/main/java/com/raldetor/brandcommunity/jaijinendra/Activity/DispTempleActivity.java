/*
 * Shows one temple's details: when opened with isNtfc "1", it posts the id to the server's temple
 * detail service in a background task. It then fills the title, address, like count and HTML
 * description from the reply and loads the thumbnail with Picasso. After the details arrive, a
 * second background task saves that thumbnail under external storage and records its path in
 * imageLoc, which the image share button attaches through the FileProvider. The like button posts
 * the device id and temple id and raises the shown count by one when the server answers status
 * "1". The back arrow and the back key both return to TirthActivity with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.TempleModel;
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

public class DispTempleActivity extends AppCompatActivity {

    ImageView BTback;
    TextView txtTitle, txtdesc, txtaddres, txtlike;
    ImageView imgDetailImage;
    String templeId;
    /**
     * Set from the detail reply in getTemple's background work; it stays null when the fetch fails
     * or has not run, which the image click handler and onPostExecute both check.
     */
    TempleModel templeModel;
    ImageButton btnshare, btnlike, btnshareText;
    String title;
    private ProgressBar progressBar;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * imageLoc is the saved thumbnail path and stays "" until DownloadFile sets it; ImagePa is the
     * thumbnail URL's extension, used to name that file.
     */
    String imageLoc = "", isNtfc = "", ImagePa = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_tamples_details);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        templeId = getIntent().getStringExtra("tempId");
        isNtfc = getIntent().getStringExtra("isNtfc");

        // The id read under "tempId" is replaced by the one under "tempid"; this value is the one
        // the like request and Global.TEMPLE_ID receive.
        templeId = getIntent().getStringExtra("tempid");
        System.out.println("Temple Notification "+templeId);
        initWidgets();

        // Only a "1" here starts the detail fetch; otherwise the id is just published to
        // Global.TEMPLE_ID and this screen makes no request.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            templeId = getIntent().getStringExtra("tempid");
            // Must be set before getTemple runs, because its background request sends
            // Global.TEMPLE_ID, not templeId.
            Global.TEMPLE_ID = templeId;
            System.out.println("Temple Notification "+Global.TEMPLE_ID);
            isNtfc = getIntent().getStringExtra("isNtfc");
            getTemple();
        } else {
            Global.TEMPLE_ID = templeId;
        }
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TirthActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                System.out.println("Image Loc: " + imageLoc);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText());
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtdesc.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                // imageLoc is set by DownloadFile, which runs only after the detail fetch. Until
                // then no image is attached. The file goes out through the app's FileProvider.
                if (!imageLoc.equals("")) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                            "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share Temple Image"));
            }
        });

        // Shares title and description as plain text with no file, so it works even before the
        // thumbnail has been saved.
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText());
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtdesc.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                shareIntent.setType("text/*");
                startActivity(Intent.createChooser(shareIntent, "Share Temple Data"));
            }
        });

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLikeForRecipe();
            }
        });

        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to enlarge until the detail fetch has produced a model.
                if (templeModel == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                // ImageDisplayActivity receives the thumbnail URL under the "description" key.
                intent.putExtra("description", templeModel.getTempThumb());
                startActivity(intent);
            }
        });
    }

    /**
     * Back is routed through onBackPressed; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Returns to TirthActivity the same way the back arrow does, finishing this screen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), TirthActivity.class));
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        BTback = findViewById(R.id.BTback);
        btnlike = findViewById(R.id.btnlike1);
        txtlike = findViewById(R.id.txtlike);
        btnshare = findViewById(R.id.btnshare);
        btnshareText = findViewById(R.id.btnshare_text);
        imgDetailImage = findViewById(R.id.imgDetailImage);
        txtTitle = findViewById(R.id.txtTitle);
        txtdesc = findViewById(R.id.txtdesc);
        // Makes links inside the HTML description tappable.
        txtdesc.setMovementMethod(LinkMovementMethod.getInstance());
        txtaddres = findViewById(R.id.txtaddres);
    }

    /**
     * Fetches the temple detail off the main thread and shows the progress bar meanwhile. The
     * request starts only when isInternetAvailable reports a connected network; otherwise a toast
     * is shown and nothing is fetched.
     */
    private void getTemple() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Like count read in the background and shown in onPostExecute.
            String likeCnt = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_temple_detail.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    // The server reads the id from the form field tempId.
                    nameValuePairs.add(new BasicNameValuePair("tempId", Global.TEMPLE_ID));

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "", line;
                    // Blank lines are dropped and the rest are joined without separators before
                    // parsing; e.g. the lines "{", "" and "\"status\":\"1\"}" become
                    // {"status":"1"}.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(tokener);
                    Log.i("TempleDisActivity", "Response: " + jsonObject.toString());

                    // Only status "1" with a TempleDetail array yields a model. Any other reply
                    // leaves templeModel null, so onPostExecute shows the failure toast.
                    if (jsonObject.getString("status").equals("1")) {
                        if (jsonObject.has("TempleDetail")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("TempleDetail");

                            if (jsonArray.length() > 0) {
                                // Runs from the last entry down to index 0 and overwrites the
                                // model on each pass, so the first entry wins; with three entries
                                // i goes 2, 1, 0 and the record at 0 is kept.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    JSONObject jsonObjectTempl = jsonArray.getJSONObject(i);
                                    templeModel = new TempleModel(jsonObjectTempl.getInt("tempId"),
                                            jsonObjectTempl.getString("tempTitle"),
                                            jsonObjectTempl.getString("tempThumb"),
                                            jsonObjectTempl.getString("tempDesc"),
                                            jsonObjectTempl.getString("tempAddres"), jsonObjectTempl.getString("like_cnt"));
                                    likeCnt = jsonObjectTempl.getString("like_cnt");

                                    // An empty like_cnt is shown as "0", so sendLikeForRecipe can
                                    // later parse the shown count as a number.
                                    if (likeCnt.equals("")) {
                                        likeCnt = "0";
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Releases the client's connections whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                if (templeModel == null) {
                    Toast.makeText(getApplicationContext(), "Unable to load details", Toast.LENGTH_LONG).show();
                    return;
                }
                // API 24 and up use the flagged fromHtml; older versions use the one-argument
                // form. Titles over 15 characters are cut to 15 plus "...", e.g. a 20-character
                // title shows its first 15 characters followed by "...".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (templeModel.getTempTitle().length()>15){
                        txtTitle.setText(Html.fromHtml(templeModel.getTempTitle().substring(0,15)+"...",Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        txtTitle.setText(Html.fromHtml(templeModel.getTempTitle()));
                    }
                    txtaddres.setText(Html.fromHtml(templeModel.getTempAddres(),Html.FROM_HTML_MODE_LEGACY));
                    txtlike.setText(likeCnt);
                    txtdesc.setText(Html.fromHtml(templeModel.getTempDesc(),Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (templeModel.getTempTitle().length()>15){
                        txtTitle.setText(Html.fromHtml(templeModel.getTempTitle().substring(0,15)+"..."));
                    } else {
                        txtTitle.setText(Html.fromHtml(templeModel.getTempTitle()));
                    }
                    txtaddres.setText(Html.fromHtml(templeModel.getTempAddres()));
                    txtlike.setText(likeCnt);
                    txtdesc.setText(Html.fromHtml(templeModel.getTempDesc()));
                }

                // The noimage placeholder remains when the thumbnail URL cannot be loaded.
                Picasso.get().load(templeModel.getTempThumb()).placeholder(R.drawable.noimage).into(imgDetailImage);

                if (templeModel.getTempThumb().equals("") || templeModel.getTempThumb() == null) {
                    templeModel.setTempThumb("");
                }

                // file extension of the thumbnail URL
                ImagePa = templeModel.getTempThumb().substring(templeModel.getTempThumb().lastIndexOf('.') + 1);
                Log.e("ImagePa", "ImagePa" + ImagePa);

                // The extension is the text after the last '.', or the whole URL when it has none,
                // because lastIndexOf gives -1 and the substring then starts at 0. The file name
                // is the shown title plus that extension, so a cut title gives e.g.
                // "ABCDEFGHIJKLMNO....jpg".
                new DownloadFile().execute(templeModel.getTempThumb(), txtTitle.getText().toString() + "." + ImagePa, "");
            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts a like for templeId together with the device id. On status "1" the shown count is
     * raised locally instead of being fetched again, e.g. "4" becomes "5"; an IO or JSON failure
     * leaves status 0 and the count unchanged.
     */
    private void sendLikeForRecipe() {
        new AsyncTask<Void, Void, Void>() {
            int status = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_like_recipe.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", Global.DEVICE_ID));
                    // Sends templeId, while the detail request sends Global.TEMPLE_ID.
                    nameValuePairs.add(new BasicNameValuePair("tempId", templeId));

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "", line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    System.out.println("RES: " + json);

                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(tokener);
                    if (jsonObject.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (status == 1) {
                    System.out.println("Like Cnt: " + txtlike.getText());
                    txtlike.setText("" + (Integer.parseInt(txtlike.getText().toString()) + 1));
                }
            }
        }.execute();
    }

    /**
     * True only when there is an active network that reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The trailing separator keeps
     * a sibling such as "picture2" from matching "picture", and a name like "../x.jpg" gives
     * false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Saves an image URL to a named file under "Jai Jinendra/picture" in external storage. Its
     * arguments are the URL and the file name, and the saved path goes into imageLoc for the share
     * button. Returns null in every case.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String url = arg0[0];
            String name = arg0[1];

            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, "Jai Jinendra" + File.separatorChar + "picture");

            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, name);

            try {
                // A name that resolves outside myDir, such as a title containing "../", is
                // skipped, and imageLoc keeps its old value.
                if (!isInsideDir(myDir, file)) {
                    return null;
                }
                // An existing non-empty file of the same name is reused as is; an empty one is downloaded again.
                if (!file.exists() || file.length() == 0) {
                    file.createNewFile();
                    // imageLoc is set both before and after the download, so it holds the path
                    // even if the download then fails.
                    imageLoc = file.getPath();
                    FileDownloader.downloadFile(url, file);
                    imageLoc = file.getPath();
                } else {
                    imageLoc = file.getPath();
                }
            } catch (IOException e) {
                // A failed create or download is only logged; by then imageLoc may already hold
                // the file's path.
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
