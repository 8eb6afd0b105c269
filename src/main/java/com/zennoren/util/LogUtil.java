/*
 * Writes error log lines under one fixed tag; a null message is logged as the text null.
 */
package com.zennoren.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "zennoren";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
