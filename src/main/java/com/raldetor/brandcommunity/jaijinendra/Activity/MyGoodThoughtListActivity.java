/*
 * Shows the list of thoughts uploaded from this device and lets the user edit or delete them. On
 * creation the widgets are wired, an advertising page loads into a WebView, and a background task
 * posts the device id to the list endpoint, parses the JSON "List" array into MyGoodThough rows
 * and hands them to AdapterGallery. A long press records the row in selectedRow and opens a popup.
 * Edit starts EditThought with the id, while Delete goes through a confirmation dialog to
 * sendItem, which posts the id and, on status 1, drops the recorded row through listClear. Back,
 * by key or button, replaces this screen with TodayThoughtActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class MyGoodThoughtListActivity extends AppCompatActivity {
    ProgressBar progressBar;
    ListView listViewQuestion;
    /**
     * Backing data for mAdapter. It grows only on the main thread in onPostExecute and shrinks
     * only in listClear, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<MyGoodThough> listGallery;
    AdapterGallery mAdapter;

    ImageButton BTadd;
    ImageButton BTback;

    String device_id,usrId;
    String answer;

    /**
     * Written by sendItem's background task and read in its onPostExecute; 1 means the server
     * confirmed the delete.
     */
    int status;
    /**
     * message holds either the server's reply or a local failure text, and it is shown as a toast
     * after each delete attempt.
     */
    String message,thoughid;

    WebView webView1;
    /**
     * The three selected fields are set together on each long press, and selectedRow is the object
     * later taken out of listGallery.
     */
    String selectedThoughts="";
    int selectedThoughtId;
    MyGoodThough selectedRow;


    /**
     * Static handle to the running instance, assigned in onCreate, so that other screens can
     * finish this one.
     */
    public static Activity fa;
    static boolean active = false;
    int t;int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        fa = this;

        DeviceAccess da = new DeviceAccess(this);
        // The device id is the only form field the list request sends, so it must be set before
        // getMyUploadList starts its task.
        device_id = da.getDeviceId();


        thoughid = getIntent().getStringExtra("thoughid");

        // initWidgets creates listGallery and mAdapter, so it must run before getMyUploadList and
        // before the long-click listener can fire.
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
                Intent intent = new Intent(getApplicationContext(),AddThought.class);
                intent.putExtra("caller","MyGoodThoughtListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // Runs once per creation. Because onPostExecute appends rather than replaces, a second
        // call would add duplicate rows.
        getMyUploadList();


        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,long l) {
                Log.v("long clicked","pos: " + pos);

                // listClear later removes this same row once the server confirms the delete.
                selectedRow = listGallery.get(pos);

                // thoughid must be numeric, since Integer.parseInt throws on any other text. The
                // id later becomes a string again in showPopup, so a value such as "0042" travels
                // on as "42".
                selectedThoughtId = Integer.parseInt(listGallery.get(pos).getThoughid());
                selectedThoughts = listGallery.get(pos).getThoughts();

                showPopup(view,selectedThoughtId,selectedThoughts);


                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }
    //-------------------------on create end---------------------------------------------------------------------
    public void bkbtn(){
        // An existing TodayThoughtActivity is finished through its static handle before a new one
        // starts, which leaves a single instance of it.
        if(TodayThoughtActivity.active) {
            TodayThoughtActivity.fa.finish();
        }

        Intent intent = new Intent(getApplicationContext(), TodayThoughtActivity.class);
        intent.putExtra("isNtfc", "0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed to bkbtn. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        bkbtn();
    }

    private void initWidgets() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a request starts. Each AsyncTask shows it in onPreExecute and hides it
        // again in onPostExecute.
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        // The advertising page comes from server_url plus "ws_advertise.php", with JavaScript on
        // and the cache cleared, so it is fetched fresh each time the screen is created.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String sc = getResources().getString(R.string.server_url)+"ws_advertise.php";
        webView1.loadUrl(sc);

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // The adapter reads this same list through getCount and getView, so assigning a new list
        // to the field later would leave the adapter on the old one.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

    }

    //------Method to send or receive data to server-------------
    private void getMyUploadList() {
        // Rows are gathered in loaded on the worker thread and merged into listGallery only in
        // onPostExecute on the main thread, so the adapter never sees the list change off that
        // thread.
        AsyncTask<Void, Void, Void> mMyTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<MyGoodThough> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url)+"ws_upload_good_list.php";
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));

                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

                    httpPost.setEntity(urlEncodedFormEntity);

                    HttpResponse httpResponse = httpclient.execute(httpPost);

                    BufferedReader buff = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String res = "";
                    String line = "";
                    // Blank lines are dropped and the rest are joined with no separator. For
                    // example, the lines "{", "" and "}" become "{}".
                    while ((line = buff.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            res += line;
                        }
                    }
                    buff.close();

                    JSONTokener jsonTokener = new JSONTokener(res);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // A missing "List" key or an empty array leaves loaded as it was. Any
                    // network or parse error is logged and reported in onPostExecute, which still
                    // hides the progress bar and refreshes the adapter.
                    if (jsonObject.has("List")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Each entry needs thoughid, thoughts and date. A missing key
                                // throws and ends the loop, but entries already in loaded are
                                // still shown. If the third of five entries lacks date, two rows
                                // appear along with the failure toast.
                                MyGoodThough item = new MyGoodThough(jsonObject.getString("thoughid"),
                                        jsonObject.getString("thoughts"),
                                        jsonObject.getString("date")
                                );
                                loaded.add(item);
                            }

                        }

                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                    failed = true;
                } finally {
                    // The connection manager is shut down on success and failure alike.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // addAll appends, so any rows already in the list stay in place.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }



            } //close onPostExecute
        };    // close AsyncTask


        //Checking internet is present or not
        if (isInternetAvailable()) {
            mMyTask.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        // getActiveNetworkInfo is null when no network is active. The result is true only when it
        // is non-null, connected and available.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable() ) {
            return true;
        }
        else {
            return false;
        }
    }
    //--------adapter----------------------------------------------------------------------------
    public class AdapterGallery extends BaseAdapter {

        Context mContext;
        /**
         * These view fields are reassigned on every getView call, so after rendering they point at
         * the last row drawn, not at any particular row.
         */
        public TextView image_title;
        public Button BTdelete;
        public TextView date;

        public AdapterGallery(Context con) {
            mContext = con;
        }

        public int getCount() {
            // Reads the outer listGallery directly. The count the ListView uses is current only
            // after notifyDataSetChanged has run following a change.
            return listGallery.size();
        }

        public Object getItem(int position) {
            // Returns the index rather than the MyGoodThough object.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Every view in the row is filled again below, so no text
            // from an earlier row remains.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_good_delete, null);
            }

            image_title = (TextView) convertView.findViewById(R.id.image_title);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The per-row delete button is hidden because deletion goes through the long-press
            // popup instead.
            BTdelete.setVisibility(View.GONE);

            MyGoodThough item = listGallery.get(position);

            // From API level 24 the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is used,
            // and older levels use the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= 24) {

                // Thoughts over 20 characters are cut to their first 20 plus "...". A 25-character
                // text shows 20 characters and the ellipsis, while one of exactly 20 is shown
                // whole. The length is measured on the text before the HTML is parsed.
                if(item.getThoughts().length() > 20){
                    image_title.setText( Html.fromHtml(item.getThoughts().substring(0,20)+"...", Html.FROM_HTML_MODE_LEGACY));
                }else{
                    image_title.setText( Html.fromHtml(item.getThoughts(), Html.FROM_HTML_MODE_LEGACY));
                }

                date.setText( Html.fromHtml(item.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {

                if(item.getThoughts().length() > 20){
                    image_title.setText( Html.fromHtml(item.getThoughts().substring(0,20)+"..."));
                }else{
                    image_title.setText( Html.fromHtml(item.getThoughts()));
                }

                date.setText( Html.fromHtml(item.getDate()));

            }

            return convertView;
        } //getView end


    } //adapter end
    //-------Class for UploadsModal-----------------------------------------------------
    class MyGoodThough {
        /**
         * thoughid is kept as the string received from the JSON and is parsed to an int only at
         * long press. No equals is defined, so listClear removes a row by identity.
         */
        private String thoughid;
        private String thoughts;
        private String date;

        public MyGoodThough(String thoughid, String thoughts, String date) {
            this.thoughid = thoughid;
            this.thoughts = thoughts;
            this.date = date;
        }

        public String getThoughid() {
            return thoughid;
        }

        public void setThoughid(String thoughid) {
            this.thoughid = thoughid;
        }

        public String getThoughts() {
            return thoughts;
        }

        public void setThoughts(String thoughts) {
            this.thoughts = thoughts;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
    //-------------------class end---------------------------------------------------------

    public void delItem(final int position) {
        // Only the positive button sends a request. Cancel, the back key or a tap outside
        // (setCancelable true) close the dialog without deleting.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The value here is the thought id from showPopup, not a list index. It is
                        // posted as "thoughid", while the row removed afterwards is the one
                        // long-pressed for this delete.
                        sendItem(String.valueOf(position));
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void sendItem(final String thoughId) {
        // selectedRow is copied when the request starts, so a long press on another row before the
        // reply arrives does not change which row is removed.
        final MyGoodThough row = selectedRow;
        AsyncTask<Void, Void, Void> mMyTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                status = 0;

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url)+"ws_delete_good.php";
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("thoughid", thoughId));
                    Log.i("thoughid Id", "thoughid:" + thoughId);

                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

                    httpPost.setEntity(urlEncodedFormEntity);

                    HttpResponse httpResponse = httpclient.execute(httpPost);

                    BufferedReader buff = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String res = "";
                    String line = "";
                    while ((line = buff.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            res += line;
                        }
                    }
                    buff.close();

                    JSONTokener jsonTokener = new JSONTokener(res);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = jsonObject.getInt("status");
                    // The reply must hold an int "status" and a string "message". If either is
                    // missing, getInt or getString throws and the catch sets the failure text.
                    message = jsonObject.getString("message");

                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                    message = "Could not delete thought";

                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);
                // A toast with the message is shown after every attempt, successful or not.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                // Only a status of 1 removes the row. Any other value, or an exception before
                // status is read, leaves the list unchanged.
                if (status == 1) {
                    System.out.println("SECOND position3: " + position);

                    listClear(row);
                }
            } //close onPostExecute
        };    // close AsyncTask


        //Checking internet is present or not
        if (isInternetAvailable()) {
            mMyTask.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(MyGoodThough row) {
        // Removes the row captured at long-press time. It is called only after the server
        // reports status 1.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the action dialog for one long-pressed thought, titled with its HTML-rendered text.
     * Both buttons dismiss the dialog before acting, so it does not stay open behind the
     * confirmation dialog or the edit screen.
     */
    private void showPopup(View anchorView, final int thoughId, String thoughts) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyGoodThoughtListActivity.this,R.style.MyDialogTheme);

        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.popup_layout, null);
        builder.setView(popupView);
        builder.setTitle(Html.fromHtml(thoughts));

        Button BTdelete = (Button) popupView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) popupView.findViewById(R.id.BTedit);


        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The int id goes on through delItem's position argument to sendItem, which posts
                // it as the text form of that int.
                delItem(thoughId);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(),EditThought.class);
                // The int id is turned back into a string here. A leading-zero id from the server
                // therefore arrives at EditThought without its zeros.
                intent.putExtra("thoughid",""+thoughId);
                intent.putExtra("caller","MyGoodThoughtListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });

    }

}
