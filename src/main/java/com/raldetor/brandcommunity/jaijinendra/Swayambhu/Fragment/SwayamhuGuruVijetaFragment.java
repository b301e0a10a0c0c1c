/*
 * Shows a web page in a WebView with JavaScript on and offers a PDF download into a folder on
 * external storage. The download runs on an AsyncTask. onPreExecute shows a horizontal progress
 * dialog, doInBackground streams the file and publishes percentages, onProgressUpdate moves the
 * bar, and onPostExecute closes the dialog and toasts the result text. The task borrows the
 * fragment's mContext, which setupView sets, so a download can only start after the view is
 * created.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SwayamhuGuruVijetaFragment extends Fragment {
    private static final String TAG = "TAG";
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    View view;
    @BindView(R.id.rl_next1)
    RelativeLayout rlNext1;

    Context mContext;
    public SwayamhuGuruVijetaFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swayambhu_guru_vijeta, container, false);
        ButterKnife.bind(this,view);
        setupView();
        return view;
    }

    /**
     * Runs from onCreateView after binding, so the bound views and the activity are available
     * here.
     */
    private void setupView() {
        mContext= getActivity();
        // The download trigger starts hidden; its listener fires only if rlNext1 is later made
        // visible.
        rlNext1.setVisibility(View.GONE);
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        wbNiyamavali.loadUrl("http://quiz.example/mobile_project2.php");

        rlNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadFile().execute("http://quiz.example/doc/ans_bal.pdf");
            }
        });

    }

    /**
     * Takes the file URL as its single parameter, passes percentages as strings, and returns a
     * message for the toast.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // The length comes from this connection, while the bytes are read from a second
                // stream that url.openStream opens below.
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // The timestamp prefix keeps repeated downloads apart, giving names like
                // yyyy.MM.dd.HH.mm.ss_ans_bal.pdf; two downloads in the same second would share a
                // name.
                String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // Keeps the text after the last '/', so ".../doc/ans_bal.pdf" yields
                // "ans_bal.pdf".
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1,f_url[0].length());
                fileName=timeStamp+"_"+fileName;
                // The folder string ends in "/", so plain concatenation with fileName below forms
                // the full path.
                folder = Environment.getExternalStorageDirectory() + File.separator + "Sanmati/";
                File f = new File(folder);
                // mkdirs also creates any missing parent directories the first time a download
                // runs.
                if (!f.exists()){
                    f.mkdirs();
                }

                // Output stream to write file
                output = new FileOutputStream(folder + fileName);
                // Reads up to 1024 bytes at a time from the 8192-byte buffered stream; count is
                // the number actually read.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // A percentage is published only when the server sent a length: 51200 of
                    // 102400 bytes gives 5120000/102400 = 50. total is a long so total*100 does
                    // not overflow for files above about 21 MB.
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    Log.d(TAG, "Progress: " + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                // The success text carries the saved path and is shown by onPostExecute.
                return "Downloaded at: " + folder + fileName;
            } catch (Exception e) {
                // Any exception, such as a bad URL or an I/O error, is logged, and control then
                // reaches the generic return below.
                Log.e("Error: ", "" + e.getMessage());
            } finally {
                // Each close has its own try so that a failing close on one stream does not skip
                // the other.
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {}
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {}
            }
            // Reached only when an exception was caught above.
            return "Something went wrong";
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Runs on the main thread with doInBackground's result, either the saved path or the
         * generic failure text.
         */
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
            // Display File path after downloading
            Toast.makeText(mContext, message,
                    Toast.LENGTH_LONG).show();
        }
    }

}
