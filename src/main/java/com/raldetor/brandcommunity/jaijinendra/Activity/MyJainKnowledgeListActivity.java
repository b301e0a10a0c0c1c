/*
 * Lists the knowledge entries uploaded from this device, fetched from the server by device id, and
 * lets the user add, edit or delete them. onCreate reads the device id, builds the widgets and the
 * adapter over listGallery, then starts a background POST whose parsed "List" rows are appended to
 * listGallery on the UI thread. A long press records the row and its id, and showPopup offers
 * Edit, which opens EditJainKnowledgeActivity with that id, or Delete, which confirms in delItem
 * and then posts the id in sendItem, removing the captured row when the server answers status 1.
 * Back, from the key or the button, goes through bkbtn, which finishes an active
 * JainKnowledgeActivity through its static fa and starts a new one.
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
import android.webkit.WebSettings;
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

public class MyJainKnowledgeListActivity extends AppCompatActivity {
    ImageButton BTback;
    ProgressBar progressBar;
    String usrId, answer;
    ListView listViewQuestion;
    WebView webView1;
    String device_id;
    ImageButton BTadd;
    AdapterGallery mAdapter;
    /**
     * Backing list for AdapterGallery, whose getCount and getView read it directly, so every
     * change must happen on the UI thread and be followed by notifyDataSetChanged.
     */
    ArrayList<MyJainKnowledge> listGallery;
    /**
     * Row most recently long-pressed; sendItem copies it when the delete starts so the removal
     * targets that row.
     */
    MyJainKnowledge selectedRow;
    int count, position,status;
    /**
     * Static handle to the running instance, set in onCreate, so other screens can finish it.
     */
    public static Activity fa;
    static boolean active;
    String jainid;
    int selectedId;
    /**
     * Written by the delete task's background thread and read in its onPostExecute for the toast:
     * the server's message on a parsed reply, otherwise a fixed failure text.
     */
    String message;
    String selectedTitle="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        // Set before anything else so the static handle is available as soon as the screen exists.
        fa = this;
        // get device id
        DeviceAccess devInfo = new DeviceAccess(this);
        device_id = devInfo.getDeviceId();
        jainid=getIntent().getStringExtra("jainid");
        // Must run before the listeners are attached and before the list request, since BTback,
        // BTadd, progressBar and mAdapter are null until it has run.
        initWidgets();
        BTback.setOnClickListener(onCheckClick);
        BTadd.setOnClickListener(onAdd);
        // Needs device_id, read above, because it is the only parameter the list request sends.
        getMyUploadList();


        //Long Click
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int pos,
                                           long id) {
                Log.v("long clicked", "pos: " + pos);
                // pos indexes listGallery directly because the adapter shows that list one row per
                // item in the same order.
                selectedRow = listGallery.get(pos);
                // The server's jainid must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException here.
                selectedId=Integer.parseInt(listGallery.get(pos).getJainid());
                selectedTitle=listGallery.get(pos).getJaintitle();
                showPopup(v,selectedId,selectedTitle);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

    }

    public void bkbtn() {
        // Finishes the existing JainKnowledgeActivity so the one started below does not sit above
        // an older copy.
        if (JainKnowledgeActivity.active){
            JainKnowledgeActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(), JainKnowledgeActivity.class);
        // The flag is passed as the string "0", not as an int.
        intent.putExtra("isNtfc","0");
        startActivity(intent);
        finish();
        // Called after startActivity and finish so the slide animation applies to this switch.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the default handling. Back is routed
        // through bkbtn instead of the default finish.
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
        // Hidden until a request's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView1.getSettings();
        // JavaScript is enabled and the cache cleared so the page at server_url plus
        // "ws_advertise.php" is fetched fresh on each visit.
        webSettings.setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // Created before the adapter is attached, because the ListView calls getCount, which reads
        // its size, as soon as it has an adapter.
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(MyJainKnowledgeListActivity.this);
        listViewQuestion.setAdapter(mAdapter);
    }

    View.OnClickListener onCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bkbtn();
        }
    };

    View.OnClickListener onAdd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AddJainKnowledgeActivity.class);
            // The launching class name is passed as the "caller" extra.
            intent.putExtra("caller", "MyJainKnowledgeListActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    };


    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> getCatData = new AsyncTask<Void, Void, Void>() {
            // Results collect in this task-local list on the background thread; listGallery is
            // only touched later in onPostExecute.
            ArrayList<MyJainKnowledge> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A new client per request; the finally block shuts down its connection manager on
                // success and on failure.
                HttpClient client = new DefaultHttpClient();
                try {
                    String postURL = getResources().getString(R.string.server_url) + "ws_upload_jainknowledge_list.php";
                    HttpPost post = new HttpPost(postURL);
                    // add form parameters
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("device_id", device_id));

                    // The body is form-encoded in UTF-8 and carries only device_id.
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(response.getEntity()
                                    .getContent(), "UTF-8"));
                    String line = "";
                    String result = "";

                    // join all non-blank lines of the response
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            // Lines are joined with no separator, so the lines "{", "  " and
                            // "\"List\":[]}" become "{\"List\":[]}"; the blank middle line is
                            // dropped.
                            result += line;
                        }
                    }
                    in.close();

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jsonObject = new JSONObject(tokener);
                    // get List Object
                    if (jsonObject.has("List")) {
                        JSONArray catjsonArray = jsonObject.getJSONArray("List");

                        if (catjsonArray.length() > 0) {
                            for (int j = 0; j < catjsonArray.length(); j++) {
                                JSONObject jsonObject_data = catjsonArray.getJSONObject(j);
                                // Each of the four keys must be present, or getString throws and
                                // the catch sets failed; rows parsed before that stay in loaded,
                                // so if the third entry lacks "date" the first two are still shown
                                // alongside the failure toast.
                                MyJainKnowledge content = new MyJainKnowledge(jsonObject_data.getString("jainid"), jsonObject_data.getString("jaintitle"),
                                        jsonObject_data.getString("jaininfo"), jsonObject_data.getString("date"));
                                // loaded is filled on the background thread and appended to
                                // listGallery in onPostExecute, where the adapter is told.
                                loaded.add(content);
                            }
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so each call adds the fetched rows after any
                // already listed.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }

            }
        };
        // When offline the task never runs, so the progress bar stays hidden and only the toast
        // appears.
        if (isInternetAvailable())
            getCatData.execute();
        else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

    }


    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports both connected and available;
        // getActiveNetworkInfo is queried once per check.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
    // Delete Process

    public void delItem(final int id) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builderSingle.setMessage("Confirm Delete ?");
        // Cancelable, so Back or a tap outside closes the dialog without deleting.
        builderSingle.setCancelable(true);

        builderSingle.setPositiveButton("Delete",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The id, converted to its decimal string, becomes the "jainid" form parameter of
                // the delete request.
                sendItem(String.valueOf(id));

            }
        });
        builderSingle.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });


        builderSingle.create().show();

    }

    public void sendItem(String m) {
        final String s = m;
        // Captured now rather than read in onPostExecute, so a long press made while the request
        // runs does not change which row is removed.
        final MyJainKnowledge row = selectedRow;

        AsyncTask<Void, Void, Void> uploadData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Reset at the start so the result of an earlier delete cannot carry into this
                // one; a request that throws before the status is read leaves it at 0.
                status = 0;
                HttpClient client = new DefaultHttpClient();
                try {
                    String postURL = getResources().getString(R.string.server_url) + "ws_delete_jainknow.php";
                    HttpPost post = new HttpPost(postURL);
                    // add form parameters
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("jainid", s));
                    Log.i("jainid Id", "jainid:" + s);

                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(response.getEntity()
                                    .getContent(), "UTF-8"));
                    String line = "";
                    String result = "";

                    // join all non-blank lines of the response
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    in.close();

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);

                    //get Upload Status
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete jain knowledge";
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only success removes the row locally; the list is not fetched again.
                if (status == 1) {


                    System.out.println("SECOND position3: " + position);
                    listClear(row);

                }

            }

        };

        if (isInternetAvailable()) {
            uploadData.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }



    private void listClear(MyJainKnowledge row) {

        // Removes the row that was long-pressed for this delete, even if another row has been
        // long-pressed since.
        listGallery.remove(row);
        // Needed because the adapter reads listGallery directly and would otherwise keep showing
        // the removed row.
        mAdapter.notifyDataSetChanged();
    }


    //==== Long click show popup====//

    private void showPopup(View v, final int id,String itemTitle) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MyJainKnowledgeListActivity.this, R.style.MyDialogTheme);
        View mView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        mBuilder.setView(mView);
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        mBuilder.setTitle(Html.fromHtml(itemTitle));
        Button BTdelete = (Button) mView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) mView.findViewById(R.id.BTedit);
        // The buttons come from the inflated custom view, so they are wired by hand and dismiss
        // the dialog themselves.
        final AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The dialog is dismissed first, then the confirmation dialog opens with the id
                // captured at the long press.
                delItem(id);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), EditJainKnowledgeActivity.class);
                // The int id is turned back into a string for the extra.
                intent.putExtra("jainid", ""+id);

                intent.putExtra("caller","MyJainKnowledgeListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }





    /**
     * Holds one server row as four strings in the order of the constructor: id, title, info text
     * and date.
     */
    class MyJainKnowledge {
        private String jainid, jaintitle, jaininfo, date;

        // constructor
        public MyJainKnowledge(String jainid, String jaintitle, String jaininfo, String date) {

            this.jainid = jainid;
            this.jaintitle = jaintitle;
            this.jaininfo = jaininfo;
            this.date = date;
        }

        // getters and setters

        public String getJainid() {
            return jainid;
        }

        public void setJainid(String jainid) {
            this.jainid = jainid;
        }

        public String getJaintitle() {
            return jaintitle;
        }

        public void setJaintitle(String jaintitle) {
            this.jaintitle = jaintitle;
        }

        public String getJaininfo() {
            return jaininfo;
        }

        public void setJaininfo(String jaininfo) {
            this.jaininfo = jaininfo;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    // adapter start
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        public Button BTdelete;
        /**
         * These view fields are reassigned on every getView call, so they only ever refer to the
         * last row bound.
         */
        public TextView image_title, city, date;

        public AdapterGallery(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the MyJainKnowledge item.
            return position;
        }

        /**
         * Ids equal positions, so a row's id changes when a row above it is removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled row views are reused; only a null convertView inflates a new layout.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_all_delete, null);
            }

            image_title = (TextView) convertView.findViewById(R.id.image_title);
            city = (TextView) convertView.findViewById(R.id.city);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The row's own delete button is hidden; deleting goes through the long-press popup
            // instead.
            BTdelete.setVisibility(View.GONE);

            MyJainKnowledge cn;
            cn = listGallery.get(position);

            // From API level N the call with FROM_HTML_MODE_LEGACY is used, and the
            // single-argument form below covers older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles longer than 20 characters are cut to the first 20 plus "...", so a
                // 25-character title shows as 23 characters; the cut is made on the raw text
                // before HTML parsing.
                if (cn.getJaintitle().length() > 20) {
                    image_title.setText(Html.fromHtml(cn.getJaintitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(cn.getJaintitle(), Html.FROM_HTML_MODE_LEGACY));
                }

                // Info text and date are parsed as HTML too, so entities and tags in them are
                // rendered.
                city.setText(Html.fromHtml(cn.getJaininfo(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(cn.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (cn.getJaintitle().length() > 20) {
                    image_title.setText(Html.fromHtml(cn.getJaintitle().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(cn.getJaintitle()));
                }

                city.setText(Html.fromHtml(cn.getJaininfo()));
                date.setText(Html.fromHtml(cn.getDate()));
            }

            return convertView;
        }

    }// adapter end
}
