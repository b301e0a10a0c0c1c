package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file, on the caller's thread.
 */
public class FileDownloader {
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Overwrites file with the response body. On an error it is logged and the file is deleted, so
     * a cut-off download is not kept as if it were whole.
     */
    public static void downloadFile(String fileUrl, File file) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (IOException e) {
            Log.e("FileDownloader", "downloadFile: " + fileUrl + " " + e);
            file.delete();
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
