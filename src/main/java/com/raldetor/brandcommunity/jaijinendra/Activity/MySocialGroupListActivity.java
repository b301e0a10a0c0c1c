/*
 * Shows the social groups tied to this device and lets the user open, edit or delete each one.
 * onCreate builds the widgets and then starts an AsyncTask that posts the device id, parses the
 * reply's "List" array into MySocialGroup rows, and hands them to the UI thread, where they are
 * appended to listGallery for AdapterGallery to draw. A long press or a tap on a row's delete card
 * records the row in selectedRow and leads to a confirmation dialog. Confirming calls sendItem,
 * which posts the group id and, when the reply's status is 1, drops that row through listClear.
 * Back and the back button both go through bkbtn, which returns to SocialGroupListActivity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

public class MySocialGroupListActivity extends AppCompatActivity {
    /**
     * Points at the current instance from onCreate on, so other screens can finish it, the same
     * way bkbtn finishes SocialGroupListActivity through its own fa field.
     */
    public static Activity fa;
    static boolean active = false;
    AdapterGallery mAdapter;
    WebView webView1;
    ImageButton BTadd, BTback;
    ProgressBar progressBar;
    /**
     * Group id of the last long-pressed row, parsed from its string groupid.
     */
    int selectedGroupId;
    /**
     * Copied from the launching intent's "groupid" extra in onCreate.
     */
    String groupid;
    String usrId;
    /**
     * Written on the delete task's background thread and read in its onPostExecute; 1 means the
     * server accepted the delete.
     */
    int status=0;
    /**
     * Either the server's "message" field or the local failure text, shown as a toast after each
     * delete attempt.
     */
    String message;
    /**
     * Sent as the only form field of the list request, so the server decides which groups belong
     * to this screen.
     */
    String device_id;
    String answer;
    int position;
    int spareCounter;
    String selectedGroupName="";
    ListView listViewQuestion;
    /**
     * Backing list for AdapterGallery. It is created in initWidgets and changed only on the UI
     * thread, in the load task's onPostExecute and in listClear.
     */
    ArrayList<MySocialGroup> listGallery;
    /**
     * The row the next delete will remove. It is set by the long-click handler and by the delete
     * card before the confirmation dialog opens.
     */
    MySocialGroup selectedRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        fa = this;

        // Read before the list load starts, because the background request posts this value.
        device_id = new DeviceAccess(this).getDeviceId();
        Intent intent = getIntent();
        groupid = intent.getStringExtra("groupid");

        // Must run before the listeners are attached and before getMyUploadList. It assigns the
        // buttons, progressBar, listGallery and the adapter that those steps use.
        initWidgets();


        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bkbtn();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddSocialGroupActivity.class);
                intent.putExtra("caller","MySocialGroupListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Returns at once; rows appear only when the task's onPostExecute runs.
        getMyUploadList();

        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int pos, long id) {
                Log.v("long clicked", "pos: " + pos);

                // The row object itself is kept so a later delete can remove this exact instance,
                // not whatever sits at pos by then.
                selectedRow = listGallery.get(pos);

                // parseInt throws NumberFormatException unless groupid is a plain decimal string;
                // for example "12" becomes 12.
                selectedGroupId = Integer.parseInt(listGallery.get(pos).getGroupid());
                selectedGroupName = listGallery.get(pos).getGroupname();
                showPopup(view,selectedGroupId,selectedGroupName);


                // Returning true marks the long press as handled.
                return true;

            }
        });


    }

    /**
     * Finishes any SocialGroupListActivity marked active, starts a fresh one with isNtfc "0", then
     * finishes this screen. The back stack therefore ends up holding one copy of the group list.
     */
    public void bkbtn(){

        if (SocialGroupListActivity.active) {
            SocialGroupListActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(), SocialGroupListActivity.class);
        intent.putExtra("isNtfc", "0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }




    /**
     * Only Back is consumed and triggers any action; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed here, so the default back handling never runs; onBackPressed reaches
        // bkbtn instead.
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


    /**
     * The progress bar starts hidden and is shown only while a request runs.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared, so the ws_advertise.php page under
        // server_url is fetched again each time the screen opens.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // Created before the adapter, because getCount reads its size as soon as the ListView
        // asks.
        listGallery = new ArrayList<MySocialGroup>();
        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

    }

    private void getMyUploadList() {
        // Rows and the failure flag are held in the task's own fields. The background thread
        // therefore never touches listGallery, which is changed only in onPostExecute.
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<MySocialGroup> loaded = new ArrayList<>();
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
                    String urltopass = getResources().getString(R.string.server_url) + "ws_upload_social_list.php";

                    HttpPost httppost = new HttpPost(urltopass);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    // The body is form-encoded as UTF-8 with the single field device_id.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); // add data to url

                    // Execute HTTP Post Request to URL with Data
                    HttpResponse response = httpclient.execute(httppost);
                    //response string to object======
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    // Lines are joined with no separator and blank lines are skipped. For example,
                    // "{", "\"List\":[]" and "}" join into {"List":[]} before parsing.
                    String json = "", line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);

                    JSONObject innerobject = new JSONObject(tokener);
                    // A reply with no "List" key, or an empty array, adds no rows and shows no
                    // toast.
                    if (innerobject.has("List")) {
                        final JSONArray listOfGroups = innerobject.getJSONArray("List");
                        if (listOfGroups.length() > 0) {
                            for (int j = 0; j < listOfGroups.length(); j++) {
                                JSONObject objitem = listOfGroups.getJSONObject(j);


                                // getString throws if any of the four keys is missing, which jumps
                                // to the catch. Rows collected before that item are still shown,
                                // along with the failure toast.
                                MySocialGroup gallery = new MySocialGroup(objitem.getString("groupid"),
                                        objitem.getString("groupname"),
                                        objitem.getString("city"),
                                        objitem.getString("date"));

                                // Rows are collected here and appended to listGallery in
                                // onPostExecute, followed by notifyDataSetChanged.
                                loaded.add(gallery);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on any exception, so the client's connections are always
                    // released.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends to whatever listGallery already holds; the only caller is onCreate, so
                // the list starts empty.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Without a network the task is never started: the toast shows and the list stays empty.
        if (isInternetAvailable()) {
            // Perform the operation
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true only when an active network exists and reports both connected and available; a
     * null active network gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only the Delete button calls sendItem, with the int turned back into a string, for example
     * 42 becomes "42". Cancel, or dismissing the dialog since it is cancelable, leaves everything
     * as it was.
     */
    public void delItem(final int groupIs) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        // set dialog message
        alertDialogBuilder
                .setMessage("Confirm Delete ?")
                .setCancelable(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // if this button is clicked, delete the group on the server
                        sendItem(String.valueOf(groupIs));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialoge
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }



    /**
     * Posts the group id to the delete service. On status 1 it removes the row chosen for this
     * delete.
     */
    public void sendItem(final String groupId) {
        // selectedRow is captured at call time. If another row is selected before the response
        // arrives, the row that gets removed does not change.
        final MySocialGroup row = selectedRow;
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset for every request so a success from an earlier delete cannot carry over.
                status = 0;



                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String urltopass = getResources().getString(R.string.server_url) + "ws_delete_social.php";

                    HttpPost httppost = new HttpPost(urltopass);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("groupid", groupId));

                    Log.i("VideoId Id", "groupid:" + groupId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); // add data to url

                    // Execute HTTP Post Request to URL with Data
                    HttpResponse response = httpclient.execute(httppost);
                    //response string to object======
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "", line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);

                    JSONObject innerobject = new JSONObject(tokener);
                    // status is reset to 0 before the request, and a failed request sets a failure message.
                    status = innerobject.getInt("status");
                    // If status parses but "message" is missing, the catch replaces message with
                    // the failure text while status keeps the parsed value.
                    message = innerobject.getString("message");

                    if(status==1){
                        status=1;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete social group";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);

                // The toast always appears, with either the server's text or the local failure
                // text.
                Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                if (status == 1) {
                       System.out.println("SECOND position3: "+position);
                    // Runs only on status 1; any other status leaves the list untouched.
                    listClear(row);
                }

            }
        };

        if (isInternetAvailable()) {
            // Perform the operation
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * remove(Object) relies on equals, which MySocialGroup does not override, so only the captured
     * instance matches. A null row, or one no longer in the list, leaves listGallery unchanged.
     */
    private void listClear(MySocialGroup row) {

        // row is the group just deleted. Both the long-click handler and the delete card record it
        // before the confirmation dialog opens. The row is dropped locally and the list is not
        // reloaded from the server.
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();

    }


    /**
     * The dialog title is the group name run through Html.fromHtml, so markup in the name is
     * rendered, not shown as text.
     */
    private void showPopup(View anchorView, final int groupId, String name) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Inflate the popup layout
        View detailheader = getLayoutInflater().inflate(R.layout.popup_layout, null);
        // Set the popup layout as the AlertDialog's view
        alertDialog.setView(detailheader);

        alertDialog.setTitle(Html.fromHtml(name));

        Button BTdelete = (Button) detailheader.findViewById(R.id.BTdelete);
        Button BTedit = (Button) detailheader.findViewById(R.id.BTedit);




        // The button listeners are attached after show(). This works because the buttons belong to
        // the inflated layout held in detailheader.
        final AlertDialog alert = alertDialog.create();

        alert.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu closes before delItem opens the confirmation dialog, so the two dialogs
                // never stack.
                alert.dismiss();
                delItem(groupId);


            }
        });


        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                Intent intent = new Intent(getApplicationContext(), EditSocialGroupActivity.class);
                // The int id is sent back as a string, matching the extra the edit card sends from
                // its string groupid.
                intent.putExtra("groupid", "" + groupId);
                intent.putExtra("caller","MySocialGroupListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);




            }
        });

    }




    /**
     * Holds the four strings of one JSON item as received. groupid stays a string and is parsed to
     * int only where a caller needs it.
     */
    class MySocialGroup {
        private String groupid;
        private String groupname;
        private String city;
        private String date;

        public MySocialGroup(String groupid, String groupname, String city, String date) {
            this.groupid = groupid;
            this.groupname = groupname;
            this.city = city;
            this.date = date;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Draws listGallery directly. getItem and getItemId both return the position, not the row, so
     * callers read rows from listGallery themselves.
     */
    public class AdapterGallery extends BaseAdapter {
        Context mContext;

        public AdapterGallery(Context context) {
            mContext = context;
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
        public View getView(final int pos, View convertView, ViewGroup parent) {

            // A recycled view is reused, but a new ViewHolder is built and its views looked up
            // again on every call, since none is stored on the view.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_social_group_item, null);
            }

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.image_title = (TextView) convertView.findViewById(R.id.image_title);
            viewHolder.city = (TextView) convertView.findViewById(R.id.city);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.card_view1 = (CardView) convertView.findViewById(R.id.card_view1);
            viewHolder.card_view4 = (CardView) convertView.findViewById(R.id.card_view4);
            viewHolder.card_view5 = (CardView) convertView.findViewById(R.id.card_view5);

            final MySocialGroup gallery = listGallery.get(pos);


            // API 24 and above use the flags form of fromHtml; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Names longer than 20 characters are cut to the first 20 plus "...", so a
                // 25-character name becomes 23 characters. The cut is applied to the raw string
                // before HTML parsing, so markup counts toward the 20.
                if(gallery.getGroupname().length()>20){
                    viewHolder.image_title.setText(Html.fromHtml(gallery.getGroupname().substring(0,20)+"...", Html.FROM_HTML_MODE_LEGACY));
                }else{
                    viewHolder.image_title.setText(Html.fromHtml(gallery.getGroupname(), Html.FROM_HTML_MODE_LEGACY));

                }

                viewHolder.city.setText(Html.fromHtml(gallery.getCity(), Html.FROM_HTML_MODE_LEGACY));
                viewHolder.date.setText(Html.fromHtml(gallery.getDate(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                if(gallery.getGroupname().length()>20){
                    viewHolder.image_title.setText(Html.fromHtml(gallery.getGroupname().substring(0,20)+"..."));
                }else{
                    viewHolder.image_title.setText(Html.fromHtml(gallery.getGroupname()));
                }

                viewHolder.city.setText(Html.fromHtml(gallery.getCity()));
                viewHolder.date.setText(Html.fromHtml(gallery.getDate()));


            }
            // Each bind replaces the listeners, so the pos they capture always matches the row now
            // shown in this view.
            viewHolder.card_view1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MySocialGroup gallery = listGallery.get(pos);


                    // Opens the member list, passing both the id and the name as strings.
                    Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
                    intent.putExtra("groupid", "" + gallery.getGroupid());
                    intent.putExtra("groupname", "" + gallery.getGroupname());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            viewHolder.card_view4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MySocialGroup gallery = listGallery.get(pos);


                    // Opens the edit screen with the same extras the long-press menu's Edit button
                    // sends.
                    Intent intent = new Intent(getApplicationContext(), EditSocialGroupActivity.class);
                    intent.putExtra("groupid", "" + gallery.getGroupid());
                    intent.putExtra("caller","MySocialGroupListActivity");
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            viewHolder.card_view5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MySocialGroup gallery = listGallery.get(pos);
                    // Recorded before delItem, because sendItem reads selectedRow to know which
                    // row to remove on success.
                    selectedRow = gallery;
                    // The id goes through int here and back to a string in delItem, so a
                    // non-numeric groupid throws at this point.
                    int groupIs = Integer.parseInt(gallery.getGroupid());
                    delItem(groupIs);
                }
            });







            return convertView;
        }

        class ViewHolder {

            public CardView card_view1;
            public CardView card_view4;
            public CardView card_view5;
            public TextView image_title;
            public TextView city;
            public TextView date;
            public LinearLayout linearLayout;
        }
    }

}
