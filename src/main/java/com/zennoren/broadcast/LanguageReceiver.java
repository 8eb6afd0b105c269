/*
 * Reacts to any broadcast it receives by calling exit on the shared ActivitiesManager instance,
 * ignoring the intent's contents.
 */
package com.zennoren.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennoren.main.ActivitiesManager;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActivitiesManager.getInstance().exit();
    }
}
