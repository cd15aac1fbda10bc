/*
 * Launches the system picker for any openable file and turns the returned Uri into a filesystem
 * path. openFileSelect starts the picker under REQUEST_CODE, so the caller's onActivityResult must
 * match that code before passing the data Uri to getPathFromURI. getPathFromURI returns file Uris
 * directly and maps document Uris from the external storage, downloads and media providers. For
 * plain content Uris it falls back to reading the DATA column through getDataColumn. Uris it
 * cannot resolve give null.
 */
package com.mellavan.oa.ui.work.disk.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 打开系统文件选择器，并把选中文件的Uri转换为本地路径
 */
public class FileSelectUtil {
    /**
     * Compare against this in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_CODE = 12345;

    public static void openFileSelect(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static String getPathFromURI(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form type:rest, e.g. primary:Download/a.pdf splits into
                // primary and Download/a.pdf.
                String[] split = docId.split(":");
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // Only the primary volume is mapped; other volumes fall through to the null at
                    // the end of the document branch.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    // Ids prefixed raw: already hold the path after the four-character prefix,
                    // e.g. raw:/storage/x.txt gives /storage/x.txt.
                    if (docId.startsWith("raw:")) return docId.substring(4);
                    // Otherwise the id is parsed as a number, and a non-numeric id throws
                    // NumberFormatException, which is caught below and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    Uri contentUri;
                    // The type part picks the MediaStore table; any other type uses the generic
                    // external files table.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // split[1] is the row id, e.g. image:42 queries row 42 of the images table.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
                return null;
            }
        } catch (Exception e) {
            // Any exception while reading the document id, such as an id with no part after the
            // colon, gives null.
            return null;
        }
        // Content Uris that are not documents are queried directly; any other scheme gives null.
        if ("content".equalsIgnoreCase(uri.getScheme())) return getDataColumn(context, uri, null, null);
        return null;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the cursor is null or empty,
     * the column is absent, or the query throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early return of a found value.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
