/*
 * Lists news entries in a two-column grid, fetched once when the activity opens. getNews calls the
 * news endpoint, copies each booklist entry into alList, and hands the list to SanmNewsAdapter
 * together with this activity. The public downloadPdf stores the link and title, then shows the
 * link in a WebView dialog through the docs viewer. The class also has a DownloadFile task that
 * saves into <external storage>/<app name>/news and an openpdf method that sends a content URI to
 * a viewer chooser; both rely on the download flag and the imageLoc field.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.FileDownloader;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmNewsAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.NewsNewModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmNewsActivity extends AppCompatActivity {
    private static final String TAG = "TAG";

    RecyclerView rvData;
    Context mContext;
    private int request_code;
    TextView tv_error;
    RelativeLayout ll_main;
    /**
     * Created with the activity and only ever appended to; getNews runs once, from setUpView.
     */
    ArrayList<NewsNewModelRes.BooklistEntity> alList = new ArrayList<>();
    SanmNewsAdapter sanmNewsAdapter;
    /**
     * Keeps the body of the last successful response.
     */
    private NewsNewModelRes examModelRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_news);

        setUpView();
    }

    private void setUpView() {
        mContext = this;
        rvData = (RecyclerView) findViewById(R.id.rvData);
        tv_error = (TextView) findViewById(R.id.tv_error);
        ll_main = (RelativeLayout) findViewById(R.id.ll_main);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.news));
        }
        getNews();
    }

    // Get News Service
    private void getNews() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<NewsNewModelRes> call = apiService.getNewNewsRes("1", "1");
            call.enqueue(new Callback<NewsNewModelRes>() {
                @Override
                public void onResponse(Call<NewsNewModelRes> call, Response<NewsNewModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Only HTTP 200 with a non-null body and status 1 fills the list; every other
                    // outcome leaves the screen unchanged.
                    if (request_code == 200) {
                        examModelRes = response.body();
                        if (examModelRes != null) {
                            if (examModelRes.getStatus() == 1) {
                                for (int i = 0; i < examModelRes.getBooklist().size(); i++) {
                                    alList.add(examModelRes.getBooklist().get(i));
                                }
                                // With no entries the grid gets no adapter, and tv_error stays as
                                // the layout defines it, because this screen never changes it.
                                if (alList.size() > 0) {
                                    sanmNewsAdapter = new SanmNewsAdapter(mContext, alList, SanmNewsActivity.this);
                                    rvData.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                                    rvData.setAdapter(sanmNewsAdapter);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewsNewModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Unlike the fetch, this task shows its own "Downloading..." progress in onPreExecute before
     * the background work starts.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CustomProgress.showProgress(mContext, "Downloading...");
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // Saved files go in a news subfolder under a folder named after the app's name string.
            File folder = new File(extStorageDirectory, getString(R.string.app_name) + File.separatorChar + "news");
            if (!folder.exists())
                folder.mkdirs();

            // pdfname to be saved
            Log.d(TAG, "doInBackground: fileName " + fileName.toString());


            File imageFile = new File(folder, fileName);

            try {
                // createNewFile runs before the download; a file left empty by an empty reply is
                // downloaded again (a failed download deletes it).
                if (!imageFile.exists() || imageFile.length() == 0) {
                    imageFile.createNewFile();
                    imageLoc = imageFile.getPath();
                    FileDownloader.downloadFile(fileUrl, imageFile);
                    imageLoc = imageFile.getPath();
                } else {
                    imageLoc = imageFile.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: file error " + e.toString());
            }

            // openpdf is reached only when the download field is true.
            if (download) {
                CustomProgress.hideprogress();
                openpdf(imageLoc);
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG, "onProgressUpdate: progress " + values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            CustomProgress.hideprogress();
        }
    }

    // opens the downloaded pdf in a viewer app
    private void openpdf(String imageLoc) {
        CustomProgress.hideprogress();
        Log.d(TAG, "openpdf: imageLoc " + imageLoc);
        Intent target = new Intent(Intent.ACTION_VIEW);
        File file_download = new File(imageLoc);
        // The URI is the packages string as authority followed by "/" and the absolute path, so a
        // file at /storage/x/news/a.pdf gives the authority, then "//storage/x/news/a.pdf".
        target.setDataAndType(Uri.parse("content://" + getString(R.string.packages) + "/" + file_download.getAbsolutePath().toString()), "application/pdf");
        Intent intent = Intent.createChooser(target, "Choose Pdf Application");
        startActivity(intent);
    }

    /**
     * f_file and titles are filled by downloadPdf; download, ImagePa and imageLoc are the fields
     * read or written by DownloadFile and openpdf.
     */
    String f_file = "";
    String titles = "";
    private boolean download;
    String ImagePa = "";
    String imageLoc = "";

    /**
     * Despite its name, nothing is saved here: the link is only shown in a cancelable dialog, and
     * f_file and titles are kept in the fields.
     */
    public void downloadPdf(String f_file, String titles) {
        this.f_file = f_file;
        this.titles = titles;
        View alertLayout = LayoutInflater.from(mContext).inflate(R.layout.activity_webview, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // this is set the view from XML inside AlertDialog
        builder.setView(alertLayout);
        WebView webView = (WebView) alertLayout.findViewById(R.id.wb_view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Encoding keeps the link's own query characters from being read as extra viewer
        // parameters.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(f_file));
        dialog.show();

    }
}
