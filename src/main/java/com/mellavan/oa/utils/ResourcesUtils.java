/*
 * Static shortcuts that read strings, arrays, integers, colors, drawables, XML and asset files
 * through OAApplication's context, so callers need no Context of their own. An id that does not
 * exist throws Resources.NotFoundException.
 */
package com.mellavan.oa.utils;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.mellavan.oa.app.OAApplication;

import java.io.IOException;
import java.io.InputStream;

public class ResourcesUtils {
    public static String getResById(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getResStrArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int[] getResIntArray(int resId) {
        return getResources().getIntArray(resId);
    }

    public static int getResInt(int resId) {
        return getResources().getInteger(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static XmlResourceParser getXml(int id) {
        return getResources().getXml(id);
    }

    public static String format(int resId, Object... args) {
        // The string resource serves as the format pattern. Example: a pattern containing one %d
        // with args (3) comes back with 3 in its place.
        return String.format(getResById(resId), args);
    }

    private static Resources getResources() {
        return OAApplication.getContext().getResources();
    }

    public static InputStream getAssetsFile(String fileName) throws IOException {
        // The caller owns the returned stream and must close it. A file that is not in the assets
        // throws IOException.
        return OAApplication.getContext().getAssets().open(fileName);
    }

}
