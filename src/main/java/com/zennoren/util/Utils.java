/*
 * Static helpers for locale, app version, screen sizes, dp conversion, dialing, and turning a
 * picked image uri into a local file. Each reads from the Context it is given and keeps no state
 * of its own.
 */
package com.zennoren.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class Utils {
    /**
     * 系统语言是否中文: "CN" for Chinese, else the country of the locale.
     */
    public static String isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Any Chinese locale, whether zh_CN, zh_TW or zh_HK, maps to CN. For other languages the
        // country code is returned, which is empty when the locale has none.
        if (locale.getLanguage().startsWith("zh")) {
            return "CN";
        }
        return locale.getCountry();
    }

    /**
     * 版本名称
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned if the package lookup fails.
            return "";
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension, and returns 0 when that resource id is
        // not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 拨打电话: opens the dialer with the number.
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The file behind a uri: a file uri is its path; a content uri is copied into the cache folder.
     */
    public static File uriToFile(Uri uri, Context context) {
        // A file uri already names a readable path, so no copy is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Any other scheme is read through the content resolver into a new cache file named by the
        // current time.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // On a read or write failure the error is only logged, and the file is still returned
            // whether it is partly written or empty.
            LogUtil.e(e.getMessage());
        }
        return file;
    }
}
