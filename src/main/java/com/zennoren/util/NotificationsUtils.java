/*
 * Reports whether notifications are enabled for this app, asked through the support library's
 * compat wrapper.
 */
package com.zennoren.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {
    /**
     * 通知权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
