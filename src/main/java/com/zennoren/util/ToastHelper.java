package com.zennoren.util;

import android.widget.Toast;

import com.zennoren.main.AppApplication;

/**
 * Shows a short toast on the application context, so callers need no Context of their own.
 */
public class ToastHelper {
    public static void show(String text) {
        Toast.makeText(AppApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
