/*
 * Stand-in for the cn.lorrolor chat SDK: its toast helper.
 */
package cn.lorrolor.utils.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils instance;

    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
