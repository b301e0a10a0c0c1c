/*
 * Downloads a document whose URL and title arrive as intent extras into a "news" folder named
 * after the app on external storage, then offers it to a chooser of viewer apps. onCreate reads
 * the extras, prepares the progress dialog, takes the file extension from the URL and starts
 * DownloadFile with the URL and the file name. The background task reuses a file that already has
 * that name, and otherwise fetches it through FileDownloader. The shared download flag is cleared
 * when the file ends up empty, and it decides both whether openpdf runs and whether onPostExecute
 * shows a failure toast.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Activity.FileDownloader;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SanmPdfViewActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    /**
     * f_file holds the source URL and titles holds both the action-bar title and the base file
     * name. ImagePa holds the extension, and imageLoc is the path that the background task sets
     * and passes to openpdf.
     */
    String f_file = "", titles = "", ImagePa = "", imageLoc = "";
    Context mContext;
    ProgressDialog mProgressDialog;
    /**
     * Set to true before the task starts and cleared in doInBackground when the file is empty.
     * onPostExecute reads it after the task to pick the failure toast.
     */
    private boolean download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_pdf_view);

        mContext = this;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            f_file = b.getString("pdf");
            titles = b.getString("name");
            Log.d(TAG, "setUpView: pdf " + f_file);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(titles);
        }

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Downloading ");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);

        download = true;
        // The extension is everything after the last dot, so ".../docs/notice.pdf" gives "pdf".
        // With no dot, lastIndexOf returns -1 and the whole URL is used.
        ImagePa = f_file.substring(f_file.lastIndexOf('.') + 1);
        // The file name is the title plus the extension, so "Notice" and "pdf" give "Notice.pdf".
        // doInBackground never reads the third argument.
        new DownloadFile().execute(f_file, titles + "." + ImagePa, "");
    }

    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            String myDir = Environment.getExternalStorageDirectory().toString();
            // Resolves to <external storage>/<app_name>/news, and mkdirs also creates any missing
            // parent folders.
            File folder = new File(myDir, getString(R.string.app_name) + File.separatorChar + "news");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            Log.d(TAG, "doInBackground: fileName " + fileName.toString());
            File pdfFile = new File(folder, fileName);

            try {
                // A file that already exists under this name is opened as is and not downloaded
                // again, so the same title and extension always map to the same cached copy.
                if (!pdfFile.exists()) {
                    pdfFile.createNewFile();
                    imageLoc = pdfFile.getPath();
                    FileDownloader.downloadFile(fileUrl, pdfFile);

                    byte[] buff = new byte[1024 * 4];
                    long downloaded = 0;

                    InputStream in = null;
                    OutputStream out = null;

                    while (in != null) {
                        int readed = in.read(buff);

                        if (readed == -1) {
                            break;
                        }
                        if (isCancelled()) {
                            in.close();
                            return null;
                        }

                        downloaded += readed;
                        if (pdfFile.length() > 0) {
                            publishProgress((int) (downloaded * 100 / (pdfFile.length())));
                        }

                        mProgressDialog.setProgress((int) ((downloaded * 100) / pdfFile.length()));
                        out.write(buff, 0, readed);
                    }
                    imageLoc = pdfFile.getPath();
                } else {
                    imageLoc = pdfFile.getPath();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: file error " + e.toString());
            }

            // FileDownloader only logs its errors and deletes the file, so a failed download leaves
            // no file, whose length is 0.
            if (pdfFile.length() == 0) {
                pdfFile.delete();
                download = false;
            }

            // The document is opened only when the file has content. That is the same condition
            // that keeps the failure toast from showing.
            if (download) {
                openpdf(imageLoc);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The first progress update switches the dialog from indeterminate to a 0–100 scale.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(values[0]);
            Log.d(TAG, "onProgressUpdate: progress " + values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            // download was cleared in doInBackground when the file ended up empty, so a toast here
            // means nothing was opened.
            if (!download) {
                Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void openpdf(String path) {
        Log.d(TAG, "openpdf: imageLoc " + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File myFile = new File(path);

        String imagepath = myFile.getAbsolutePath();
        intent.setDataAndType(Uri.parse("content://" + getString(R.string.packages) + "/" + imagepath), "application/pdf");

        // Wrapping the intent in a chooser makes the user pick a viewer app each time instead of
        // using a default.
        startActivity(Intent.createChooser(intent, "Choose Pdf Application"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow is routed through onBackPressed, so it behaves like the system
        // back button.
        if (id == android.R.id.home) {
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
