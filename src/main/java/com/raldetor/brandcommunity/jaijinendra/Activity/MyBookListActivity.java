/*
 * Shows the books this device has uploaded and lets the user add a book, or long-press a row to
 * edit or delete it. onCreate builds the widgets, then an AsyncTask posts the device id to the
 * server and, on the UI thread, appends the parsed rows to listGallery, which AdapterGallery reads
 * directly. A long press records the row and its numeric id and opens a popup. A confirmed delete
 * posts that id, and the recorded row is dropped locally only when the server answers status 1.
 * Back, by button or key, opens BookCategiryActivity and finishes this screen, and the static fa
 * exposes the current instance to code outside the class.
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
import android.webkit.WebSettings;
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

/**
 * Only fetch and show books uploaded by device ID.
 */
public class MyBookListActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter; filled by getMyUploadList and shrunk by listClear, both on the
     * UI thread.
     */
    ArrayList<BookModel> listGallery;
    AdapterGallery mAdapter;
    ListView listViewQuestion;
    String device_id;
    ImageButton BTadd, BTback;
    /**
     * bookId holds the launching intent's extra; sendItem's parameter of the same name shadows it,
     * so the delete request never reads this field.
     */
    String bookId, answer, usrId, message;
    /**
     * status is written by the delete task's background thread and read in its onPostExecute,
     * which runs after doInBackground returns.
     */
    int status, total, page;
    WebView webView1;
    ProgressBar progressBar;

    /**
     * Set together on each long press; selectedRow is the exact object a confirmed delete later
     * removes.
     */
    int rowBookId;
    String rowTitle = "";
    BookModel selectedRow;

    static boolean active = false;
    /**
     * Assigned in every onCreate, so it points at the newest instance until onDestroy clears it.
     */
    public static Activity fa;
    String caller = "";

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);

        fa = this;
        // Read before the list request starts because that request sends it as the only parameter.
        device_id = new DeviceAccess(this).getDeviceId();
        bookId = getIntent().getStringExtra("bookId");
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

                Intent int1 = new Intent(getApplicationContext(), AddBookActivity.class);
                int1.putExtra("caller", "MyBookListActivity");
                startActivity(int1);

                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Must run after initWidgets, since the task uses progressBar, listGallery and mAdapter.
        getMyUploadList();

        // Keeps focus on the list rather than on widgets inside each row, so the row long-click
        // below can fire.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                // the row removed locally after a confirmed delete
                selectedRow = listGallery.get(position);

                // The id arrives as a string, e.g. "42" becomes 42; it travels as an int through
                // showPopup and delItem and is turned back into a string for the delete request
                // and the edit extra.
                rowBookId = Integer.parseInt(listGallery.get(position).getBookId());
                rowTitle = listGallery.get(position).getBookTitle();

                showPopup(view, rowBookId, rowTitle);

                return true;
            }
        });

    }


    /**
     * Finishes an existing BookCategiryActivity first, when its flag says it is active, so the new
     * launch does not sit on top of an old copy; "0" is sent as isNtfc and this screen is
     * finished.
     */
    public void bkbtn() {
        if (BookCategiryActivity.active == true) {
            BookCategiryActivity.fa.finish();
        }
        Intent intent = new Intent(getApplicationContext(), BookCategiryActivity.class);
        intent.putExtra("isNtfc", "0");
        intent.putExtra("caller", "MyBookListActivity");
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    /**
     * Routes the hardware back key through onBackPressed, so the key and the on-screen button both
     * end in bkbtn.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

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

    private void initWidgets() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The web view loads ws_advertise.php with JavaScript enabled, and its cache is cleared on
        // each creation so the page is fetched again.
        webView1 = (WebView) findViewById(R.id.webView);
        final WebSettings dm = webView1.getSettings();
        dm.setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String urlp = getResources().getString(R.string.server_url) + "ws_advertise.php";
        webView1.loadUrl(urlp);

        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // Created before the adapter because getCount reads this list on the first layout pass.
        listGallery = new ArrayList<BookModel>();
        mAdapter = new AdapterGallery(this);

        listViewQuestion.setAdapter(mAdapter);

    }

    /**
     * Rows are parsed into the task's own list off the main thread and merged into listGallery
     * only in onPostExecute. Each call appends; listGallery is not cleared first, so a second call
     * would add the same rows again.
     */
    private void getMyUploadList() {
        AsyncTask<Void, Void, Void> getProductDetailsTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<BookModel> loaded = new ArrayList<>();
            // Set only in the catch block. If parsing fails partway through the array, the rows
            // parsed so far stay in loaded and are still shown, along with the error toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_upload_book_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>();

                    parameters.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("DDDDDDDDDD", "device_id:" + device_id);

                    httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    String result = "";
                    // Blank lines are skipped and the remaining lines are joined without
                    // separators before parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            result += line;
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("ListActivity", "Response: " + finalResult.toString());
                    // get("status") throws when the key is absent, which sends control to the
                    // catch and sets failed even if a List is present.
                    Log.i("ListActivity", "Response: " + finalResult.get("status"));

                    // parse response data
                    if (finalResult.has("List")) {
                        JSONArray jsonArray = finalResult.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                // Each item must carry all four keys; getString throws on a
                                // missing one, which ends the loop at that item.
                                BookModel list = new BookModel(jObj.getString("bookId"), jObj.getString("BookTitle"), jObj.getString("BookThumb"), jObj.getString("date"));
                                loaded.add(list);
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
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }
        };

        // When offline, no task runs, the progress bar stays hidden and the list stays empty.
        if (isInternetAvailable()) {
            getProductDetailsTask.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available; with no
     * active network the first check fails and the result is false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable())
            return true;
        else
            return false;
    }

    /**
     * The positive listener's own parameter is named id1, so id inside it still refers to the book
     * id captured from delItem.
     */
    public void delItem(final int id) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        // set dialog message
        alertDialogBuilder.setMessage("Confirm Delete ?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id1) {
                dialog.cancel();
                sendItem(String.valueOf(id));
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
     * selectedRow is copied into row when the request starts, so a later long press that changes
     * selectedRow does not change which row this request removes.
     */
    public void sendItem(final String bookId) {
        final BookModel row = selectedRow;
        AsyncTask<Void, Void, Void> getProductDetailsTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset so a success from an earlier delete cannot carry over into this one.
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {


                    String url = getResources().getString(R.string.server_url) + "ws_delete_book.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>();

                    parameters.add(new BasicNameValuePair("bookId", bookId));
                    Log.i("bookId Id", "bookId:" + bookId);

                    httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    String result = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            result += line;
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);

                    // status is assigned before message is read. If the reply has status 1 but no
                    // message, the catch replaces the message, yet status stays 1 and the row is
                    // still removed.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");

                    if (status == 1) {
                        status = 1;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // status keeps whatever was assigned before the failure, 0 if the request or
                    // parse failed first.
                    message = "Could not delete book";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);

                // Shows the server's message, or the fallback text after an exception.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                // Any other status, including 0 after a failure, leaves the row in the list.
                if (status == 1) {
                    listClear(row);
                }
            }
        };

        // Offline, the delete is not sent and the row is kept.
        if (isInternetAvailable()) {
            getProductDetailsTask.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * BookModel does not override equals, so remove matches by identity and drops only this
     * instance, even if another row has the same id.
     */
    private void listClear(BookModel row) {
        listGallery.remove(row);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The title is passed through Html.fromHtml, so markup and entities in book titles are
     * rendered rather than shown raw. The dialog is created and shown before the button listeners
     * are attached, and each button dismisses it before acting.
     */
    private void showPopup(View planetzView, final int bookId, String s) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MyBookListActivity.this, R.style.MyDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_layout, null);
        alert.setView(dialogView);
        alert.setTitle(Html.fromHtml(s));

        Button BTdelete = (Button) dialogView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) dialogView.findViewById(R.id.BTedit);

        final AlertDialog alertDialog = alert.create();
        alertDialog.show();
        
        BTdelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                delItem(bookId);
            }
        });


        BTedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();

                Intent int1 = new Intent(getApplicationContext(), EditBookActivity.class);
                // The int id is sent as a string extra, e.g. 42 becomes "42", together with this
                // screen's name as caller.
                int1.putExtra("bookId", "" + bookId);
                int1.putExtra("caller", "MyBookListActivity");
                startActivity(int1);

                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });


    }

    /**
     * Reads listGallery directly, so callers must call notifyDataSetChanged after changing it.
     * getItem and getItemId both return the position, not the model. The view fields are shared
     * across all rows and are reassigned on every getView call.
     */
    public class AdapterGallery extends BaseAdapter {

        public TextView image_title, date;
        public ImageView image_thumb;
        public Button BTdelete;
        Context mContext;

        public AdapterGallery(Context c) {
            this.mContext = c;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one and inflates a new row only
            // otherwise.
            if (convertView == null) {

                convertView = View.inflate(mContext, R.layout.item_gallery_delete, null);
            }

            image_title = (TextView) convertView.findViewById(R.id.image_title);
            image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            date = (TextView) convertView.findViewById(R.id.date);
            BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // The row layout's delete button is hidden in every row, so deleting goes only through
            // the long-press popup.
            BTdelete.setVisibility(View.GONE);

            BookModel vo = listGallery.get(position);

            // API 24 and later use the flag overload of Html.fromHtml; older versions use the
            // single-argument form. Titles longer than 20 characters are cut before parsing, e.g.
            // a 25-character title shows its first 20 characters plus "...".
            if (Build.VERSION.SDK_INT >= 24) {
                if (vo.getBookTitle().length() > 20) {
                    image_title.setText(Html.fromHtml(vo.getBookTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(vo.getBookTitle(), Html.FROM_HTML_MODE_LEGACY));
                }
                date.setText(Html.fromHtml(vo.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (vo.getBookTitle().length() > 20) {
                    image_title.setText(Html.fromHtml(vo.getBookTitle().substring(0, 20) + "..."));
                } else {
                    image_title.setText(Html.fromHtml(vo.getBookTitle()));
                }
                date.setText(Html.fromHtml(vo.getDate()));
            }

            image_thumb.setFocusable(false);
            // Picasso shows the book drawable until the thumbnail URL from the server finishes
            // loading into the row.
            Picasso.get()
                    .load(listGallery.get(position).getBookThumb())
                    .placeholder(R.drawable.book)
                    .into(image_thumb);


            return convertView;
        }

    }

    /**
     * Holds the four strings of one server list item as received; none are parsed or checked here.
     */
    class BookModel {

        private String bookId, BookTitle, BookThumb, date;

        public BookModel(String bookId, String bookTitle, String bookThumb, String date) {
            this.bookId = bookId;
            BookTitle = bookTitle;
            BookThumb = bookThumb;
            this.date = date;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookTitle() {
            return BookTitle;
        }

        public void setBookTitle(String bookTitle) {
            BookTitle = bookTitle;
        }

        public String getBookThumb() {
            return BookThumb;
        }

        public void setBookThumb(String bookThumb) {
            BookThumb = bookThumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

    }
}
