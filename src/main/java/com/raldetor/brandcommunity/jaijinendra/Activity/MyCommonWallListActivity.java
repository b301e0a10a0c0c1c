/*
 * Shows the posts that this device has put on the common wall and lets the user delete or edit
 * one. onCreate wires the widgets and starts getMyUploadList, whose AsyncTask posts the device id,
 * parses the JSON reply into Commen rows off the main thread, and appends them to listGallery,
 * which AdapterGallery reads directly. A long press records the row and its id and text, then
 * showPopup offers either delete (confirm dialog, then sendItem, then listClear on success) or
 * edit (opens EditCommonChatActivity). Back, from the key or the button, replaces this screen with
 * a new CommonWallActivity.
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

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.GalleryModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyCommonWallListActivity extends AppCompatActivity
{

    AdapterGallery mAdapter;
    GalleryModel item;
    /**
     * Rows shown by the list; the adapter reads this list directly, and it is changed only on the
     * main thread, in onPostExecute and listClear.
     */
    ArrayList<Commen> listGallery;
    /**
     * Row under the most recent long press; sendItem copies it when a delete starts, and that copy
     * is the row removed on success.
     */
    Commen selectedRow;
    TextView title;
    WebView webView1;
    ProgressBar progressBar;
    ImageButton BTadd, BTback;
    String usrId, answer;
    ListView listViewQuestion;
    String device_id;
    static boolean active;
    /**
     * Static handle to the running instance, set in onCreate, the same pattern this class uses to
     * finish CommonWallActivity through CommonWallActivity.fa.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        fa = this;
        // The device id is the only parameter of the list request, so the list is scoped to this
        // device.
        device_id=new DeviceAccess(MyCommonWallListActivity.this).getDeviceId();
        // Must run before the listeners and the fetch below, because they use BTback, BTadd,
        // progressBar, listGallery and mAdapter, which are null until initWidgets assigns them.
        initWidgets();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),AddCommonChatActivity.class);
                intent.putExtra("caller","MyCommonWallListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
            }
        });

        // The fetch is asynchronous, so the list stays empty until its onPostExecute appends the
        // loaded rows.
        getMyUploadList();
        // Together with the thumbnail being made non-focusable in getView, this lets long presses
        // reach the ListView instead of a child view.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Setting on Item Long Click Listener for the ListView
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int pos, long id) {
                // Showing the popup menu
                Log.v("long clicked","pos: " + pos);
                selectedRow = listGallery.get(pos);
                // pos indexes listGallery directly because the adapter has no header rows; a
                // commonid that is not a number throws NumberFormatException here, on the main
                // thread.
                commonId=Integer.parseInt(listGallery.get(pos).getCommonid());
                commonText=listGallery.get(pos).getCommontext();
                showPopup(arg1,commonId,commonText);
                // Returning true consumes the long press so no ordinary item click follows it.
                return true;
            }
        });
    }
    /**
     * Shared between the long-press handler, the popup and the delete task; status is written on
     * the background thread and read in onPostExecute.
     */
    int commonId,status,p,t;
    String commonText="";
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key into onBackPressed so it takes the same path as BTback.
        if (keyCode == event.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Does not call super: it finishes an existing CommonWallActivity when its active flag is set,
     * starts a new one with isNtfc "0", then finishes this screen, so only one wall screen
     * remains; the transition call after finish sets the slide animation.
     */
    public void onBackPressed() {

        if (CommonWallActivity.active){
            CommonWallActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(), CommonWallActivity.class);
        intent.putExtra("isNtfc","0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
    }
    /**
     * Toast text for the delete request: the server's message, or a fixed fallback when the
     * request fails.
     */
    String message;
    private void initWidgets() {
        title = (TextView)findViewById(R.id.title);
        title.setText("My Post");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared before loading, so the advert page is
        // fetched from ws_advertise.php on the server again each time this screen opens.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");
        listViewQuestion=(ListView)findViewById(R.id.listViewUploads);
        BTadd=(ImageButton)findViewById(R.id.BTadd);
        BTback=(ImageButton)findViewById(R.id.BTback);
        // The list and adapter are created here, before any fetch, so getCount is 0 until data
        // arrives.
        listGallery =new ArrayList<Commen>();
        mAdapter=new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

    }

    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {
            // The background thread fills this private list; listGallery is touched only in
            // onPostExecute on the main thread, so the adapter never sees a half-built list.
            ArrayList<Commen> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A new client per request; the finally block shuts its connection manager down
                // whether the request and parse succeeded or not.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String result = "";
                    String inputLine;


                    // Creating HTTP Post
                    String url = getResources().getString(R.string.server_url) + "ws_upload_commonwall_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    List nameValuePairs = new ArrayList();
                    //Adding all values to Http Post Param
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);


                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse httpResponse = httpClient.execute(httpPost);


                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    // Lines are joined with no separator and blank lines are dropped; for example
                    // "{" and "\"List\":[]}" become "{\"List\":[]}", which is still valid JSON.
                    while ((inputLine = reader.readLine()) != null) {
                        if (!inputLine.trim().equals(""))
                            result += inputLine;
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject response = new JSONObject(tokener);

                    Log.i("ListActivity", "Response: "+response.toString());
                    // get("status") throws when the key is missing, so a reply without status
                    // lands in the catch and is reported as a failure even if it has a List.
                    Log.i("ListActivity", "Response: "+response.get("status"));

                    // A missing or empty List yields no rows and no failure flag, so the screen
                    // simply stays empty without a toast.
                    if (response.has("List")) {
                        JSONArray jsonArray = response.getJSONArray("List");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Each entry needs all four keys; getString throws on a missing
                                // one, which stops the loop, but rows already added stay in
                                // loaded. For example, if entry 2 lacks "date", entries 0 and 1
                                // are shown together with the failure toast.
                                Commen item = new Commen(object.getString("commonid"),
                                        object.getString("commontext"),
                                        object.getString("commonImage"),
                                        object.getString("date"));
                                loaded.add(item);
                            }
                            Log.i("ListActivity", "List: "+loaded.toString());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so rows already in listGallery are kept.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };


        // Connectivity is checked before starting; when offline only a toast appears, no task runs
        // and the progress bar stays hidden.
        if (isInternetAvailable())
            sendPostReqAsyncTask.execute();
        else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    public boolean isInternetAvailable() {
        // True only when an active network exists and reports both connected and available.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Every position maps straight into listGallery; getItem and getItemId both return the
     * position itself rather than the row.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the list passes one in, inflating the layout only
            // for new rows.
            if (convertView == null)
                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);

            ViewHolder holder = new ViewHolder();

            holder.image_title = (TextView) convertView.findViewById(R.id.image_title);
            holder.image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The per-row delete button is always hidden; deleting is reached only through the
            // long-press popup.
            holder.BTdelete.setVisibility(View.GONE);
            Commen gallery = listGallery.get(position);

            // API 24 and above use the fromHtml overload with FROM_HTML_MODE_LEGACY; older
            // versions use the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Text longer than 20 characters is cut to its first 20 plus "..." before HTML
                // parsing; a 25-character text becomes 23 characters, and one of exactly 20 is
                // shown whole.
                if (gallery.getCommontext().length()>20) {
                    holder.image_title.setText(Html.fromHtml(gallery.getCommontext().substring(0, 20)+"...", Html.FROM_HTML_MODE_LEGACY));
                }
                else{
                    holder.image_title.setText(Html.fromHtml(gallery.getCommontext(), Html.FROM_HTML_MODE_LEGACY));
                }
                holder.date.setText(Html.fromHtml(gallery.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else
            {
                if (gallery.getCommontext().length()>20) {
                    holder.image_title.setText(Html.fromHtml(gallery.getCommontext().substring(0, 20)+"..."));
                }
                else{
                    holder.image_title.setText(Html.fromHtml(gallery.getCommontext()));
                }
                holder.date.setText(Html.fromHtml(gallery.getDate()));
            }

            // Keeping the thumbnail non-focusable lets the row, not the image, receive the long
            // press; its size is capped at 120 by 90.
            holder.image_thumb.setFocusable(false);
            holder.image_thumb.setMaxWidth(120);
            holder.image_thumb.setMaxHeight(90);

            return convertView;
        }

        class ViewHolder {
            public TextView image_title,date;
            public ImageView image_thumb;
            public Button BTdelete;
        }
    }

    /**
     * Asks for confirmation first; only the Delete button sends the request, while Cancel or
     * dismissing the dialog does nothing.
     */
    public void delItem(final int itemId) {

        AlertDialog.Builder ab = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        ab.setMessage("Confirm Delete ?");
        ab.setCancelable(true);
        ab.setPositiveButton("Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                        // The int id goes back to a string because it is sent as the commonid form
                        // parameter.
                        sendItem(String.valueOf(itemId));

                    }
                });

        ab.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = ab.create();
        alert.show();

    }


    public void sendItem(final String cmnId) {
        // Captured now so that a long press on another row while the request is in flight does not
        // change which row is removed afterwards.
        final Commen row = selectedRow;
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset first so that a failed request does not reuse the 1 left over from an
                // earlier delete.
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String result = "";
                    String inputLine;


                    // Creating HTTP Post
                    String url = getResources().getString(R.string.server_url) + "ws_delete_commonwall.php";
                    HttpPost httpPost = new HttpPost(url);
                    List nameValuePairs = new ArrayList();
                    //Adding all values to Http Post Param
                    nameValuePairs.add(new BasicNameValuePair("commonid", cmnId));
                    Log.i("event_id Id", "event_id:" + cmnId);

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse httpResponse = httpClient.execute(httpPost);


                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    while ((inputLine = reader.readLine()) != null) {
                        if (!inputLine.trim().equals(""))
                            result += inputLine;
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject response = new JSONObject(tokener);

                    // The reply must contain both status and message; if either key is missing,
                    // the catch replaces message with the fallback text.
                    status = response.getInt("status");
                    message=response.getString("message");
                    if (status== 1) {
                        status=1;
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // On any exception the toast shows this fixed text rather than a server
                    // message.
                    message = "Could not delete post";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only status 1 removes the row; the list is not fetched again, so the rest of the
                // screen keeps its current rows.
                if (status== 1) {
                    System.out.println("SECOND position3: " + p);
                    listClear(row);

                }


            }
        };


        if (isInternetAvailable())
            sendPostReqAsyncTask.execute();
        else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }
    private void listClear(Commen row){
            // Commen does not override equals, so this removes that exact instance; if it is no
            // longer in the list, nothing is removed, and the adapter is still told to refresh.
            listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog title is the full post text parsed as HTML; the dialog is shown before its
     * buttons get listeners, and each button dismisses it before acting.
     */
    private void showPopup(View arg1, final int commonId, String commonText) {


        AlertDialog.Builder ab = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        View view=getLayoutInflater().inflate(R.layout.popup_layout, null);
        ab.setView(view);
        ab.setTitle(Html.fromHtml(commonText));

        Button BTdelete=(Button)view.findViewById(R.id.BTdelete);
        Button BTedit=(Button)view.findViewById(R.id.BTedit);

        final AlertDialog alert = ab.create();
        alert.show();


        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                delItem(commonId);

            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent=new Intent(getApplicationContext(),EditCommonChatActivity.class);
                // The id was parsed to an int on long press and is turned back into a string for
                // the edit screen.
                intent.putExtra("commonid",commonId+"");
                intent.putExtra("caller", "MyCommonWallListActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }


    /**
     * One post as received from the server, every field kept as a string; commonid is parsed to an
     * int only when the row is long-pressed.
     */
    class Commen {
        private String commonid,commontext,commonImage,date;
        public Commen(String commonid,String commontext,String commonImage,String date) {
            this.commonid=commonid;
            this.commontext=commontext;
            this.commonImage=commonImage;
            this.date=date;
        }


        public String getCommonid() {
            return commonid;
        }

        public void setCommonid(String commonid) {
            this.commonid = commonid;
        }

        public String getCommontext() {
            return commontext;
        }

        public void setCommontext(String commontext) {
            this.commontext = commontext;
        }

        public String getCommonImage() {
            return commonImage;
        }

        public void setCommonImage(String commonImage) {
            this.commonImage = commonImage;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

}
