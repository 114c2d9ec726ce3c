package com.belsanex.cn.ganga.utils;

import android.content.Context;

/**
 * Keeps the application context for the layer's helpers.
 */
public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context applicationContext) {
        // Kept in a static field for the life of the process, so pass the application context
        // rather than an activity.
        context = applicationContext;
    }
}
