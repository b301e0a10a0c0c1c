/*
 * Lists the tirth entries uploaded from this device and lets the user open, edit or delete each
 * one. onCreate reads the device id, builds the widgets, then getMyUploadList posts that id to the
 * server in the background and appends the parsed rows to listGallery, which AdapterGallery draws.
 * A long click or the fifth card leads to delItem's confirm dialog, then sendItem posts the id.
 * When the server answers status 1, listClear drops the row captured from selectedRow. The static
 * fa exposes the running instance to other code.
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
import androidx.cardview.widget.CardView;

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

public class MyTirthListActivity extends AppCompatActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when this
     * same instance is finishing.
     */
    public static Activity fa;

    ListView listViewQuestion;

    AdapterGallery mAdapter;

    ProgressBar progressBar;

    ImageButton BTadd, BTback;

    WebView webView1;
    /**
     * Rows backing the adapter; it is only changed on the UI thread, in onPostExecute and
     * listClear, so the background tasks never touch it.
     */
    ArrayList<MyTirthList> listGallery;
    /**
     * Row picked by a long click or by the delete card; sendItem copies it when the request
     * starts, so a later pick cannot change which row gets removed.
     */
    MyTirthList selectedRow;

    String device_id;
    String usrId;
    String tempId;

    /**
     * status is written by the delete task's background thread and read in its onPostExecute; 1
     * means the server deleted the item.
     */
    int status, p, t;
    String message;
    static boolean active = false;
    /**
     * rt and re carry the long-clicked row's title and numeric id into showPopup.
     */
    String rt = "", answer;
    int re;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // fa is set right after the layout so the handle exists before any listener can fire.
        setContentView(R.layout.my_upload_activity);
        fa = this;

        DeviceAccess mDeviceAccess = new DeviceAccess(this);
        device_id = mDeviceAccess.getDeviceId();

        tempId = getIntent().getStringExtra("tempId");

        // Must run before the listeners below, since BTback, BTadd and the list view are null
        // until initWidgets looks them up.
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
                Intent i = new Intent(getApplicationContext(), AddTirthActivity.class);
                i.putExtra("caller", "MyTirthListActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });



        // Runs after initWidgets so the adapter and listGallery exist when the results arrive.
        getMyUploadList();

        // With child focus off, row long clicks still reach the list even though the cards inside
        // take their own clicks.
        listViewQuestion.setItemsCanFocus(false);

        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
                Log.v("long clicked", "pos: " + position);

                // listClear() later removes this row once the server confirms the delete.
                selectedRow = listGallery.get(position);

                // The id arrives as a string; a non-numeric value throws NumberFormatException
                // here and the popup is not shown.
                re = Integer.parseInt(listGallery.get(position).getTempId());
                rt = listGallery.get(position).getTempTitle();

                showPopup(v, re, rt);

                // Returning true consumes the long press so no ordinary item click follows it.
                return true;
            }
        });

    }

    /**
     * Finishes any running TirthTab through its static handle before starting a fresh one, so only
     * one copy stays on the back stack, then closes this screen.
     */
    public void bkbtn() {

        if (TirthTab.active) {
            TirthTab.fa.finish();
        }

        Intent i = new Intent(getApplicationContext(), TirthTab.class);
        // isNtfc "0" is passed on every return from this screen.
        i.putExtra("isNtfc", "0");
        startActivity(i);
        MyTirthListActivity.this.finish();

        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Sends the back key through onBackPressed so the key and the system back both end in bkbtn.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (i == android.view.KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(i, keyevent);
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
     * Looks up every view and builds the list adapter; onCreate's listeners and getMyUploadList
     * depend on it running first.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a request starts; both tasks show it in onPreExecute and hide it in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);

        webView1.getSettings().setJavaScriptEnabled(true);
        // The cache is cleared before loading, so each open fetches ws_advertise.php from the
        // server_url base again with JavaScript enabled.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url)
                + "ws_advertise.php");

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = findViewById(R.id.BTadd);

        BTback = findViewById(R.id.BTback);

        // Created before the adapter because getCount reads its size on the first layout pass.
        listGallery = new ArrayList<MyTirthList>();

        mAdapter = new AdapterGallery(this);
        listViewQuestion.setAdapter(mAdapter);

    }

    /**
     * Fetches this device's uploads with one form POST and fills the list once the response is
     * parsed.
     */
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> mGetMiniSite = new AsyncTask<Void, Void, Void>() {
            // Parsed rows gather here on the worker thread and join listGallery only in
            // onPostExecute.
            ArrayList<MyTirthList> loaded = new ArrayList<>();
            // Set when any exception ends the request; onPostExecute then shows a toast.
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

                    String url = MyTirthListActivity.this.getResources().getString(R.string.server_url) + "ws_upload_tirth_list.php";
                    HttpPost httppost = new HttpPost(url);

                    // Add your data
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));

                    Log.i("DDDDDDDDDD", "device_id:" + device_id);
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
                    HttpResponse httpres = httpclient.execute(httppost);

                    // Blank lines are dropped and the rest joined with no separator, so a body of
                    // "{" and "\"List\":[]}" on two lines parses as {"List":[]}.
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpres.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals(""))
                            sResponse += line;
                    }
                    in.close();

                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject obj = new JSONObject(tokener);

                    Log.i("ListActivity", "Response: " + obj.toString());

                    // With no "List" key or an empty array the list stays empty. Any network or
                    // JSON error is logged and shown as a toast, and rows added before it stay.
                    if (obj.has("List")) {
                        JSONArray listArray = obj.getJSONArray("List");

                        // For {"List":[{"tempId":"7","tempTitle":"A","tempThumb":"u","date":"d"}]}
                        // one row is built; each of the four keys is required, and getString
                        // throws if one is missing.
                        if (listArray.length() > 0) {
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject aListArray = listArray.getJSONObject(i);

                                MyTirthList list = new MyTirthList(
                                        aListArray.getString("tempId"),
                                        aListArray.getString("tempTitle"),
                                        aListArray.getString("tempThumb"),
                                        aListArray.getString("date"));
                                loaded.add(list);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs whether the request succeeds or throws, so the client's connections are
                    // released on every path.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                progressBar.setVisibility(View.GONE);
                // Appends to what is already there instead of replacing it; onCreate calls this
                // loader once.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }

            }
        };

        // When offline the task never runs, only the toast appears, and the list stays empty.
        boolean InternetAvailable = isInternetAvailable();
        if (InternetAvailable) {
            mGetMiniSite.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * with no active network the first check short-circuits to false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Shows a confirm dialog; only the Delete button calls sendItem, while Cancel, back or a tap
     * outside dismisses with no request.
     */
    public void delItem(int tempId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialogBuilder.setMessage("Confirm Delete ?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                sendItem(String.valueOf(tempId));
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Posts one id to the delete service and, on status 1, removes the matching row from the list.
     */
    public void sendItem(final String tempId) {
        // Captured now, before the request runs, so the row removed later is the one chosen for
        // this delete.
        final MyTirthList row = selectedRow;
        AsyncTask<Void, Void, Void> mGetMiniSite = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // Reset on each run, so a request that throws before status is parsed leaves 0 and
                // removes nothing.
                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url = MyTirthListActivity.this.getResources().getString(R.string.server_url) + "ws_delete_tirth.php";
                    HttpPost httppost = new HttpPost(url);

                    // Add your data
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("tempId", tempId));

                    Log.i("tempId Id", "tempId:" + tempId);
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
                    HttpResponse httpres = httpclient.execute(httppost);

                    BufferedReader in = new BufferedReader(new InputStreamReader(httpres.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals(""))
                            sResponse += line;
                    }
                    in.close();

                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject obj = new JSONObject(tokener);

                    // The reply must hold an integer "status" and a string "message"; if either is
                    // missing the catch block handles it.
                    status = obj.getInt("status");
                    message = obj.getString("message");


                    if(status == 1){
                        status = 1;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // Any exception replaces the text with this fallback, which onPostExecute
                    // shows as a toast.
                    message = "Could not delete tirth";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);
                // The server's message is shown whether the delete worked or not.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                // Only status 1 removes the row; any other value leaves the list as it was.
                if(status == 1)
                {
                    System.out.println("SECOND position3: " + p);
                    listClear(row);
                }
            }
        };

        // Same connectivity gate as the loader; offline means no request and the row stays.
        boolean InternetAvailable = isInternetAvailable();
        if (InternetAvailable) {
            mGetMiniSite.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(MyTirthList row) {

        // remove(Object) drops the row itself: the one set by the long click or by the fifth
        // card, captured when the delete was sent.
        listGallery.remove(row);
        // notify the adapter that something has changed
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the edit/delete popup for one row, titled with the row's title rendered as HTML.
     */
    private void showPopup(View v, int tempId, String title) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View layout = getLayoutInflater().inflate(R.layout.popup_layout,null);
        dialog.setView(layout);
        dialog.setTitle(Html.fromHtml(title));
        Button BTdelete = (Button) layout.findViewById(R.id.BTdelete);
        Button BTedit = (Button) layout.findViewById(R.id.BTedit);

        final AlertDialog dlg = dialog.create();
        // The dialog is shown before its buttons get listeners; this works because clicks can only
        // arrive after this method returns.
        dlg.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both buttons dismiss the popup first, so the next dialog or screen does not open
                // over it.
                dlg.dismiss();
                delItem(tempId);

            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dlg.dismiss();

                Intent i = new Intent(getApplicationContext(), EditTirthActivity.class);
                // The id goes back to a string extra, the same form card four sends.
                i.putExtra("tempId", ""+tempId);
                i.putExtra("caller", "MyTirthListActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });
    }


    /**
     * Draws each entry of listGallery as a row holding a title, date, thumbnail and five action
     * cards.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;

        public AdapterGallery(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // The count always follows listGallery, so notifyDataSetChanged after addAll or remove
            // is enough to redraw.
            return listGallery.size();
        }

        // Returns the position.
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when none is recycled and caches its views in a ViewHolder tag;
         * every call then rebinds text, image and all five listeners.
         */
        @Override
        public View getView(int pos, View rowView, ViewGroup parent) {

            ViewHolder holder = null;
            if (rowView == null) {
                holder = new ViewHolder();

                rowView = View.inflate(mContext, R.layout.item_temple_myupload, null);
                holder.txtcheck = rowView.findViewById(R.id.check);
                // Hidden only at inflate time; recycled rows keep it hidden because nothing else
                // shows it.
                holder.txtcheck.setVisibility(View.GONE);
                holder.image_title = rowView.findViewById(R.id.image_title);
                holder.image_thumb = rowView.findViewById(R.id.image_thumb);
                holder.date = rowView.findViewById(R.id.date);
                holder.cardView1 = rowView.findViewById(R.id.card_view1);
                holder.cardView2 = rowView.findViewById(R.id.card_view2);
                holder.cardView3 = rowView.findViewById(R.id.card_view3);
                holder.cardView4 = rowView.findViewById(R.id.card_view4);
                holder.cardView5 = rowView.findViewById(R.id.card_view5);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            CardView cardView1 = holder.cardView1;
            CardView cardView2 = holder.cardView2;
            CardView cardView3 = holder.cardView3;
            CardView cardView4 = holder.cardView4;
            CardView cardView5 = holder.cardView5;

            ImageView image_thumb = holder.image_thumb;

            MyTirthList list = listGallery.get(pos);

            // API 24 and later use the flag-taking fromHtml; older versions use the one-argument
            // form, and both paths format the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Titles over 20 characters are cut before HTML parsing, so a 25-character title
                // shows its first 20 characters then "..."; markup inside those 20 counts toward
                // the limit.
                if (list.getTempTitle().length() > 20) {
                    holder.image_title.setText(Html.fromHtml(list.getTempTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.image_title.setText(Html.fromHtml(list.getTempTitle(), Html.FROM_HTML_MODE_LEGACY));
                }


                holder.date.setText(Html.fromHtml(list.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (list.getTempTitle().length() > 20) {
                    holder.image_title.setText(Html.fromHtml(list.getTempTitle().substring(0, 20) + "..."));
                } else {
                    holder.image_title.setText(Html.fromHtml(list.getTempTitle()));
                }


                holder.date.setText(Html.fromHtml(list.getDate()));
            }

            // Keeping the thumbnail unfocusable lets clicks and long clicks on the row reach the
            // list.
            image_thumb.setFocusable(false);
            // Picasso shows the temple drawable until the thumbnail URL loads.
            Picasso.get().load(listGallery.get(pos).getTempThumb())
                    .placeholder(R.drawable.temple)
                    .into(image_thumb);

            // Each listener captures the bound position and reads listGallery at click time; a
            // recycled view gets new listeners on every bind, so it never keeps a stale position.
            cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTirthList list = listGallery.get(pos);

                    // Cards one to three open the same screen and differ only in the Check extra:
                    // "Gallery", "Event" and "Schemes".
                    Intent i = new Intent(getApplicationContext(), MyTempleUploadList.class);
                    i.putExtra("Check", "Gallery");
                    i.putExtra("tempId", "" + list.getTempId());
                    i.putExtra("TempTitle", "" + list.getTempTitle());
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            cardView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTirthList list = listGallery.get(pos);

                    Intent i = new Intent(getApplicationContext(), MyTempleUploadList.class);
                    i.putExtra("Check", "Event");
                    i.putExtra("tempId", "" + list.getTempId());
                    i.putExtra("TempTitle", "" + list.getTempTitle());
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            cardView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTirthList list = listGallery.get(pos);

                    Intent i = new Intent(getApplicationContext(), MyTempleUploadList.class);
                    i.putExtra("Check", "Schemes");
                    i.putExtra("tempId", "" + list.getTempId());
                    i.putExtra("TempTitle", "" + list.getTempTitle());
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            cardView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTirthList list = listGallery.get(pos);

                    // Opens the same edit screen as the popup's edit button, with the same extras.
                    Intent i = new Intent(getApplicationContext(), EditTirthActivity.class);
                    i.putExtra("tempId", ""+list.getTempId());
                    i.putExtra("caller", "MyTirthListActivity");
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            cardView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTirthList list = listGallery.get(pos);
                    // Remember the row so listClear() removes the deleted item
                    selectedRow = list;
                    delItem(Integer.parseInt(list.getTempId()));
                }
            });

            return rowView;
        }

        /**
         * Holds the views found at inflate time so rebinding skips findViewById.
         */
        class ViewHolder {
            public TextView txtcheck, image_title, date;
            public ImageView image_thumb;
            public Button BTdelete;
            public CardView cardView1;
            public CardView cardView2;
            public CardView cardView3;
            public CardView cardView4;
            public CardView cardView5;
        }
    }

    /**
     * Holds one server entry as four strings; tempId stays a string and is parsed to an int only
     * where a number is needed. With no equals override, listClear's remove matches the exact
     * instance.
     */
    class MyTirthList {
        private String tempId, tempTitle, tempThumb, date;

        public MyTirthList(String tempId, String tempTitle, String tempThumb, String date) {
            this.tempId = tempId;
            this.tempTitle = tempTitle;
            this.tempThumb = tempThumb;
            this.date = date;
        }

        public String getTempId() {
            return tempId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }

        public String getTempTitle() {
            return tempTitle;
        }

        public void setTempTitle(String tempTitle) {
            this.tempTitle = tempTitle;
        }

        public String getTempThumb() {
            return tempThumb;
        }

        public void setTempThumb(String tempThumb) {
            this.tempThumb = tempThumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

}
