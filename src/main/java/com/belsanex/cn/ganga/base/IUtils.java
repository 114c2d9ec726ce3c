/*
 * Helpers for the manifest meta-data, main-thread handlers and printing byte arrays as numbers.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public final class IUtils {
    static final String CHANNEL_ID_KEY = "com.belsanex.cn.ganga.CHANNEL_ID";
    static final String PRODUCT_CODE_KEY = "com.belsanex.cn.ganga.PRODUCT_CODE";

    private IUtils() {
    }

    /**
     * Shows the bytes as their numbers; they are not decoded.
     */
    public static String bytesToString(byte[] bytes) {
        // Arrays.toString gives a bracketed list, for example "[1, -2]" for the bytes 1 and -2.
        return Arrays.toString(bytes);
    }

    public static Handler getMainHandler() {
        // A new Handler is made on each call; all of them post to the main thread's looper.
        return new Handler(Looper.getMainLooper());
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, CHANNEL_ID_KEY);
    }

    /**
     * A value of the application's manifest meta-data, or null when it is not there.
     */
    static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any stored type is turned into text with String.valueOf, so integer meta-data 1001
            // comes back as "1001".
            return metaData == null || metaData.get(key) == null ? null : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // A package name the manager cannot find gives null, as a missing key does.
            return null;
        }
    }
}
