/*
 * Stand-in for the cn.lorrolor chat SDK, which no registry serves and whose service can't be had:
 * the SDK's entry point. It keeps the site id it was started with and opens the stand-in chat
 * screen.
 */
package cn.lorrolor.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.lorrolor.chatuicore.ChatActivity;
import cn.lorrolor.manager.bean.ChatParamsBody;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;
import cn.lorrolor.utils.base.GlobalUtilFactory;

public class Lorrolor {
    /** The code failed(int) gets when login comes before initSDK. */
    public static final int ERROR_NOT_INIT = 1001;

    private static Lorrolor instance;

    private String siteId;

    public static synchronized Lorrolor getInstance() {
        if (instance == null) {
            instance = new Lorrolor();
        }
        return instance;
    }

    /** The stand-in logs the same either way. */
    public void enableDebug(boolean debug) {
    }

    public int initSDK(Context context, String siteId) {
        this.siteId = siteId;
        GlobalUtilFactory.init(context.getApplicationContext());
        return 0;
    }

    public int login(String userId, String userName, LorrolorCoreCallback callback) {
        if (siteId == null) {
            callback.failed(ERROR_NOT_INIT);
            return ERROR_NOT_INIT;
        }
        callback.successed();
        return 0;
    }

    public int startChat(Context context, ChatParamsBody body) {
        Intent intent = new Intent(context, ChatActivity.class)
                .putExtra(ChatActivity.SETTING_ID, body.settingId)
                .putExtra(ChatActivity.GOODS_ID, body.goodsId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }
}
