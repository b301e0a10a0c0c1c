/*
 * Shows the details of one recipe. onCreate picks the recipe id from the intent: the
 * pushNotificationId extra when isNtfc is "1", otherwise rid. It stores the id in
 * Global.RECIPY_ID, binds the views and starts getRecipy. getRecipy's background POST fills
 * recipeModel, and its onPostExecute writes the title, procedure, ingredients and like count,
 * loads the image with Picasso and starts DownloadFile to save the image under external storage.
 * The like button posts a like through sendLikeForRecipe and then relaunches the screen through
 * onRestart. recipeModel is written on the worker thread and read on the UI thread only after the
 * task completes or on an image tap.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.RecipeModel;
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

public class DispRecipyActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    ImageView imgDetailImage;
    ImageButton btnBack, btnlike, btnshare, btnshareText;
    TextView txtTitle, txtProcedure, txtIngradiants;
    /**
     * recipeId is set once in onCreate and reused by the like request and by the relaunch intent;
     * message holds the server text from the last like request.
     */
    String recipeId, message, cat_id, name, title, device_id, isNtfc;
    TextView title1, txtlike;
    String rtitle;
    /**
     * Holds the file extension taken from the thumbnail path after its last '.', so a path ending
     * in cake.jpg gives "jpg".
     */
    String ImagePa = "";
    /**
     * Set by DownloadFile to the local path of the saved image file.
     */
    String imageLoc = "";
    /**
     * The title as displayed after loading, used as the base name of the saved image file.
     */
    String txt1;
    private ProgressBar progressBar;

    /**
     * Stays null until a detail response with status "1" and a complete entry is parsed; every
     * reader checks for null first.
     */
    RecipeModel recipeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_recipy);
        // cat_id and name are not used for loading; they are only carried forward into the
        // relaunch intent in onRestart.
        cat_id = getIntent().getStringExtra("cat_id");
        name = getIntent().getStringExtra("name");
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        isNtfc = getIntent().getStringExtra("isNtfc");

        // The isNtfc extra must be present, since equals is called on it. "1" marks an open from a
        // push notification, where no title is passed, so the header stays empty until the user
        // reopens the screen from a list.
        if (isNtfc.equals("1")) {
            recipeId = getIntent().getStringExtra("pushNotificationId");
            rtitle = "";
        } else {
            recipeId = getIntent().getStringExtra("rid");
            isNtfc = getIntent().getStringExtra("isNtfc");
            rtitle = getIntent().getStringExtra("rtitle");
        }

        DeviceAccess deviceAccess = new DeviceAccess(DispRecipyActivity.this);
        device_id = deviceAccess.getDeviceId();
        // The detail request posts Global.RECIPY_ID rather than the field, so this assignment must
        // come before getRecipy below.
        Global.RECIPY_ID = recipeId;
        // Views must be bound before title1 is written below and before any listener is attached.
        initWidgets();
        if (!rtitle.equals("")) {

            // Truncation counts raw characters before HTML is parsed, so markup counts toward the
            // limit. A 20-character title shows its first 15 characters plus "...", 18 in all.
            if (rtitle.length() > 15) {
                // The two-argument fromHtml exists only from API 24. Older devices use the
                // single-argument form, and both branches show the same text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title1.setText(Html.fromHtml(rtitle.substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    title1.setText(Html.fromHtml(rtitle.substring(0, 15) + "..."));
                }


            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title1.setText(Html.fromHtml(rtitle, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    title1.setText(Html.fromHtml(rtitle));
                }
            }


        } else {
            rtitle = "";
        }

        // Only starts the load; the header title above comes from the intent, while txtTitle gets
        // the full server title when the task finishes.
        getRecipy();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the extra from the launching intent, not the isNtfc field, with the same
                // result as onBackPressed.
                String get1 = getIntent().getStringExtra("isNtfc");
                if (get1.equals("1")) {
                    // After a notification open, finishing alone would leave no recipe list
                    // behind. The category screen is therefore started first, flagged with isNtfc
                    // "1".
                    Intent intent1 = new Intent(getApplicationContext(), RecipeCategiryActivity.class);
                    intent1.putExtra("isNtfc", "1");
                    startActivity(intent1);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // The shared text is built from whatever the title and ingredient views show at tap time.
        // A tap before loading finishes sends the layout's initial text. The procedure is never
        // included.
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText().toString());
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtTitle.getText().toString() + "\n" + "\n" + txtIngradiants.getText().toString() + "\n" + "\n" + " Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent, "Share Recipes"));
            }
        });

        // Sends the same payload as btnshare, so both buttons behave alike.
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText().toString());
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtTitle.getText().toString() + "\n" + "\n" + txtIngradiants.getText().toString() + "\n" + "\n" + " Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent, "Share Recipes"));
            }
        });

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLikeForRecipe();
            }
        });


        // Taps before the detail arrives or after a failed load do nothing. Otherwise the
        // thumbnail URL is passed under the "description" key.
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recipeModel == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                intent.putExtra("description", recipeModel.getRthumb());
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is reported as handled here; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Matches the back button: a notification open goes to the category screen before this one
        // finishes.
        String get = getIntent().getStringExtra("isNtfc");
        if (get.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), RecipeCategiryActivity.class);
            intent.putExtra("isNtfc", "1");
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    /**
     * Must run after setContentView, since each lookup reads the inflated layout.
     */
    private void initWidgets() {
        btnBack = findViewById(R.id.BTback);
        btnlike = findViewById(R.id.btnlike1);
        title1 = findViewById(R.id.title);
        txtlike = findViewById(R.id.txtlike);
        btnshare = findViewById(R.id.btnshare);
        btnshareText = findViewById(R.id.btnshare_text);
        imgDetailImage = findViewById(R.id.imgDetailImage);
        txtTitle = findViewById(R.id.txtTitle);
        txtIngradiants = findViewById(R.id.txtIngradiants);
        txtProcedure = findViewById(R.id.txtProcedure);
    }


    /**
     * Builds the detail task but runs it only when isInternetAvailable passes. Offline, a toast is
     * shown and nothing loads, so every view keeps its layout text.
     */
    private void getRecipy() {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Remains "" when the request fails or returns no entries; onPostExecute then writes
            // that empty string to txtlike.
            String likeCnt = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    Log.d(TAG, "doInBackground:receip id " + recipeId);
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_recipy_detail.php");
                    List<NameValuePair> nameValuePairList = new ArrayList<>();
                    nameValuePairList.add(new BasicNameValuePair("rid", Global.RECIPY_ID));

                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairList);
                    Log.i("Disp Recipy", "Response: " + entity.toString());

                    httpPost.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("Disp", "Recipe: " + httpResponse.toString());

                    // The body is decoded as UTF-8 regardless of any charset the server declares.
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String res = "";
                    try {
                        // Blank lines are dropped and the rest are joined with no separator, so
                        // the JSON must not depend on line breaks.
                        while ((line = br.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                res += line;
                            }
                        }
                    } finally {
                        // The reader and the client's connections are released even if reading
                        // throws.
                        br.close();
                        httpClient.getConnectionManager().shutdown();
                    }

                    JSONTokener jsonTokener = new JSONTokener((res));
                    JSONObject resobj = new JSONObject(jsonTokener);
                    String status = resobj.getString("status");
                    // Any status other than "1", or a missing RecipeDetail array, leaves
                    // recipeModel null and likeCnt empty.
                    if (status.equals("1")) {
                        if (resobj.has("RecipeDetail")) {
                            JSONArray array = resobj.getJSONArray("RecipeDetail");
                            if (array.length() > 0) {
                                // The loop runs from the last entry down to index 0, and each pass
                                // overwrites recipeModel and likeCnt. With three entries, i goes
                                // 2, 1, 0, so the values kept are those of the first entry.
                                for (int i = array.length() - 1; i >= 0; i--) {
                                    JSONObject objjson = array.getJSONObject(i);

                                    // A missing key or a non-integer rid throws a JSONException,
                                    // which is caught below, so the model keeps whatever an
                                    // earlier pass set, or null.
                                    recipeModel = new RecipeModel(objjson.getInt("rid")
                                            , objjson.getString("rtitle")
                                            , objjson.getString("type")
                                            , objjson.getString("ringrid")
                                            , objjson.getString("abDisc")
                                            , objjson.getString("rthumb")
                                            , objjson.getString("like_cnt"));

                                    likeCnt = objjson.getString("like_cnt");
                                    // An empty like count from the server is shown as "0".
                                    if (likeCnt.equals("")) {
                                        likeCnt = "0";
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Network, stream and JSON failures are all only logged; onPostExecute still
                    // runs with whatever state was reached.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread once doInBackground returns, so views can be written here.
                progressBar.setVisibility(View.GONE);
                txtlike.setText(likeCnt);
                // Both branches apply the same rules and differ only in the fromHtml overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (recipeModel != null) {
                        if (recipeModel.getRtitle() != null) {
                            // A null or empty field leaves its view unchanged and is normalised to
                            // "" in the model, and the same holds for every field below.
                            if (!recipeModel.getRtitle().equals("")) {
                                txtTitle.setText(Html.fromHtml(recipeModel.getRtitle(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                recipeModel.setRtitle("");
                            }
                        } else {
                            recipeModel.setRtitle("");
                        }

                        if (recipeModel.getDec() != null) {
                            if (!recipeModel.getDec().equals("")) {
                                txtProcedure.setText(Html.fromHtml(recipeModel.getDec(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                recipeModel.setDec("");
                            }
                        } else {
                            recipeModel.setDec("");
                        }

                        if (recipeModel.getRingrid() != null) {
                            if (!recipeModel.getRingrid().equals("")) {
                                txtIngradiants.setText(Html.fromHtml(recipeModel.getRingrid(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                recipeModel.setRingrid("");
                            }
                        } else {
                            recipeModel.setRingrid("");
                        }

                        if (recipeModel.getRingrid() != null) {

                            if (!recipeModel.getRingrid().equals("")) {
                                txtIngradiants.setText(Html.fromHtml(recipeModel.getRingrid(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                recipeModel.setRingrid("");
                            }
                        } else {
                            recipeModel.setRingrid("");
                        }

                    } else {
                        Log.d(TAG, "onPostExecute: model empty " );
                    }

                } else {
                    if (recipeModel != null) {
                        if (recipeModel.getRtitle() != null) {
                            if (!recipeModel.getRtitle().equals("")) {
                                txtTitle.setText(Html.fromHtml(recipeModel.getRtitle()));
                            } else {
                                recipeModel.setRtitle("");
                            }
                        } else {
                            recipeModel.setRtitle("");
                        }

                        if (recipeModel.getDec() != null) {
                            if (!recipeModel.getDec().equals("")) {
                                txtProcedure.setText(Html.fromHtml(recipeModel.getDec()));
                            } else {
                                recipeModel.setDec("");
                            }
                        } else {
                            recipeModel.setDec("");
                        }

                        if (recipeModel.getRingrid() != null) {
                            if (!recipeModel.getRingrid().equals("")) {
                                txtIngradiants.setText(Html.fromHtml(recipeModel.getRingrid()));
                            } else {
                                recipeModel.setRingrid("");
                            }
                        } else {
                            recipeModel.setRingrid("");
                        }


                        if (recipeModel.getRingrid() != null) {

                            if (!recipeModel.getRingrid().equals("")) {
                                txtIngradiants.setText(Html.fromHtml(recipeModel.getRingrid()));
                            } else {
                                recipeModel.setRingrid("");
                            }
                        } else {
                            recipeModel.setRingrid("");
                        }
                    } else {
                        Log.d(TAG, "onPostExecute:  mdoel empty " );
                    }

                }
                // Captured after the title update. If the server gave no title, this is the
                // layout's initial text, and it becomes the saved file's name.
                txt1 = txtTitle.getText().toString();


                if (recipeModel != null) {

                    if (recipeModel.getRthumb().equals("") || recipeModel.getRthumb() == null) {
                        recipeModel.setRthumb("");
                    }
                    // lastIndexOf returns -1 when there is no '.', so substring(0) yields the
                    // whole path as the extension.
                    ImagePa = recipeModel.getRthumb().substring(recipeModel.getRthumb().lastIndexOf('.') + 1);
                    Log.e("ImagePa", "ImagePa" + ImagePa);

                    // The noimage drawable shows until Picasso finishes loading, and stays if the
                    // load fails.
                    Picasso.get().load(recipeModel.getRthumb())
                            .placeholder(R.drawable.noimage).into(imgDetailImage);

                    // The file name is the displayed title plus the extension: a title Kheer and
                    // extension jpg give Kheer.jpg. The third argument is not read by
                    // DownloadFile.
                    new DownloadFile().execute(recipeModel.getRthumb(), txt1 + "." + ImagePa, "");


                } else {
                    Log.d(TAG, "onPostExecute: model empty " );
                }

            }


        };
        // The connectivity check runs once, before starting; a network lost mid-request ends in
        // the catch block.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }


    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    /**
     * Posts device_id and rid to record a like and shows the server message. On status "1" it adds
     * one to the displayed count, then relaunches the screen whenever the server replied.
     */
    private void sendLikeForRecipe() {
        new AsyncTask<Void, Void, Void>() {
            // Set to 1 only when the server's status string is "1"; it decides whether the shown
            // count is increased.
            int status = 0;
            // Set on an I/O or JSON error. onPostExecute then shows a generic toast and returns
            // without the relaunch.
            boolean failed = false;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_like_recipe.php");
                    List<NameValuePair> nameValuePairList = new ArrayList<>();
                    // device_id comes from DeviceAccess in onCreate, and rid is the same id the
                    // detail request used.
                    nameValuePairList.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairList.add(new BasicNameValuePair("rid", recipeId));

                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String res = "";
                    try {
                        while ((line = br.readLine()) != null) {
                            if (!line.trim().equals(""))
                                res += line;
                        }
                    } finally {
                        br.close();
                        httpClient.getConnectionManager().shutdown();
                    }

                    System.out.println("RES: " + res);

                    JSONTokener jsonTokener = new JSONTokener(res);
                    JSONObject resobj = new JSONObject(jsonTokener);
                    // message is read before status, so a reply without a message key counts as a
                    // failure even if its status is "1".
                    message = resobj.getString("message");
                    String status = resobj.getString("status");

                    if (status.equals("1")) {
                        this.status = 1;
                    } else {
                        this.status = 0;
                    }
                } catch (IOException e) {
                    failed = true;
                    e.printStackTrace();
                } catch (JSONException e) {
                    failed = true;
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not send like", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status == 1) {
                    System.out.println("Like Cnt: " + txtlike.getText());
                    // An empty count is taken as 0; otherwise txtlike must hold a plain integer, and
                    // "4" becomes "5".
                    String shownCnt = txtlike.getText().toString();
                    txtlike.setText("" + ((shownCnt.equals("") ? 0 : Integer.parseInt(shownCnt)) + 1));
                }

                // Calling onRestart directly starts a fresh copy of this screen and finishes the
                // current one. The count reloaded from the server then replaces the locally
                // incremented value.
                onRestart();
            }
        }.execute();
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; it queries the active network three times.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable();
    }

    // Reopens this screen with the same extras so that it reloads its data
    @Override
    protected void onRestart() {
        // The system also calls this when the user comes back from another screen, such as
        // ImageDisplayActivity or the share chooser, so each return relaunches and reloads the
        // recipe.
        super.onRestart();
        Intent i = new Intent(DispRecipyActivity.this, DispRecipyActivity.class);
        // Prefixing with "" turns a null extra into the text "null", so the relaunched screen
        // always receives non-null strings.
        i.putExtra("cat_id", "" + cat_id);
        i.putExtra("name", "" + name);
        i.putExtra("rid", "" + recipeId);
        // The id goes under both keys, so either branch of onCreate finds it; isNtfc is carried
        // over and selects the same branch as before.
        i.putExtra("pushNotificationId", "" + recipeId);
        i.putExtra("rtitle", "" + rtitle);
        i.putExtra("isNtfc", "" + isNtfc);
        startActivity(i);
        finish();
    }


    /**
     * Saves the recipe image under a picture folder on external storage. The parameters are the
     * image URL followed by the target file name.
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
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "picture");
            if (!folder.exists()) {
                // mkdirs also creates the missing parent folder, so both levels exist before the
                // file is made.
                folder.mkdirs();

            }
            File pdfFile = new File(folder, fileName);
            try {
                // The file name comes from the recipe title, so a title such as ../x would resolve
                // outside the picture folder. Any name whose canonical path leaves the folder is
                // skipped without writing.
                String folderPath = folder.getCanonicalPath() + File.separator;
                if (!pdfFile.getCanonicalPath().startsWith(folderPath)) {
                    return null;
                }
                // An existing non-empty file with the same name is reused without downloading. An
                // empty file left from an earlier attempt is downloaded again.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    // imageLoc is set to the same path before and after the download, so it names
                    // the file even if the download stops partway.
                    imageLoc = pdfFile.getPath();
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    imageLoc = pdfFile.getPath();
                } else {
                    imageLoc = pdfFile.getPath();
                }
            } catch (IOException e) {
                // An I/O failure is only logged, and imageLoc may keep its earlier value.
                e.printStackTrace();
            }
            // The result is always null, and onPostExecute does nothing beyond the base call.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
