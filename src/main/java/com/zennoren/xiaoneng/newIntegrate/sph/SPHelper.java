/*
 * Gives string-only put, get and read-all access to one private SharedPreferences file. The
 * no-name constructor opens whatever file spName names at that moment.
 */
package com.zennoren.xiaoneng.newIntegrate.sph;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 描    述：缓存帮助类
 */
public class SPHelper {

    /**
     * Static and not final; a change affects only helpers constructed later.
     */
    public static String spName = "Lorrolor";

    public static final String SERVER_CACHE = "Lorrolor_server_list_cache";

    Context mContext;
    SharedPreferences.Editor editor;
    SharedPreferences sp;

    public SPHelper(Context context) {
        this(context, spName);
    }

    public SPHelper(Context context, String name) {
        mContext = context;
        sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        editor = sp.edit();
        editor.putString(key, value);
        // apply changes the in-memory copy immediately and persists it asynchronously.
        editor.apply();
    }

    public String getValue(String key) {
        // A missing key yields null.
        return sp.getString(key, null);
    }

    public Map<String, String> getAllValue() {
        // Unchecked cast: a non-string entry fails only when it is read as a String.
        return (Map<String, String>) sp.getAll();
    }
}
