/*
 * Looks up resource ids by type and name in the app's own package at run time, and reads string
 * values and manifest meta-data for the library.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Resources looked up by name, so the library's code holds no R class.
 */
public class ResourcesUtil {
    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so callers get 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getIdId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static String getString(Context context, int id) {
        // Throws Resources.NotFoundException for an unknown id, such as the 0 that a failed lookup
        // returns.
        return context.getResources().getString(id);
    }

    /**
     * A setting of the manifest's application meta-data, as a string; null when it is not there.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.get keeps the stored type, and String.valueOf turns a numeric manifest value
            // such as 123 into "123"; missing meta-data or a missing key gives null.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package also yields null, the same as a missing key.
            return null;
        }
    }
}
