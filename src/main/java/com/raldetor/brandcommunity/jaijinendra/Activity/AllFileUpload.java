/*
 * Sends a local file as one multipart/form-data part named "myFile" to the server's
 * ws_uploadfile.php and returns the response body on HTTP 200, "Could not upload" otherwise, or ""
 * for an empty path. upload picks a server-side file name and hands off to uploadVideo, which
 * writes the opening boundary, part headers, file bytes in chunks of up to 1 MB and the closing
 * boundary, then reads the response code. serverResponseCode and uploadName are instance fields,
 * so their values carry over between calls on the same object.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class AllFileUpload {
    public static final String TAG = "TAG";
    private int serverResponseCode;
    private String uploadName;

    /**
     * A null value becomes the text "null"; otherwise the value is URL-encoded as UTF-8, so
     * "docs/a b" becomes "docs%2Fa+b".
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Uploads like uploadVideo, but under the name fileId plus the file's extension (for example
     * "12.jpg"), so the server ties the file to that id.
     */
    public String upload(String targetPath, String folder, String Url, String fileId) {
        // For targetPath "/sdcard/pic/photo.jpg" and fileId "12" the name becomes "12.jpg"; with
        // no dot in the path it is just "12".
        int dot = targetPath.lastIndexOf('.');
        // The field stays set after this call, so later uploadVideo calls on the same instance
        // also send this name.
        uploadName = fileId + (dot >= 0 ? targetPath.substring(dot) : "");
        return uploadVideo(targetPath, folder, Url);
    }

    public String uploadVideo(String targetPath, String imgfname, final String Url) {
        // imgfname is sent as the targetPath query value, while the local targetPath (or the name
        // given to upload) goes into the multipart filename.
        String url = Url + "ws_uploadfile.php" + "?targetPath=" + encodeQueryValue(imgfname);
        Log.e("bookingdocs", " = " + url);
        Log.d(TAG, "uploadVideo:file " + targetPath);
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        // This check runs after the URL is built, and it returns before any file or network access
        // is made.
        if (targetPath == null || targetPath.equals("")) {
            Log.e("Huzza", "Source File Does not exist");
            return "";
        }


        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int maxBufferSize = 1024 * 1024;

        try {
            File file = new File(targetPath);
            fileInputStream = new FileInputStream(file);

            URL obj = new URL(url);
            connection = (HttpURLConnection) obj.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");


            // The same boundary has to appear in the Content-Type header, the opening line and the
            // closing line, or the server cannot split the body into parts.
            String boundaryString = "*****";

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            connection.setRequestProperty(
                    "Content-Type", "multipart/form-data;boundary="
                            +  (boundaryString));
            // The local path is also sent as a plain request header named "myFile", separate from
            // the multipart body.
            connection.setRequestProperty("myFile", targetPath);

            //creating new dataoutputstream
            outputStream = new DataOutputStream(connection.getOutputStream());

            //writing bytes to data outputstream
            outputStream.writeBytes("--" +  (boundaryString) + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"myFile\";"
                    + "filename=\"" + (uploadName != null ? uploadName : targetPath) + "\"" + "\r\n");

            // The blank line ends the part headers; no Content-Type is given for the part.
            outputStream.writeBytes("\r\n");
            System.out.println("Hello:" + outputStream);



            //returns no. of bytes present in fileInputStream
            bytesAvailable = fileInputStream.available();
            Log.i("Huzza", "Initial .available : " + bytesAvailable);
            //selecting the buffer size as minimum of available bytes or 1 MB
            bufferSize = Math.min(bytesAvailable, maxBufferSize);

            //setting the buffer as byte array of size of bufferSize
            buffer = new byte[bufferSize];

            //reads bytes from FileInputStream(from 0th index of buffer to buffersize)
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);


            // Each pass sizes the chunk from available(). For a 2.5 MB file the chunks are 1 MB, 1
            // MB and 0.5 MB, after which available() is 0, the read of length 0 returns 0 and the
            // loop stops.
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            }

            //sending multipart form data necesssary after file data
            outputStream.writeBytes("\r\n");
            // The trailing "--" marks the end of the multipart body.
            outputStream.writeBytes("--" +  (boundaryString) + "--" + "\r\n");

            //Response code
            this.serverResponseCode = connection.getResponseCode();

            Log.e("serverResponseCode", "=:" + serverResponseCode);

            //closing inputstream and outputstream
            fileInputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (MalformedURLException ex) {
            Log.e("EEEEEE","="+ex.toString());
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EEEEEE","RRRRRR 8888"+e.toString());
        } finally {
            // Both streams are closed again here so they are released even when an exception
            // skipped the closes above; errors from closing are ignored.
            try {
                if (fileInputStream != null) fileInputStream.close();
            } catch (IOException ignored) {
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
        }

        if (serverResponseCode == 200) {
            StringBuilder sb = new StringBuilder();

            try {
                // Response lines are joined with no newlines; an IOException while reading returns
                // whatever was read so far.
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                Log.e("BufferedReader","Responce:1111111"+rd.toString());
                String output;
                while ((output = rd.readLine()) != null) {
                    sb.append(output);
                }
                Log.e("Reader","Responce12122112:"+sb.toString());

                rd.close();
            } catch (IOException ioex) {
            }

            return sb.toString();

        } else {
            // The connection can be null here when opening the file failed before it was created,
            // hence the check.
            if (connection != null) connection.disconnect();
            return "Could not upload";
        }

    }

}
