/*
 * Shows the audio uploads tied to this device's id and lets the user edit or delete them, with a
 * server ad page in a web view above the list. getMyUploadList posts the device id, parses the
 * JSON "List" off the UI thread and appends the rows to listGallery, which AdapterGallery reads by
 * index. A long press stores the row in selectedRow and opens a popup: edit opens
 * EditAudioActivity, and delete asks for confirmation before sendItem posts the id. sendItem
 * removes the row locally only when the server answers status 1. Back finishes any live category
 * screen through its static fa and then opens a fresh one.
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
import android.view.View;
import android.view.ViewGroup;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields are shared between the UI callbacks and the two AsyncTasks; listGallery and mAdapter
 * change only on the UI thread, while status and message are written in the delete task's
 * background step and read in its onPostExecute.
 */
public class MyAudioListActivity extends AppCompatActivity {

    int counter;
    ProgressBar progressBar;
    WebView webView1;
    String userId, answer, message;
    int status, position, selectedAudioId;
    ListView listViewQuestion;
    /**
     * Backing list for mAdapter; getCount and getView index into it directly, so every change must
     * happen on the UI thread and be followed by notifyDataSetChanged.
     */
    ArrayList<AudioModel> listGallery;
    AdapterGallery mAdapter;

    ImageButton BTadd, BTback;
    View vdetete;
    String device_id, selectedTitle;
    public static Activity fa;
    String audioid;
    /**
     * selectedRow holds the row from the most recent long press; sendItem copies it when a delete
     * starts.
     */
    AudioModel item, selectedRow;
    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);

        // Static handle that lets other screens finish this activity, cleared when it finishes.
        fa = this;
        // The device id is the only request parameter for the upload list, so it decides whose
        // uploads are shown.
        device_id = new DeviceAccess(this).getDeviceId();
        audioid = getIntent().getStringExtra("audioid");

        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bkbtn();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getApplicationContext(), AddAudioActivity.class);
                myIntent.putExtra("caller", "MyAudioListActivity");
                startActivity(myIntent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Runs after initWidgets because the task touches progressBar, listGallery and mAdapter,
        // which are created there.
        getMyUploadList();

        listViewQuestion.setItemsCanFocus(false);

        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

                Log.v("long clicked", "pos: " + pos);

                // This row is the one removed locally once the server confirms its deletion.
                selectedRow = listGallery.get(pos);
                // The id string must be numeric or parseInt throws; it travels as an int through
                // the popup and the confirmation and is turned back into text in delItem, e.g.
                // "42" to 42 to "42".
                selectedAudioId = Integer.parseInt(listGallery.get(pos).getAudioid());
                selectedTitle = listGallery.get(pos).getAudio_title();
                showPopup(view, selectedAudioId, selectedTitle);

                vdetete = view;
                // Returning true consumes the long press so no ordinary item click follows it.
                return true;
            }
        });
    }
    /**
     * Finishes a live category screen first so only one instance stays on the stack, then starts a
     * new one with isNtfc "0" and this caller name, and finishes itself; the right slide mirrors
     * the left slide used when opening the add and edit screens.
     */
    public void bkbtn() {
        if (AudioCategiryActivity.active) {
            AudioCategiryActivity.fa.finish();
        }

        Intent myintent = new Intent(getApplicationContext(), AudioCategiryActivity.class);
        myintent.putExtra("isNtfc", "0");
        myintent.putExtra("caller", "MyAudioListActivity");
        startActivity(myintent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is routed through bkbtn; other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: the add and edit screens still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * Must run before getMyUploadList and before the listeners in onCreate, since both use the
     * fields assigned here.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a request starts; each task shows it in onPreExecute and hides it in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // Loads the advertisement page from the server_url resource, with JavaScript on and the
        // cache cleared so the page is fetched again on each creation.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);

        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // Created before the adapter is attached, because getCount reads its size as soon as the
        // list view asks.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    private void getMyUploadList() {

        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            // Both belong to this task instance: doInBackground fills them off the UI thread and
            // onPostExecute reads them after it ends.
            ArrayList<AudioModel> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... parms) {

                HttpClient client = new DefaultHttpClient();
                try {
                    // The endpoint is the server_url string resource followed by the script name.
                    String getURL = getResources().getString(R.string.server_url) + "ws_upload_audio_list.php";
                    HttpPost post = new HttpPost(getURL);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));

                    Log.i("DDDDDDDDDD", "device_id:" + device_id);

                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line;
                    // Blank lines are dropped and the remaining lines are joined with no
                    // separator, e.g. a body "{", "", "\"List\":[]}" becomes "{\"List\":[]}".
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    in.close();
                    JSONTokener tokener = new JSONTokener(result);
                    final JSONObject finalResult = new JSONObject(tokener);

                    // A missing "List" key or an empty array leaves loaded empty with no toast; a
                    // missing field in one item throws, sets failed, and items parsed before it
                    // are still shown.
                    if (finalResult.has("List")) {
                        JSONArray strArray = finalResult.getJSONArray("List");
                        if (strArray.length() > 0) {
                            for (int i = 0; i < strArray.length(); i++) {
                                JSONObject d3 = strArray.getJSONObject(i);
                                AudioModel item = new AudioModel(d3.getString("audioid"), d3.getString("audio_title"), d3.getString("audioThumb"), d3.getString("date"));
                                // Items are collected here and appended to listGallery in
                                // onPostExecute, on the UI thread, never replaced.
                                loaded.add(item);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Shuts the client down on both success and failure so its connections are
                    // released.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressBar.setVisibility(View.GONE);
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // When offline the task never runs, so the progress bar stays hidden and the list stays
        // empty.
        if (isInternetAvailable()) {
            execute.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * One upload as four strings taken as received from the server. It does not override equals,
     * so listClear matches rows by reference.
     */
    class AudioModel {

        private String audioid, audio_title, audioThumb, date;

        public AudioModel(String audioid, String audio_title, String audioThumb, String date) {
            this.audioid = audioid;
            this.audio_title = audio_title;
            this.audioThumb = audioThumb;
            this.date = date;
        }

        public String getAudioid() {
            return audioid;
        }

        public void setAudioid(String audioid) {
            this.audioid = audioid;
        }

        public String getAudio_title() {
            return audio_title;
        }

        public void setAudio_title(String audio_title) {
            this.audio_title = audio_title;
        }

        public String getAudioThumb() {
            return audioThumb;
        }

        public void setAudioThumb(String audioThumb) {
            this.audioThumb = audioThumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

    }

    /**
     * Binds each listGallery entry to an item_gallery_delete row, reusing recycled row views.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;
        /**
         * These fields hold the views of whichever row was bound last and are overwritten on every
         * getView call.
         */
        public TextView image_title, date;
        public ImageView image_thumb;
        public Button BTdelete;

        public AdapterGallery(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index as an Integer, not the AudioModel.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Inflates only when there is no recycled view; a recycled view is fully re-bound
            // below, so no earlier row's text remains.
            if (v == null) {
                v = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }

            image_title = (TextView) v.findViewById(R.id.image_title);
            image_thumb = (ImageView) v.findViewById(R.id.image_thumb);
            date = (TextView) v.findViewById(R.id.date);

            BTdelete = (Button) v.findViewById(R.id.BTdelete);
            // The row's own delete button stays hidden; deletion goes through the long-press popup
            // instead.
            BTdelete.setVisibility(View.GONE);

            AudioModel post = listGallery.get(position);

            // API 24 and above use the two-argument fromHtml with legacy mode, and older versions
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                // Titles over 20 characters are cut to their first 20 plus "...", so a
                // 25-character title shows as 23 characters.
                if (post.getAudio_title().length() > 20)
                    image_title.setText(Html.fromHtml(post.getAudio_title().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                else
                    image_title.setText(Html.fromHtml(post.getAudio_title(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(post.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (post.getAudio_title().length() > 20)
                    image_title.setText(Html.fromHtml(post.getAudio_title().substring(0, 20) + "..."));
                else
                    image_title.setText(Html.fromHtml(post.getAudio_title()));

                date.setText(Html.fromHtml(post.getDate()));
            }

            image_thumb.setFocusable(false);
            // Picasso loads the thumbnail URL asynchronously and shows the audio drawable until
            // the image arrives.
            Picasso.get().load(listGallery.get(position).getAudioThumb())
                    .placeholder(R.drawable.audio)
                    .into(image_thumb);

            return v;
        }
    }

    /**
     * True only when there is active network info and it reports both connected and available; no
     * active network gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Delete starts sendItem with the id; Cancel only closes. The dialog is cancelable, so
     * dismissing it any other way also deletes nothing.
     */
    public void delItem(final int idd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?")
                .setCancelable(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sendItem(String.valueOf(idd));
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts the audio id for deletion. On status 1 the row long-pressed for this delete is removed
     * locally.
     */
    public void sendItem(String GID) {
        final String myID = GID;
        // Copied into a final local so that onPostExecute removes the row this delete was started
        // for, even if another long press changes selectedRow before the response arrives.
        final AudioModel row = selectedRow;

        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... parms) {
                status = 0;

                HttpClient client = new DefaultHttpClient();
                try {
                    String getURL = getResources().getString(R.string.server_url) + "ws_delete_audio.php";
                    HttpPost post = new HttpPost(getURL);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("audioid", myID));

                    Log.i("Gallery Id", "audioid:" + myID);

                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    in.close();
                    JSONTokener tokener = new JSONTokener(result);
                    final JSONObject finalResult = new JSONObject(tokener);

                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = finalResult.getInt("status");
                    // getString throws if "message" is absent; the catch then sets the failure
                    // text but keeps any status already read, so {"status":1} alone still removes
                    // the row while showing "Could not delete audio".
                    message = finalResult.getString("message");

                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete audio";
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);

                // Shows either the server's message or the failure text set in the catch.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
                    // Only status 1 removes the row; any other status leaves the list as it was.
                    listClear(row);
                }

            }
        };

        if (isInternetAvailable()) {
            execute.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * remove(Object) finds the row by reference here; a row that is no longer in the list, or
     * null, leaves the list unchanged.
     */
    private void listClear(AudioModel row) {
        // Removes the row locally instead of reloading the list.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The title is rendered from HTML; cat_id is the numeric audio id passed on to both delete and
     * edit.
     */
    private void showPopup(View view, int cat_id, String audio_title) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        View v = getLayoutInflater().inflate(R.layout.popup_layout, null);
        dialog.setView(v);
        CharSequence title = Html.fromHtml(audio_title);
        dialog.setTitle(title);
        Button BTdelete = v.findViewById(R.id.BTdelete);
        Button BTedit = v.findViewById(R.id.BTedit);

        // The dialog is created and shown before the listeners are set, and each button dismisses
        // it before acting.
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                delItem(cat_id);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent myIntent = new Intent(getApplicationContext(), EditAudioActivity.class);
                // The id goes to the edit screen as a string extra under "audioid".
                myIntent.putExtra("audioid", "" + cat_id);
                myIntent.putExtra("caller", "MyAudioListActivity");
                startActivity(myIntent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }
}
