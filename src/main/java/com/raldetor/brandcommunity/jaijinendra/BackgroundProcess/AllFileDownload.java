/*
 * Downloads a file into a named folder under external storage, then either shares it or reports
 * success, depending on an action string. DownloadFile takes four strings in order: URL, file
 * name, folder name and action. The background step creates the folder and file, downloads into
 * it, and returns the action unchanged. onPostExecute then picks a share type or shows a toast.
 * The shared text comes from the TextViews at indexes 1 and 2 of Views. An audio share also
 * attaches filePath, which only the three-argument constructor sets.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.raldetor.brandcommunity.jaijinendra.Activity.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AllFileDownload {

   private Context context;
   /**
    * Written on the background thread and read in onPostExecute. A second DownloadFile call on the
    * same instance overwrites it, so overlapping downloads can share the wrong file.
    */
   private File fileNew;
   private ArrayList<TextView> Views;
   /**
    * Paths for the multi-file audio share, rebuilt on each audio share.
    */
   private ArrayList<String> filesToSend = new ArrayList<String>();
   private String filePath;

    public AllFileDownload(Context context, ArrayList<TextView> Views, String filePath) {
        this.context = context;
        this.Views = Views;
        this.filePath = filePath;
    }

    public AllFileDownload(Context context, ArrayList<TextView> Views) {
        this.context = context;
        this.Views = Views;
    }

    public void DownloadFile(String... args) {

        AsyncTask<String, String, String> downloadTask = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... args) {
                String url = args[0];
                String fileName = args[1];
                String folderName = args[2];
                String action = args[3];

                String PATH = Environment.getExternalStorageDirectory() + "";
                // Example: a folder name of "Songs" gives the external storage root, then "Jai
                // Jinendra", then "Songs".
                File dir = new File(PATH, "Jai Jinendra" + File.separatorChar + folderName);
                if (!dir.exists()) {
                    // The mkdirs result is not checked. If the folder cannot be made,
                    // createNewFile below fails, its IOException is only printed, and the download
                    // is still attempted.
                    dir.mkdirs();
                }
                fileNew = new File(dir, fileName);
                try {
                    fileNew.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader.downloadFile(url, fileNew);
                // The action travels through as the task result so onPostExecute can decide what
                // to do with the finished file.
                return action;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null action throws here. An action matching none of the four strings does
                // nothing after the download.
                if (result.equals("Share Image")) {
                    ShareData(fileNew.getPath(), result);

                } else if (result.equals("Share Audio")) {
                    // An audio share sends two files: the download first, then filePath.
                    // filesToSend is emptied first so it holds only this share's files.
                    filesToSend.clear();
                    filesToSend.add(0, fileNew.getPath());
                    // With the two-argument constructor filePath is null, and building a File from
                    // it in ShareData throws NullPointerException.
                    filesToSend.add(1, filePath);
                    ShareData(fileNew.getPath(), result);
                } else if (result.equals("Share Video")) {
                    ShareData(fileNew.getPath(), result);
                } else if (result.equals("")) {
                    Toast.makeText(context, "Successfully Download", Toast.LENGTH_LONG).show();
                }
            }
        };


        InternetAccessPopup netPopup = new InternetAccessPopup(context);
        if (netPopup.isInternetAvailable()) {
            downloadTask.execute(args);
        } else {
            //turning on the wifi or mobile internet or pass any message from here.
            netPopup.popup();
        }
    }

    /**
     * Views must hold at least three entries, since indexes 1 and 2 are read for the subject and
     * text. Image and video use a single-stream send, and audio uses a multi-send with a list of
     * URIs.
     */
    private void ShareData(String PathName, String ItemName) {
        Intent share = new Intent();
        if (ItemName.equals("Share Image")) {
            share.setAction(Intent.ACTION_SEND);
        } else if (ItemName.equals("Share Audio")) {
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
        } else if (ItemName.equals("Share Video")) {
            share.setAction(Intent.ACTION_SEND);
        }
        share.putExtra(Intent.EXTRA_SUBJECT, Views.get(1).getText().toString());
        share.putExtra(Intent.EXTRA_TEXT, Views.get(1).getText().toString() + "\n\n" + Views.get(2).getText().toString() + "\n\n" +
                " Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
        // FileProvider turns the path into a content URI under the app's provider authority. It
        // throws IllegalArgumentException if the file is outside the paths that provider is
        // configured to expose.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                "com.raldetor.brandcommunity.jaijinendra.provider", new File(PathName)));
        // Lets the receiving app read the content URIs without holding storage permission itself.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (ItemName.equals("Share Image")) {
            share.setType("image/*"); //All type of Image Files
        } else if (ItemName.equals("Share Video")) {
            share.setType("video/*");
        } else if (ItemName.equals("Share Audio")) {
            // Uses a wildcard type because the two attached files may be of different kinds.
            share.setType("*/*");
            ArrayList<Uri> files = new ArrayList<Uri>();

            for (String path : filesToSend /* List of the files you want to send */) {
                File fil = new File(path);
                Uri uri = FileProvider.getUriForFile(context, "com.raldetor.brandcommunity.jaijinendra.provider", fil);
                files.add(uri);
            }
            // Uses the same EXTRA_STREAM key, so the URI list replaces the single URI put earlier.
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

        }
        // The chooser title is the action string itself, such as "Share Image".
        context.startActivity(Intent.createChooser(share, ItemName));
    }
}
