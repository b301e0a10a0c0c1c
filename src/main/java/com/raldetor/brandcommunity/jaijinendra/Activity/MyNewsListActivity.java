/*
 * Shows the news items uploaded from this device and lets the user edit or delete them. onCreate
 * binds the views, wires the back and add buttons, and starts a background POST that sends the
 * device id and fills listGallery, the list AdapterGallery reads from directly. A long press
 * stores the row in selectedRow and opens a popup; Edit starts EditNewsActivity, while Delete asks
 * for confirmation and then calls sendItem. sendItem posts the id, and when the server replies
 * with status 1 it removes the captured row from listGallery. Back navigation finishes this screen
 * and starts a new NewsActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyNewsListActivity extends AppCompatActivity {
    /**
     * Set to the current instance in onCreate so static code elsewhere can reach and finish this
     * screen.
     */
    public static AppCompatActivity fa;
    int tempValue;
    ImageButton BTadd, BTback;
    WebView webView1;
    AdapterGallery mAdapter;
    int position;
    String answer;
    ProgressBar progressBar;
    ListView listViewQuestion;
    /**
     * Backing data for mAdapter. It is changed only on the UI thread, in the list task's
     * onPostExecute and in listClear.
     */
    ArrayList<MyNews> listGallery;
    /**
     * Row picked by the latest long press. sendItem copies it when it is called, so the row it
     * removes is the one chosen for that delete.
     */
    MyNews selectedRow;
    String device_id,NewsId,usrId;
    int selectedNewsId;
    String selectedNewsTitle="";
    /**
     * Written by the delete task's background thread and read in its onPostExecute; 1 means the
     * server confirmed the delete.
     */
    int status;
    String message;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        setTheme(R.style.AppThemeLinks);
        fa = MyNewsListActivity.this;
        DeviceAccess obj = new DeviceAccess(MyNewsListActivity.this);
        // The device id is the only parameter the list request sends, so it decides which uploads
        // appear.
        device_id = obj.getDeviceId();

        Intent intent=getIntent();
        NewsId=intent.getStringExtra("NewsId");

        // Must run before the listeners and getMyUploadList below, because they use the buttons,
        // the progress bar, the list and the adapter it creates.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishes any running NewsActivity first, so the new one started with isNtfc "0"
                // replaces it instead of stacking on top of it.
                if(NewsActivity.active){
                    NewsActivity.fa.finish();
                }
                Intent intent = new Intent(getApplicationContext(),NewsActivity.class);
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddNewsActivity.class);
                intent.putExtra("caller", "MyNewsListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Returns at once; rows appear only when the task's onPostExecute runs.
        getMyUploadList();

        // Together with the non-focusable thumbnail in getView, this keeps touches on the row
        // itself, so the long-click listener fires.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int pos, long id) {
                Log.v("long clicked", "pos: " + pos);
                selectedRow = listGallery.get(pos);
                // The id arrives as a string and is parsed here; an id that is not numeric throws
                // NumberFormatException on the UI thread.
                selectedNewsId = Integer.parseInt(listGallery.get(pos).getNewsId());
                selectedNewsTitle = listGallery.get(pos).getNewsTitle();
                showPopup(view, selectedNewsId, selectedNewsTitle);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed, so both back paths behave the same.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        if(NewsActivity.active){
            NewsActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(),NewsActivity.class);
        intent.putExtra("isNtfc", "0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

    private void initWidgets() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // The list and adapter are created before setAdapter, because getCount and getView read
        // listGallery directly.
        listGallery= new ArrayList<>();
        mAdapter=new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // On API 23 and above without READ_PHONE_STATE the method returns here, so webView1 stays
        // null and the advert page is never loaded; the widgets above are already bound.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // JavaScript is turned on and the cache is cleared before the page is loaded, so the
        // server page is fetched fresh each time.
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

    }

    private void getMyUploadList() {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Collects rows on the background thread; they are merged into listGallery only in
            // onPostExecute, so the adapter never sees the list change off the UI thread.
            ArrayList<MyNews> loaded = new ArrayList<>();
            // Set only by an exception; a reply with no "List" key or an empty list leaves it
            // false and simply adds no rows.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String Url = getResources().getString(R.string.server_url) + "ws_upload_news_list.php";
                    HttpPost httppost = new HttpPost(Url);
                    List<NameValuePair> nameValuePairs;
                    nameValuePairs = new ArrayList<NameValuePair>(1);
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    // Sends the form body as a UTF-8 encoded field named device_id.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    // Blank lines are dropped and the rest are joined with no separator; for
                    // example the lines {"List":[, a blank line, and ]} become {"List":[]}.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            // but some of the lines are blank thecking for
                            // null and blank spaces ..
                            sResponse = sResponse + line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(sResponse);
                    // A reply that is not a JSON object throws here; the catch below sets failed
                    // and nothing is added.
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("ListActivity", "Response: " + finalResult.toString());
                    Log.i("ListActivity", "Response: " + finalResult.get("status"));

                    if (finalResult.has("List")) {
                        JSONArray listNews = finalResult.getJSONArray("List");
                        if (listNews.length() > 0) {
                            for (int i = 0; i < listNews.length(); i++) {
                                JSONObject json = listNews.getJSONObject(i);
                                // getString throws if any of the four keys is missing. Rows parsed
                                // before that item stay in loaded and are still shown, along with
                                // the failure toast.
                                MyNews item = new MyNews(json.getString("NewsId"),
                                        json.getString("NewsTitle"), json.getString("NewsThumb"),json.getString("date"));
                                loaded.add(item);

                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on failure, so the client's connections are released
                    // either way.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so each run of this task adds its rows to whatever
                // listGallery already holds.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }

        };

        // When offline the task never runs, so the progress bar stays hidden and the list stays as
        // it was.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        // Returns false when there is no active network; otherwise the active network must be both
        // connected and available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Only the Delete button calls sendItem; Cancel and a dismissal by tapping outside the dialog
     * do nothing.
     */
    public void delItem(final int newsId) { // provide the id in the parameter

        AlertDialog.Builder builder = new AlertDialog.Builder(MyNewsListActivity.this,R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is closed before the request starts, so the progress bar is what
                // shows the delete in progress.
                dialog.cancel();
                //your deleting code
                sendItem(String.valueOf(newsId));
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void sendItem(final  String newsId) {
        // Captured now because selectedRow can change with another long press before onPostExecute
        // runs.
        final MyNews row = selectedRow;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // Reset on every run, so a failed request cannot keep an earlier run's status of
                // 1.
                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String Url = getResources().getString(R.string.server_url) + "ws_delete_news.php";
                    HttpPost httppost = new HttpPost(Url);
                    List<NameValuePair> nameValuePairs;
                    nameValuePairs = new ArrayList<NameValuePair>(1);
                    nameValuePairs.add(new BasicNameValuePair("NewsId", newsId));

                    Log.i("NewsId Id", "NewsId:" + newsId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            // but some of the lines are blank thecking for
                            // null and blank spaces ..
                            sResponse = sResponse + line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject finalResult = new JSONObject(tokener);
                    // status is read before message, so a reply with status 1 but no message still
                    // counts as success, and the catch's fallback text is shown.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // Every exception path sets this text, so the toast in onPostExecute always
                    // has a message after a failure.
                    message = "Could not delete news";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only status 1 removes the row here; any other value leaves the list as it is and
                // just shows the server's message.
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
                    listClear(row);
                }

            }

        };

        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * remove(Object) uses equals, which MyNews does not override, so this removes the exact
     * instance captured in sendItem; if it is already gone, the list is unchanged.
     */
    private void listClear(MyNews row) {
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The title is rendered through Html.fromHtml, so markup in it is shown formatted. The
     * buttons' listeners are attached after show, and the dialog variable is final so the
     * listeners can dismiss it.
     */
    private void showPopup(View view, final int newsId,String newsTitle) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MyNewsListActivity.this,R.style.MyDialogTheme);
        View mView = getLayoutInflater().inflate(R.layout.popup_layout, null);

        mBuilder.setView(mView);
        mBuilder.setTitle(Html.fromHtml(newsTitle));
        Button BTdelete = (Button) mView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) mView.findViewById(R.id.BTedit);

        final AlertDialog dialog = mBuilder.create();
        dialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The popup is dismissed first, so only the confirmation dialog is on screen when
                // delItem runs.
                delItem(newsId);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent(getApplicationContext(),EditNewsActivity.class);
                // The int id goes back out as a string extra, together with a caller tag naming
                // this screen.
                intent.putExtra("NewsId",""+newsId);
                intent.putExtra("caller", "MyNewsListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });


    }

    /**
     * Holds one row as the server's strings. It is an inner class, so each instance keeps a
     * reference to the activity.
     */
    class MyNews {
        private String NewsId;
        private String NewsTitle;
        private String NewsThumb;
        private String date;

        public MyNews(String News_Id,String News_Title,
                      String News_Photo, String date) {
            this.NewsId=News_Id;
            this.NewsTitle=News_Title;
            this.NewsThumb=News_Photo;
            this.date=date;
        }


        public String getNewsId() {
            return NewsId;
        }

        public void setNewsId(String NewsId) {
            this.NewsId = NewsId;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String NewsTitle) {
            this.NewsTitle = NewsTitle;
        }

        public String getNewsThumb() {
            return NewsThumb;
        }

        public void setNewsThumb(String NewsThumb) {
            this.NewsThumb = NewsThumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Reads listGallery from the enclosing activity and does not keep a list of its own. getItem
     * returns the position rather than the row.
     */
    public class AdapterGallery extends BaseAdapter {
        /**
         * These fields are reassigned on every getView, so they hold the views of the last row
         * that was bound.
         */
        public ImageView image_thumb;
        public TextView image_title,date;
        public Button BTdelete;
        Context mContext;

        public AdapterGallery(Context context) {

            this.mContext = context;

        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            final ViewGroup parent) {

            // A new row is inflated only when no recycled view is passed in; otherwise the views
            // are looked up again in the reused one.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            image_title = (TextView) convertView.findViewById(R.id.image_title);
            image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The per-row delete button is always hidden; deleting goes through the long-press
            // popup.
            BTdelete.setVisibility(View.GONE);
            MyNews item = listGallery.get(position);

            // API 24 (N) and above use the overload that takes a mode flag; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles over 20 characters are cut before parsing; a 25-character title shows its
                // first 20 characters followed by "...", and a 20-character title is shown whole.
                if (item.getNewsTitle().length() > 20) {
                    image_title.setText(Html.fromHtml(item.getNewsTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(item.getNewsTitle(),Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(item.getDate(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (item.getNewsTitle().length() > 20) {
                    image_title.setText(Html.fromHtml(item.getNewsTitle().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(item.getNewsTitle()));
                }
                date.setText(Html.fromHtml(item.getDate()));
            }

            // Keeps the thumbnail from taking focus, so long presses still reach the list row.
            image_thumb.setFocusable(false);
            // Picasso shows the news placeholder until the thumbnail URL finishes loading into the
            // recycled ImageView.
            Picasso.get().load(listGallery.get(position).getNewsThumb())
                    .placeholder(R.drawable.news).into(image_thumb);

            return convertView;
        }


    }
}
