/*
 * Holds key names for the account preferences and opens a named preferences file, private to this
 * app, or an editor for it.
 */
package com.zennoren.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    /**账户信息的存储文件*/
    public static final String ACCOUNT = "account";
    /**手机号*/
    public static final String PHONE = "phone";
    /**密码*/
    public static final String PASSWORD = "password";
    /**是否自动登录*/
    public static final String IS_AUTO_LOGIN = "isAutoLogin";

    public static SharedPreferences getSharedPreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call starts a fresh editor, and its changes are stored only after commit or apply.
     */
    public static SharedPreferences.Editor getEditor(Context context, String name) {
        return getSharedPreference(context, name).edit();
    }
}
