/*
 * Shows the current device's uploaded gallery images in a list, fetched by a background POST that
 * sends the device id, with an advertisement web page above it. A long press on a row opens a
 * popup to edit or delete that image. Delete asks for confirmation, posts the image id, and on a
 * status of 1 removes the row from the shared list that backs the adapter. Back navigation and the
 * add button move to other activities with slide animations.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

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

public class MyGalleryListActivity extends AppCompatActivity{
    /**
     * Holds the instance created in onCreate, so other activities can finish it in the same way
     * this class finishes GalleryCategiryActivity.fa.
     */
    public static AppCompatActivity fa;
    /**
     * Backing data for the adapter. It is only changed on the UI thread, in onPostExecute and
     * listClear, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<GalleryM> listGallery;
    /**
     * Row chosen by the last long press. sendItem copies it at call time to pick the row to remove
     * after a delete.
     */
    GalleryM selectedRow;
    ListView listViewQuestion;
    AdapterGallery mAdapter;
    ProgressBar progressBar;
    WebView webView1;
    ImageButton BTback,BTadd;
    /**
     * Numeric image id of the last long-pressed row, passed on to showPopup.
     */
    int re;
    /**
     * Title of the last long-pressed row, used as the popup title.
     */
    String rt = "";
    int p;
    String device_id;
    String usrId,answer,t_imgId;
    int t;
    static boolean active=false;
    /**
     * Written by the delete task's background thread and read in onPostExecute to build the toast
     * text.
     */
    String message;
    /**
     * Server status of the last delete. Only a value of 1 removes the row.
     */
    int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        // Set before any other setup, so code that checks this reference sees the current
        // instance.
        fa=this;
        DeviceAccess deviceAccess=new DeviceAccess(MyGalleryListActivity.this);
        device_id = deviceAccess.getDeviceId();
        // Read from the launching intent but not used by the code below.
        t_imgId=getIntent().getStringExtra("t_imgId");

        // Must run before getMyUploadList, because the load task's onPostExecute uses listGallery,
        // mAdapter and progressBar.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any running category screen first. The fresh start below then leaves only
                // one copy of it on the back stack.
                if (GalleryCategiryActivity.active == true) {
                    GalleryCategiryActivity.fa.finish();
                }
                Intent intent = new Intent(getApplicationContext(), GalleryCategiryActivity.class);
                // Passes "0" for isNtfc so the category screen opens as a normal launch.
                intent.putExtra("isNtfc","0");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddGallaryActivity.class);
                // Tells the add screen which activity opened it.
                intent.putExtra("caller","MyGalleryListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        getMyUploadList();

        // Keeps focus on the rows rather than their child views, so long presses reach the list.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id ) {
                Log.v("long clicked","pos: " + position);

                selectedRow = listGallery.get(position);

                // Integer.parseInt throws NumberFormatException if the server's t_imgId is not a
                // decimal integer, and that exception is not caught here.
                re= Integer.parseInt(listGallery.get(position).getT_imgId());


                rt=listGallery.get(position).getImage_title();
                showPopup(view,re,rt);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

    }



    /**
     * Sends the hardware back key through onBackPressed, so it takes the same path as the
     * on-screen back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == event.KEYCODE_BACK){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Same steps as the on-screen back button: finish the existing category screen, start a
        // fresh one, then finish this screen.
        if (GalleryCategiryActivity.active == true) {
            GalleryCategiryActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(), GalleryCategiryActivity.class);
        intent.putExtra("isNtfc","0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Hidden until a network task starts.
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);

        // Clears the WebView cache so the advertisement page is loaded fresh rather than from
        // cache.
        webView1.clearCache(true);

        String url = getResources().getString(R.string.server_url)+ "ws_advertise.php";

        webView1.loadUrl(url);

        listViewQuestion = (ListView)findViewById(R.id.listViewUploads);
        BTadd = (ImageButton)findViewById(R.id.BTadd);
        BTback = (ImageButton)findViewById(R.id.BTback);

        // Starts empty. Rows arrive only through the load task's onPostExecute.
        listGallery = new ArrayList<GalleryM>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    /**
     * Loads the upload list once per activity creation. Parsed rows collect in a task-local list
     * off the UI thread and are added to listGallery only in onPostExecute. Rows are appended, so
     * a second call would add duplicate rows.
     */
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> getLostTask = new AsyncTask<Void, Void, Void>() {
            // Task-local buffer, so the background thread never touches the adapter's list.
            ArrayList<GalleryM> loaded = new ArrayList<>();
            // Set only when an exception is thrown. A missing or empty "List" counts as success
            // and shows no rows.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient Client = new DefaultHttpClient();
                try {
                    String URL = getResources().getString(R.string.server_url) + "ws_upload_gallery_list.php";

                    HttpPost httpPost = new HttpPost(URL);
                    List<NameValuePair> nameValuePairsGet = new ArrayList<NameValuePair>();
                    nameValuePairsGet.add(new BasicNameValuePair("device_id",device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairsGet, "UTF-8"));
                    HttpResponse mHttpResponse = Client.execute(httpPost);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader( mHttpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line;
                    // join all non-blank lines of the response
                    while ((line = reader.readLine()) != null) {
                        if(!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    // A body that is not a JSON object throws here. The catch block then sets
                    // failed, and loaded stays empty.
                    final JSONObject object = new JSONObject(tokener);

                    if(object.has("List")){
                        JSONArray jsarray = object.getJSONArray("List");
                        if(jsarray.length()>0) {
                            for (int i = 0; i < jsarray.length(); i++) {
                                JSONObject object1 = jsarray.getJSONObject(i);

                                // Each entry must have all four keys. getString throws on the
                                // first missing key, which drops any rows left unparsed, though
                                // rows already added to loaded are kept.
                                GalleryM t = new GalleryM(object1.getString("t_imgId"),
                                        object1.getString("image_title"),
                                        object1.getString("image_thumb"),
                                        object1.getString("date"));

                                loaded.add(t);
                            }
                            Log.i("GalleryListActivity","List: " + loaded.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on failure, releasing the client's connections.
                    Client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // Adds whatever was parsed, even after a partial failure, before showing the error
                // toast.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // If there is no connection, the task is not started and the list stays empty.
        if (isInternetAvailable()) {
            getLostTask.execute();
        }else{
            Toast.makeText(getApplicationContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports both connected and available. A
     * missing active network returns false at the first check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() == null ||conMgr.getActiveNetworkInfo().isConnected() == false ||conMgr.getActiveNetworkInfo().isAvailable() == false) {
            return false;
        } else
            return true;
    }



    /**
     * Asks for confirmation before deleting. Only the Delete button calls sendItem, passing the id
     * as decimal text, for example 42 becomes "42". Cancel, or dismissing the dialog, does
     * nothing.
     */
    public void delItem(final int q) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                sendItem(String.valueOf(q));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public void sendItem(final String m) {
        // Captured now, so a long press made while the request runs cannot change which row is
        // removed.
        final GalleryM row = selectedRow;
        AsyncTask<Void, Void, Void> sendLostTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params) {
                // Reset before each request, so a failed parse leaves status at 0 and the row
                // stays in the list.
                status = 0;
                HttpClient Client = new DefaultHttpClient();
                try {
                    String URL = getResources().getString(R.string.server_url) + "ws_delete_gallery.php";
                    HttpPost httpPost = new HttpPost(URL);
                    List<NameValuePair> nameValuePairsGet = new ArrayList<NameValuePair>();
                    nameValuePairsGet.add(new BasicNameValuePair("t_imgId",m));
                    Log.i("Gallery Id", "t_imgId:" + m);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairsGet, "UTF-8"));
                    HttpResponse mHttpResponse = Client.execute(httpPost);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader( mHttpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line;
                    // join all non-blank lines of the response
                    while ((line = reader.readLine()) != null) {
                        if(!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject object = new JSONObject(tokener);

                    // The server reply must hold an integer "status" and a string "message". If
                    // either is missing, control goes to the catch block.
                    status = object.getInt("status");
                    message = object.getString("message");
                    if (status==1){
                        status=1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // Replaces any server message, so the toast always reports the failure.
                    message = "Could not delete gallery";
                } finally {
                    Client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);

                // Shows the server message on success, or the local failure text after an
                // exception.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status==1){
                    System.out.println("SECOND position3: " + p);

                    // Removes the captured row rather than a position, so rows added or removed
                    // meanwhile do not shift which entry is deleted.
                    listClear(row);
                }

            }
        };

        if (isInternetAvailable()) {
            sendLostTask.execute();
        }else{
            Toast.makeText(getApplicationContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(GalleryM row){
        // GalleryM does not override equals, so this removes the exact instance taken from the
        // list at the long press.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds listGallery to the list rows. The public view fields are reassigned on every getView
     * call, so they only refer to the views of the row bound most recently.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        public TextView image_title,date;
        public Button BTdelete;
        public ImageView image_thumb;

        public AdapterGallery(Context context) {
            this.mContext = context;
        }
        @Override
        public int getCount() {
            return listGallery.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the GalleryM row.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View v;
            // Reuses a recycled row view when one is given, so each row in the list is not
            // inflated again.
            if (convertView == null) {
                v = View.inflate(mContext, R.layout.item_gallery_delete, null);
            } else {
                v = convertView;
            }
            image_title = (TextView) v.findViewById(R.id.image_title);
            image_thumb = (ImageView) v.findViewById(R.id.image_thumb);
            date = (TextView) v.findViewById(R.id.date);
            BTdelete = (Button) v.findViewById(R.id.BTdelete);

            // The per-row delete button is always hidden. Deleting goes through the long-press
            // popup instead.
            BTdelete.setVisibility(View.GONE);

            GalleryM m = listGallery.get(position);

            // From Android N the two-argument Html.fromHtml with legacy mode is used. Older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles longer than 20 characters are cut before HTML parsing. A 25-character
                // title shows its first 20 characters followed by "...".
                if (m.getImage_title().length()>20) {
                    image_title.setText(Html.fromHtml(m.getImage_title().substring(0,20) + "...",Html.FROM_HTML_MODE_LEGACY));
                }else{
                    image_title.setText(Html.fromHtml(m.getImage_title(), Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(m.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (m.getImage_title().length()>20) {
                    image_title.setText(Html.fromHtml(m.getImage_title().substring(0,20) + "..."));
                }else{
                    image_title.setText(Html.fromHtml(m.getImage_title()));
                }
                date.setText(Html.fromHtml(m.getDate()));
            }

            image_thumb.setFocusable(false);
            // Shows the placeholder drawable until Picasso finishes loading the thumbnail URL.
            Picasso.get().load(listGallery.get(position).getImage_thumb()).placeholder(R.drawable.gallery).into(image_thumb);

            return v;
        }

    }

    /**
     * Shows a dialog titled with the row's title parsed as HTML. Delete dismisses it and opens the
     * confirmation from delItem. Edit dismisses it and opens the edit screen with the id as text.
     */
    private void showPopup(View v, final int th,String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.popup_layout,null);
        builder.setView(view);
        builder.setTitle(Html.fromHtml(s));
        Button BTedit = (Button) view.findViewById(R.id.BTedit);
        Button BTdelete = (Button) view.findViewById(R.id.BTdelete);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                delItem(th);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), EditGallaryActivity.class);
                // The id is turned back into a string by concatenation, for example 42 becomes
                // "42".
                intent.putExtra("t_imgId",""+th);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }


    /**
     * Holds one row of the server list as the four strings read from its JSON entry. As an inner
     * class, each instance is tied to this activity.
     */
    class GalleryM{
        private String t_imgId;
        private String image_title;
        private String image_thumb;
        private String date;

        public GalleryM(String t_imgId, String image_title, String image_thumb, String date){
            this.t_imgId = t_imgId;
            this.image_title = image_title;
            this.image_thumb = image_thumb;
            this.date = date;
        }


        public String getT_imgId() {
            return t_imgId;
        }

        public void setT_imgId(String t_imgId) {
            this.t_imgId = t_imgId;
        }

        public String getImage_title() {
            return image_title;
        }

        public void setImage_title(String image_title) {
            this.image_title = image_title;
        }

        public String getImage_thumb() {
            return image_thumb;
        }

        public void setImage_thumb(String image_thumb) {
            this.image_thumb = image_thumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }





}
