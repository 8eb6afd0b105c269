/*
 * onReceive first copies the four extras into AppApplication's shared baidupush fields. It then
 * marks an unread message in both the static isHasMessege and the ACCOUNT preferences, posts
 * MESSAGE_GET_SUCCESS, and last calls showNotification, which reads those same fields. The opening
 * Intent carries no extras, so the message lives only in the shared fields, where the next push
 * replaces it.
 */
package com.zennoren.broadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zennoren.R;
import com.zennoren.activity.tab1.MessageDescriptionActivity;
import com.zennoren.activity.tab1.MessageH5Activity;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.main.AppApplication;
import com.zennoren.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's push receiver: takes a push message (extras title, type, description, url)
 * sent to the action com.zennoren.action.PUSH_MESSAGE, keeps it for the message screens, lights
 * the red dot and shows a notification that opens the message.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "push";
    /**
     * One fixed id, so a new push replaces the shown notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppApplication app = AppApplication.getInstance();
        // getStringExtra gives null for a missing extra, so any of these four fields can be null.
        app.baidupush_title = intent.getStringExtra("title");
        app.baidupush_type = intent.getStringExtra("type");
        app.baidupush_description = intent.getStringExtra("description");
        app.baidupush_url = intent.getStringExtra("url");

        AppApplication.isHasMessege = true;
        SharedPreferences.Editor editor = PreferencesUtil.getEditor(context, PreferencesUtil.ACCOUNT);
        // Written to preferences as well as to the static flag, so the unread mark outlives the
        // process; commit finishes writing before it returns.
        editor.putBoolean("isHasMessege", true);
        editor.commit();
        EventBus.getDefault().post(new MessageEvent(EventBusParam.MESSAGE_GET_SUCCESS));

        showNotification(context, app);
    }

    private void showNotification(Context context, AppApplication app) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8 on; creating one again with an existing id is allowed, so
        // this can run on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.main_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With a url the message is a page, else its text is shown.
        Intent open = new Intent(context, TextUtils.isEmpty(app.baidupush_url)
                ? MessageDescriptionActivity.class : MessageH5Activity.class);
        // Needed because the activity is started from a notification, outside any activity task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.main_push_icon)
                .setContentTitle(app.baidupush_title)
                .setContentText(app.baidupush_description)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
