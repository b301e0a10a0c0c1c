package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathUtil {

    // this method takes content uri and give you the path
    public static  String getPath(Context context, Uri uri) {
        // Returns a filesystem path for the URI, or null if none is found. For content URIs only
        // the first row's DATA column is read. Null selection means the query is not filtered.
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to
        // deal with different Uris.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // The part after the colon is taken as relative to primary external storage, so
                // "primary:Download/a.pdf" becomes "<external>/Download/a.pdf". An id without a
                // colon throws here, outside the try.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A non-numeric id throws NumberFormatException here; it is not caught.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Any other type keeps the document URI but still gets this _id selection.
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        // Both untouched URIs and the ones rewritten above are resolved from here on.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };

            Cursor cursor = null;
            // Any exception inside, including a null cursor, is swallowed and the method falls
            // through to return null.
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File URIs already carry the path, so no query is needed.
            return uri.getPath();
        }

        return null;
    }

    /**
     * Reads column from the cursor's first row and closes the cursor. Returns fallback when the
     * provider gave no cursor, or the cursor is empty, has no such column or holds null there.
     */
    public static String firstString(Cursor cursor, String column, String fallback) {
        if (cursor == null) {
            return fallback;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(column);
                if (columnIndex >= 0) {
                    String value = cursor.getString(columnIndex);
                    if (value != null) {
                        return value;
                    }
                }
            }
            return fallback;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the image file at path for an on-screen preview, halving its size while both sides
     * stay at least the screen width, so a large camera photo is not decoded at full size. Returns
     * null when the file cannot be decoded.
     */
    public static Bitmap decodePreview(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(context.getResources().getDisplayMetrics().widthPixels, 1);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
