/*
 * Hides the soft keyboard, using the window of whichever view in the activity has focus.
 */
package com.zennoren.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {
    /**
     * 强制隐藏键盘
     */
    public static void hideSoftKeyboard(Activity act) {
        View v = act.getCurrentFocus();
        // With no focused view there is no window token to hide against, so nothing happens.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
