/*
 * Shows a grid of books for one category, fetched from the server, with an advertisement web page
 * above it. onCreate reads the category id, title text and caller from the launching Intent and
 * builds the views in initWidgets. getGallery then posts the category id to the book-list endpoint
 * on a background task, parses the "bookList" array into BookM records in listGallery, and
 * refreshes the grid when the task ends. AdapterGallery reads listGallery directly, so the list
 * must exist before the adapter is attached. Tapping a book opens DisplayBook with that book's id.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class BooksActivity extends AppCompatActivity {

    LinearLayout linearLayout;
    WebView webView1;
    ProgressBar progressBar1;
    TextView title;
    String cat_id, device_id, bookPa;
    ArrayList<BookM> listGallery;
    ImageButton BTadd, BTback;
    GridView gridViewBook;
    String type;
    AdapterGallery mAdapter;
    public static final int progress_bar_type = 0;
    PackageManager pm;
    String caller = "";
    String directory,fileUrl;
    String bookId="";
    String isNtfc="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.books_activity);
        pm = getPackageManager();
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("name");

        caller = getIntent().getStringExtra("caller");

        Log.e("cat_id=>", cat_id);
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        initWidgets();
        // Must run after initWidgets, because the task uses progressBar1, linearLayout,
        // listGallery and mAdapter, which are all assigned there.
        getGallery();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridViewBook.setClickable(true);
        gridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped position indexes listGallery directly, because the adapter's getItem
                // returns only the position, not the book.
                BookM gallery = listGallery.get(i);
                Intent intent = new Intent(getApplicationContext(), DisplayBook.class);
                intent.putExtra("id",String.valueOf(gallery.getBookId()));
                // isNtfc "0" marks an ordinary in-app launch, and caller names this screen for
                // DisplayBook.
                intent.putExtra("isNtfc", "0");
                intent.putExtra("caller","BooksActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed through onBackPressed, so it gets the same isNtfc
        // handling and slide animation as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When isNtfc is "1", MenuActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes
        // any activities above an existing MenuActivity in the task, before this screen finishes.
        // Any other value only finishes this screen.
        if(getIntent().getStringExtra("isNtfc").equals("1"))
        {
            final Intent intent=new Intent(getApplicationContext(),MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        // This slide pair is the reverse of the one used when opening DisplayBook, so leaving
        // animates in the opposite direction.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar);
        progressBar1.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        // On API 24 (N) and later, names longer than 20 characters are cut to their first 20
        // characters plus "...". For example, a 25-character name shows characters 0–19 followed
        // by "...". Either way the text is parsed as HTML, so tags and entities in the name are
        // rendered rather than shown literally.
        if(type.length()>20)
        {    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            title.setText(Html.fromHtml(type.substring(0, 20)+"...", Html.FROM_HTML_MODE_LEGACY));
        } else {
            title.setText(Html.fromHtml(type));
        }
        }
        else
        {
            // The flag-taking fromHtml overload exists only from API 24, so older devices use the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                title.setText(Html.fromHtml(type, Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml(type));
            }

        }

        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the ad page, and the cache is cleared so the page is fetched
        // fresh on each open.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

        listGallery = new ArrayList<BookM>();
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        // This screen offers no add action, so the add button is hidden.
        BTadd.setVisibility(View.GONE);
        mAdapter = new AdapterGallery(getApplicationContext());
        gridViewBook = (GridView) findViewById(R.id.gridViewBook);
        gridViewBook.setAdapter(mAdapter);
    }


    /**
     * Loads the book list once for cat_id. The content layout stays hidden and the progress bar
     * shows until onPostExecute, whether the request succeeds or fails.
     */
    private void getGallery() {
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The content stays hidden until the task ends.
                progressBar1.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A new client is created for each load, and its connection manager is shut down
                // in finally whether the request or the parsing fails.
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String http = getResources().getString(R.string.server_url)+"ws_book_list.php";
                    HttpPost httppost = new HttpPost(http);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

                    // The category id is sent in the form field named "type".
                    nameValuePairs.add(new BasicNameValuePair("type", cat_id));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String json = "";
                    String line = "";

                    // Blank lines are dropped and the rest are joined with no separator. For
                    // example, the lines "{", "  " and "\"bookList\":[]}" become
                    // "{\"bookList\":[]}".
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();


                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jObject = new JSONObject(jsonTokener);

                    // If the key is missing or the array is empty, listGallery is left unchanged
                    // and the grid shows nothing. Network and JSON errors are caught and logged,
                    // with the same result.
                    if (jObject.has("bookList")) {
                        JSONArray jsonArray = jObject.getJSONArray("bookList");
                        if (jsonArray.length() > 0) {

                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject e = jsonArray.getJSONObject(i);

                                // Every element must carry all four string keys. A missing key
                                // throws, which ends the loop but keeps the books already added.
                                BookM book=new BookM(e.getString("bookId"),e.getString("BookTitle"),e.getString("bookFile"),e.getString("BookThumb"));

                                listGallery.add(book);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar1.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // The grid is told about the new rows only here, after the background loop has
                // finished filling listGallery.
                mAdapter.notifyDataSetChanged();
            }
        };

        // Without a connection the task never starts, so the progress bar stays hidden and the
        // empty content layout stays visible.
        if (isInternetAvailable()) {
            execute.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }




    /**
     * Returns true only when an active network exists and reports both connected and available. A
     * missing active network short-circuits to false before either check runs.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }
    public class AdapterGallery extends BaseAdapter {
        Context mContext;

        public AdapterGallery(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a BookM, so callers look books up in listGallery
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A recycled row is reused and inflated only when none is passed in, so the title and
            // image are set again on every call.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_magazine, null);
            }

            BookM gallery = listGallery.get(i);
            TextView catlname = (TextView) view.findViewById(R.id.title);
            catlname.setText(gallery.getBookTitle());

            ImageView imageView = (ImageView) view.findViewById(R.id.imageMag);
            // Picasso loads the thumbnail URL asynchronously and shows the noimage drawable until
            // it arrives.
            Picasso.get().load(listGallery.get(i).getBookThumb()).placeholder(R.drawable.noimage).into(imageView);
            // File extension of the book
            bookPa = gallery.getBookFile().substring(gallery.getBookFile().lastIndexOf('.') + 1);
            // bookPa keeps the extension of the last row drawn. For example, "files/guide.pdf"
            // yields "pdf", and a name without a dot yields the whole name, because lastIndexOf
            // returns -1 and -1 + 1 is 0.
            Log.e("audioPath", "=" + bookPa);
            return view;
        }


    }
    /**
     * Holds the four strings read from one "bookList" element: id, title, file path and thumbnail
     * URL.
     */
    private class BookM
    {
        private String bookId;
        private String BookTitle;
        private String bookFile;
        private String BookThumb;

        public BookM(String bookId, String bookTitle, String bookFile, String bookThumb) {
            this.bookId = bookId;
            BookTitle = bookTitle;
            this.bookFile = bookFile;
            BookThumb = bookThumb;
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

        public String getBookFile() {
            return bookFile;
        }

        public void setBookFile(String bookFile) {
            this.bookFile = bookFile;
        }

        public String getBookThumb() {
            return BookThumb;
        }

        public void setBookThumb(String bookThumb) {
            BookThumb = bookThumb;
        }
    }



}
