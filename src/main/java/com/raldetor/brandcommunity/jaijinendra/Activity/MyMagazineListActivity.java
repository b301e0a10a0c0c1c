/*
 * Lists the magazines uploaded from this device, lets the user edit or delete one, and links back
 * to the category screen. The list comes from a background POST that sends the device id. The
 * parsed rows are appended to listGallery, which AdapterGallery reads directly. A long press
 * records the row in selectedRow and opens an edit/delete dialog. Delete asks for confirmation,
 * then posts the magazine id, and the row is removed only when the reply's status is 1. The static
 * fa field exposes the running instance so that other screens can finish it.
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
import android.view.LayoutInflater;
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

public class MyMagazineListActivity extends AppCompatActivity {

    WebView webView1;
    ListView listViewQuestion;
    String magazineId, device_id;
    String usrId;
    int status;
    String message;
    String answer;
    /**
     * Points at the live instance of this screen. It is set in onCreate and cleared in onDestroy.
     */
    public static Activity fa;

    static boolean active = false;
    ProgressBar progressBar;
    int position;
    int t;

    ImageButton BTadd, BTback;
    /**
     * Backing list that AdapterGallery reads without copying. It changes only in onPostExecute and
     * listClear, and each change is followed by notifyDataSetChanged, so the list and the ListView
     * stay in step on the main thread.
     */
    ArrayList<MyMagazine> listGallery;
    /**
     * Row chosen by the latest long press. sendItem copies it when the delete starts, so the row
     * removed later is that one even if another long press happens meanwhile.
     */
    MyMagazine selectedRow;
    AdapterGallery mAdapter;
    int selectedMagazineId;
    String selectedTitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        fa = this;
        // The device id is the only key sent when listing uploads, so the list is per device
        // rather than per account.
        device_id= new DeviceAccess(MyMagazineListActivity.this).getDeviceId();
        magazineId = getIntent().getStringExtra("magazineId");
        // Must run before the listeners and getMyUploadList below, because they dereference the
        // views, the list and the adapter that it creates.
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
                Intent intent = new Intent(getApplicationContext(), AddMagzineActivity.class);
                intent.putExtra("caller", "MyMagazineListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // Starts the load only after the adapter is attached. Results are appended when the
        // request completes.
        getMyUploadList();

        // Keeps focusable child views from taking the touch, so that the row itself receives the
        // long click. getView does the same for the thumbnail.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("long clicked", "pos: " + position);
                // The adapter position equals the index in listGallery, so the row is read
                // straight from the list. parseInt throws on a non-numeric id, and that exception
                // would escape this handler.
                selectedRow = listGallery.get(position);
                selectedMagazineId = Integer.parseInt(listGallery.get(position).getMagazineId());
                selectedTitle = listGallery.get(position).getMagTitle();
                showPopup(view, selectedMagazineId, selectedTitle);
                // Returning true consumes the event, so no ordinary click follows the long press.
                return true;
            }
        });
    }

    /**
     * Finishes any live category screen before starting a new one, so that only one copy stays on
     * the back stack. It then finishes this screen and plays the slide-back transition.
     */
    public void bkbtn() {
        if (MagazineCategiryActivity.active) {
            MagazineCategiryActivity.fa.finish();
        }
        Intent i = new Intent(getApplicationContext(), MagazineCategiryActivity.class);
        i.putExtra("isNtfc", "0");
        i.putExtra("caller", "MyMagazineListActivity");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed, so both back paths end in bkbtn.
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

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: the add and edit screens still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }


    /**
     * Hides the progress bar until a request starts. It then loads the page at the server base URL
     * plus ws_advertise.php into a JavaScript-enabled WebView, clearing the cache first so the
     * page is fetched from the server again.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // The adapter holds no data of its own. It reads this list through the outer instance.
        listGallery = new ArrayList<MyMagazine>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

    }

    /**
     * The network call and JSON parsing run in doInBackground and fill a task-local list. Only
     * onPostExecute, which runs on the main thread, touches listGallery and the adapter.
     */
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> sendtask = new AsyncTask<Void, Void, Void>() {
            // These are per-task fields written in doInBackground. AsyncTask makes them visible to
            // onPostExecute, which runs after it.
            ArrayList<MyMagazine> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            protected Void doInBackground(Void... arg0) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_upload_megazine_list.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader buffreader = null;
                    buffreader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line;
                    // Drops blank lines and joins the rest with no separator. For example, a body
                    // of "{\"status\":1," then an empty line then "\"List\":[]}" becomes one
                    // string.
                    while ((line = buffreader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    buffreader.close();

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jsonobj = new JSONObject(tokener);
                    Log.i("ListActivity", "Response: " + jsonobj.toString());
                    // get throws JSONException when the reply has no "status" key. That skips the
                    // List parsing and sets failed.
                    Log.i("ListActivity", "Response: " + jsonobj.get("status"));

                    // A reply with no "List" key or an empty array yields no rows and no error
                    // toast. An item lacking any of the four keys throws, and then the items
                    // parsed before it stay in loaded, so a partial list is shown together with
                    // the failure toast.
                    if(jsonobj.has("List")) {
                        JSONArray jsonarr = jsonobj.getJSONArray("List");
                        if (jsonarr.length() > 0) {
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject jsonobjItem = jsonarr.getJSONObject(i);
                                MyMagazine item = new MyMagazine(jsonobjItem.getString("magazineId"), jsonobjItem.getString("magTitle"), jsonobjItem.getString("magThumb"), jsonobjItem.getString("date"));
                                loaded.add(item);
                            }
                            Log.i("ListActivity", "List: " + loaded.toString());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on exception, releasing the client's connections either
                    // way.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so the list relies on this task running once per
                // instance, as it does from onCreate.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };
        // When offline, the task never executes, so the progress bar stays hidden and the list
        // stays empty.
        if (isInternetAvailable()) {
            sendtask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available. It returns false when there is no active network.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(this.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()
                && manager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * videoId carries the magazine id. The dialog is cancelable, so Back or a tap outside
     * dismisses it without sending anything.
     */
    public void delItem(final int videoId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyMagazineListActivity.this, R.style.MyDialogTheme);
        dialogBuilder.setMessage("Confirm Delete ?");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sendItem(String.valueOf(videoId));
                    }
                });
        dialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert11 = dialogBuilder.create();
        alert11.show();
    }


    /**
     * Copies selectedRow before the task starts, so the removal targets the row that was chosen
     * when the delete began.
     */
    public void sendItem(final String magId) {
        final MyMagazine row = selectedRow;
        AsyncTask<Void, Void, Void> sendtask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            protected Void doInBackground(Void... arg0) {
                // Reset on each run, so a request that throws before the reply is read leaves
                // status 0 and the row stays in the list.
                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_delete_megazine.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("magazineId", magId));
                    Log.i("VideoId Id", "magazineId:" + magId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader buffreader = null;
                    buffreader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line;
                    while ((line = buffreader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    buffreader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jsonobj = new JSONObject(tokener);
                    // status is assigned before message is read. A reply with status 1 but no
                    // "message" key therefore still removes the row, while the toast shows the
                    // fallback text set in the catch block.
                    status = jsonobj.getInt("status");
                    message = jsonobj.getString("message");
                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete magazine";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: "+status);
                // Shows the server's message, or the fallback text on an exception, whether or not
                // the delete succeeded.
                Toast.makeText(MyMagazineListActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if(status==1){
                    System.out.println("SECOND position3: "+position);
                    listClear(row);
                }
            }
        };
        if (isInternetAvailable()) {
            sendtask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * MyMagazine does not override equals, so remove matches this exact instance. If the row is
     * already gone, the list is left unchanged.
     */
    private void listClear(MyMagazine row)
    {
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The title is rendered as HTML in the dialog header. The dialog is dismissed before the
     * delete confirmation or the edit screen opens, so only one dialog is shown at a time.
     */
    private void showPopup(View view, final int magazineId, String title) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyMagazineListActivity.this, R.style.MyDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.popup_layout, null);
        alertDialog.setView(alertLayout);
        alertDialog.setTitle(Html.fromHtml(title));
        Button BTdelete=(Button)alertLayout.findViewById(R.id.BTdelete);
        Button BTedit=(Button)alertLayout.findViewById(R.id.BTedit);
        final AlertDialog alert= alertDialog.create();

        alert.show();
        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                delItem(magazineId);
            }
        });
        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                Intent i= new Intent(getApplicationContext(), EditMagzineActivity.class);
                // The id is sent as a string extra, matching how this screen reads its own
                // "magazineId" extra.
                i.putExtra("magazineId", ""+magazineId);
                i.putExtra("caller", "MyMagazineListActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }


    /**
     * Renders listGallery rows. getCount tracks the list size, so removals show after
     * notifyDataSetChanged.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;

        public AdapterGallery(Context c) {
            mContext = c;
        }

        public int getCount() {
            return listGallery.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses convertView when the ListView supplies one. The child views are looked up
            // again on every call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }
            ViewHolder holder = new ViewHolder();
            holder.image_title = convertView.findViewById(R.id.image_title);
            holder.image_thumb = convertView.findViewById(R.id.image_thumb);
            holder.date = convertView.findViewById(R.id.date);
            holder.BTdelete = convertView.findViewById(R.id.BTdelete);
            // The row layout has its own delete button, but it is hidden here. Deletion goes only
            // through the long-press dialog.
            holder.BTdelete.setVisibility(View.GONE);

            MyMagazine item = listGallery.get(position);

            // Uses the flag-taking fromHtml on API 24 and above, and the older single-argument
            // form below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // for this class requires API Level 24(nought) or later.
                if (item.getMagTitle().length() > 20) {
                    holder.image_title.setText(Html.fromHtml(item.getMagTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.image_title.setText(Html.fromHtml(item.getMagTitle(), Html.FROM_HTML_MODE_LEGACY));
                }
                holder.date.setText(Html.fromHtml(item.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (item.getMagTitle().length() > 20) {
                    holder.image_title.setText(Html.fromHtml(item.getMagTitle().substring(0, 20) + "..."));
                } else {
                    holder.image_title.setText(Html.fromHtml(item.getMagTitle()));
                }
                holder.date.setText(Html.fromHtml(item.getDate()));
            }

            holder.image_thumb.setFocusable(false);
            // Picasso loads the thumbnail URL asynchronously and shows the magazine drawable until
            // it arrives. Targeting the recycled ImageView replaces any earlier request for that
            // view.
            Picasso.get().load(listGallery.get(position).getMagThumb())
                    .placeholder(R.drawable.magazine)
                    .into(holder.image_thumb);

            return convertView;
        }

        class ViewHolder {
            public TextView image_title;
            public TextView date;
            public ImageView image_thumb;
            public Button BTdelete;
        }
    }

    /**
     * Holds the four strings from the server exactly as received. The id stays a string and is
     * parsed to an int only on long press.
     */
    class MyMagazine{
        private String magazineId;
        private String magTitle;
        private String magThumb;
        private String date;

        public MyMagazine(String magazineId, String magTitle, String magThumb, String date){
            this.magazineId = magazineId;
            this.magTitle = magTitle;
            this.magThumb = magThumb;
            this.date = date;
        }

        public String getMagazineId() {
            return magazineId;
        }

        public void setMagazineId(String magazineId) {
            this.magazineId = magazineId;
        }

        public String getMagTitle() {
            return magTitle;
        }

        public void setMagTitle(String magTitle) {
            this.magTitle = magTitle;
        }

        public String getMagThumb() {
            return magThumb;
        }

        public void setMagThumb(String magThumb) {
            this.magThumb = magThumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

}
