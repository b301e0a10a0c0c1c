/*
 * Shows, in a two-column grid, the gadget entries of one category chosen by the caller, and offers
 * a way to view or share their files. setUpView reads c_id and c_name from the intent extras and
 * puts c_name in the action bar. getGadjetWs then fetches the full month list and flattens the
 * gadget lists of every month, keeping only the entries whose category id equals c_id. The
 * activity passes itself to SanmGadListAdapter, and its public openPdf and openShare methods show
 * a link in a dialog or download a file for sharing. openShare fills fields (f_file, titles,
 * ImagePa, download) that DownloadFile reads, and DownloadFile writes imageLoc, which openpdf uses
 * to build the share intent.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.FileDownloader;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmGadListAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.GadjetModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmGadListActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    RecyclerView rvData;
    MySharedPreference mySharedPreference;
    Context mContext;
    private int request_code;
    private GadjetModelRes gadjetModelRes;
    TextView tvError;
    RelativeLayout llMain;
    SanmGadListAdapter sanmGadListAdapter;
    /**
     * Both start empty so the title and the filter have a value when no extras arrive; a bundle
     * lacking a key sets the field to null, and then no gadget matches, because equals(null) is
     * false.
     */
    String c_id = "", c_name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_gad_list);
        setUpView();
    }


    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        tvError = (TextView) findViewById(R.id.tv_error);
        llMain = (RelativeLayout) findViewById(R.id.ll_main);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            c_id = bundle.getString("c_id");
            c_name = bundle.getString("c_name");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(c_name);
        }
        // The fetch runs on each onCreate, so a recreated activity loads and filters the list
        // again.
        getGadjetWs();
    }

    // Loads all gadgets and keeps those of the selected category
    private void getGadjetWs() {
        // Without a network no request is made and only a toast is shown; the grid keeps its
        // layout state.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<GadjetModelRes> call = apiService.getGadjetRes();
            call.enqueue(new Callback<GadjetModelRes>() {
                @Override
                public void onResponse(Call<GadjetModelRes> call, Response<GadjetModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Only HTTP 200 with a non-null body updates the screen; other codes leave the
                    // views as they were, with the progress already hidden above.
                    if (request_code == 200) {
                        gadjetModelRes = response.body();
                        if (gadjetModelRes != null) {
                            // A status other than "1" is treated like an empty result and shows
                            // the no-data text.
                            if (gadjetModelRes.getXSts().equals("1")) {
                                // A new list is built on each response, so results from an earlier
                                // call are not mixed in.
                                alMonthList = new ArrayList<>();

                                // For example, two months holding 3 and 2 gadgets, of which one
                                // and two carry category c_id, give a list of 3 entries in month
                                // order, then list order.
                                for (int i = 0; i < gadjetModelRes.getXMonthList().size(); i++) {
                                    for (int j = 0; j < gadjetModelRes.getXMonthList().get(i).getXMontGadgetList().size(); j++) {
                                        if (gadjetModelRes.getXMonthList().get(i).getXMontGadgetList().get(j).getXCatid().equals(c_id)) {
                                            alMonthList.add(gadjetModelRes.
                                                    getXMonthList().get(i).
                                                    getXMontGadgetList().get(j));
                                        }
                                    }
                                }

                                // An empty filter result hides the grid and shows the same no-data
                                // text as a failed status.
                                if (alMonthList.size() > 0) {
                                    rvData.setVisibility(View.VISIBLE);
                                    tvError.setVisibility(View.GONE);
                                    sanmGadListAdapter = new
                                            SanmGadListAdapter(mContext, alMonthList,
                                            SanmGadListActivity.this);
                                    rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
                                    rvData.setAdapter(sanmGadListAdapter);
                                } else {
                                    rvData.setVisibility(View.GONE);
                                    tvError.setVisibility(View.VISIBLE);
                                    tvError.setText(getString(R.string.nodatafound));
                                }
                            } else {
                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.nodatafound));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GadjetModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the filtered gadget entries, not months; it is null until the first successful
     * response.
     */
    private ArrayList<GadjetModelRes.XMontGadgetListEntity> alMonthList;

    /**
     * Shows the PDF in a WebView inside a dialog, through the Google Docs viewer. pdf_link is
     * encoded as the viewer's url parameter.
     */
    public void openPdf(String pdf_link) {
        Log.d(TAG, "openPdf: pdf link  " + pdf_link);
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
        // Encoding keeps characters such as ? and & inside pdf_link from being read as extra
        // viewer parameters.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf_link));
        dialog.show();

    }


    /**
     * Set by openShare; DownloadFile opens the share chooser only when this is true.
     */
    private boolean download;
    String f_file = "";
    String titles = "";
    String ImagePa = "";

    /**
     * firstPart is the file URL and secondParts is appended to titles to form the saved name. The
     * extension is the text after the last '.', so a link ending in report.pdf with titles "A" and
     * secondParts "B" is saved as "A B.pdf"; a link without a dot gives the whole link as
     * extension, because lastIndexOf returns -1.
     */
    public void openShare(String titles, String firstPart, String secondParts) {
        this.f_file = firstPart;
        this.titles = titles + " " + secondParts;
        download = true;
        ImagePa = f_file.substring(f_file.lastIndexOf('.') + 1);
        CustomProgress.showProgress(mContext);
        // Only the first two arguments, URL and file name, are read by doInBackground.
        new DownloadFile().execute(f_file, this.titles + "." + ImagePa, "");
    }

    /**
     * Written on the background thread by DownloadFile and read by openpdf to locate the saved
     * file.
     */
    String imageLoc = "";

    /**
     * Saves into <external storage>/<app name>/Patrika. The file name acts as the cache key: if a
     * non-empty file with that name already exists, it is used without downloading again.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // Files go under a folder named after the app's name string, with a Patrika subfolder;
            // mkdirs creates both levels when missing.
            File folder = new File(extStorageDirectory, getString(R.string.app_name) + File.separatorChar + "Patrika");
            if (!folder.exists())
                folder.mkdirs();

            // pdfname to be saved
            Log.d(TAG, "doInBackground: fileName " + fileName);


            File pdfFile = new File(folder, fileName);

            try {
                // A zero-length file left by an earlier attempt counts as missing and is
                // downloaded again.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    imageLoc = pdfFile.getPath();
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    imageLoc = pdfFile.getPath();
                } else {
                    imageLoc = pdfFile.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: file error " + e.toString());
            }

            // Sharing needs both the download flag from openShare and a non-empty file on disk.
            if (download && pdfFile.length() > 0) {
                CustomProgress.hideprogress();
                openpdf(imageLoc, titles);
            }
            CustomProgress.hideprogress();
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
            // Hiding the progress again here covers the case where the file was empty and no share
            // was started.
            CustomProgress.hideprogress();
        }
    }

    // methode for share pdf
    private void openpdf(String imageLoc, String title) {
        CustomProgress.hideprogress();
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc));
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        intentShare.putExtra(Intent.EXTRA_TEXT, title);
        intentShare.putExtra(Intent.EXTRA_STREAM, uri);
        intentShare.setType("application/pdf");
        // The read grant lets the app chosen in the chooser open the content URI.
        intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intentShare, "send"));
    }

    /**
     * The toolbar up arrow is routed to the same path as the back key.
     */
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
}
