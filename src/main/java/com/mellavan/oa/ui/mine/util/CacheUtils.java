/*
 * Static image helpers: one turns a picked image Uri into a file path, the other downsamples and
 * rescales a picture file to fit a size box and writes it as a JPEG with a timestamped name. Both
 * return null for the failures they check.
 */
package com.mellavan.oa.ui.mine.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片路径与压缩工具。
 */
public class CacheUtils {

    /**
     * 相册返回的 Uri 转成文件路径。
     */
    public static String getSystemPhotoPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Schemes other than file are resolved through the MediaStore data column; a null cursor
        // or an empty result gives null, and the cursor is closed either way.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 把图片缩小到 maxWidth x maxHeight 以内（长边对长边），存为 JPEG 放到 destDir，失败返回 null。
     */
    public static File compressPictureFile(String srcPath, String destDir, int maxWidth, int maxHeight) {
        if (srcPath == null || destDir == null || !new File(srcPath).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // The long side is fitted to the larger limit and the short side to the smaller, capped at
        // 1: fitting 4000x3000 into 1280x720 gives min(0.32, 0.24) = 0.24.
        float scale = Math.min(1f, Math.min((float) Math.max(maxWidth, maxHeight) / Math.max(width, height),
                (float) Math.min(maxWidth, maxHeight) / Math.min(width, height)));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles inSampleSize while one more halving would still stay at or above the target, so
        // decoding never drops below it; in the example it stops at 4, decoding about 1000x750.
        while (width / (options.inSampleSize * 2) >= width * scale && height / (options.inSampleSize * 2) >= height * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        // The target size comes from the original dimensions, 960x720 here, and is at least 1
        // pixel per side.
        int targetW = Math.max(1, Math.round(width * scale));
        int targetH = Math.max(1, Math.round(height * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
        File out = new File(destDir, "photo" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
