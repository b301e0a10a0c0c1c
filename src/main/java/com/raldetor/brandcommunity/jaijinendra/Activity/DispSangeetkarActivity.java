/*
 * Shows one musician's details fetched from the server by the "sid" Intent extra. onCreate stores
 * the id in Global.MUSIC_ID, binds the views, sets the back button and calls getChaturmaas. Its
 * background task posts the id and parses the reply into musicianModel and title. onPostExecute
 * fills four text views, or shows a toast when nothing was parsed. The back button and the system
 * back key both start PanditMusiciansActivity and finish this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.MusicianModel;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DispSangeetkarActivity extends AppCompatActivity {


    TextView sAddress, sTitle, sName,mobno;
    ProgressBar progressBar;
    ImageButton BTback;
    /**
     * Null until a record is parsed; onPostExecute uses null as the failure signal.
     */
    MusicianModel musicianModel;
    /**
     * title holds the record's sTitle, since MusicianModel has no title slot.
     */
    String sId, title;
    String imageLoc = "";
    String isNtfc = "";

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_sangeetkar);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        sId = getIntent().getStringExtra("sid");

        // getChaturmaas posts Global.MUSIC_ID, so it must be set before that call.
        Global.MUSIC_ID = sId;

        System.out.println("News Id Cr: " + Global.MUSIC_ID);

        isNtfc = getIntent().getStringExtra("isNtfc");


        initWidgets();

        // Starts a fresh PanditMusiciansActivity rather than returning to an existing one, then
        // finishes this screen.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(getApplicationContext(), PanditMusiciansActivity.class);
                
                startActivity(in);

                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);


            }
        });

        getChaturmaas();

    }

   

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same path as the back button, so both exits land on PanditMusiciansActivity.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(getApplicationContext(), PanditMusiciansActivity.class);
        
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    private void initWidgets() {

        BTback = findViewById(R.id.BTback);
        sTitle = findViewById(R.id.sTitle);
        sName = findViewById(R.id.sName);
        sAddress = findViewById(R.id.sAddress);
        mobno = findViewById(R.id.mobno);

    }

    private void getChaturmaas() {
        // Loads the record into musicianModel and title; onPostExecute shows them.
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is the only loading feedback; it is hidden again in
                // onPostExecute on success or failure.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    String url = getResources().getString(R.string.server_url) + "ws_sangeetkar_detail.php";

                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("sid", Global.MUSIC_ID));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    // The reader is closed and the connection shut down even if reading fails.
                    // Parsing then works on the buffered string only.
                    try {
                    while ((line = reader.readLine()) != null) {
                        // Blank lines are skipped and the others are joined without separators.
                        if (!line.trim().equals("")) json += line;
                    }
                    } finally {
                        reader.close();
                        httpClient.getConnectionManager().shutdown();
                    }

                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // A missing "status" throws and is caught below, leaving musicianModel null.
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {

                        String KEY_ARRAY = "SangitkarDetail";

                        if (!jsonObject.has(KEY_ARRAY)) {
                            return null;
                        }

                        JSONArray chaturmaasArray = jsonObject.getJSONArray(KEY_ARRAY);

                        if (chaturmaasArray.length() > 0) {
                            JSONObject eventJsonObject;
                            // Iterates from the last element down to index 0, overwriting the
                            // fields each time. With two records, the values of record 0 are
                            // shown.
                            for (int i = (chaturmaasArray.length() - 1); i >= 0; i--) {
                                eventJsonObject = chaturmaasArray.getJSONObject(i);

                                // The keys must match the response exactly; a missing key throws
                                // and is only logged below. The model binds by position (sid,
                                // sName, sAddres, mobno, createdby, date) and has no title, so
                                // sTitle is kept in title; the last two slots are not shown here.
                                title = eventJsonObject.getString("sTitle");
                                musicianModel = new MusicianModel(eventJsonObject.getString("sid"),
                                        eventJsonObject.getString("sName"),
                                        eventJsonObject.getString("sAddres"),
                                        eventJsonObject.getString("mobno"),
                                        "",
                                        eventJsonObject.getString("like_cnt"));

                            }
                        }
                    }

                } catch (Exception e) {
                    // Failures are only logged; onPostExecute then finds no model and shows
                    // "Unable to load details".
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // Without a model the views keep their layout text, and a toast explains the
                // failure.
                if (musicianModel == null) {
                    Toast.makeText(getApplicationContext(), "Unable to load details", Toast.LENGTH_LONG).show();
                    return;
                }
                sTitle.setText(title);
                sName.setText(musicianModel.getsName());
                sAddress.setText(musicianModel.getsAddres());
                mobno.setText(musicianModel.getMobno());
            }
        };
        // Offline, the request is skipped and only a toast appears; the progress bar was never
        // shown.
        if (isInternetAvailable()) {
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }


}
