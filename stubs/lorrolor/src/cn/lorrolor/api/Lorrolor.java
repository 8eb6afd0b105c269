/*
 * Stand-in for the cn.lorrolor chat SDK, which no registry serves and whose service can't be had:
 * the SDK's entry point. It keeps the site id it was started with and the user who logged in.
 */
package cn.lorrolor.api;

import android.content.Context;

import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;

public class Lorrolor {
    /** The code failed(int) gets when login comes before initSDK. */
    public static final int ERROR_NOT_INIT = 1001;

    private static Lorrolor instance;

    private boolean debug;
    private Context context;
    private String siteId;
    private String userId;
    private String userName;

    public static synchronized Lorrolor getInstance() {
        if (instance == null) {
            instance = new Lorrolor();
        }
        return instance;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public int initSDK(Context context, String siteId) {
        this.context = context.getApplicationContext();
        this.siteId = siteId;
        return 0;
    }

    public int login(String userId, String userName, LorrolorCoreCallback callback) {
        if (siteId == null) {
            callback.failed(ERROR_NOT_INIT);
            return ERROR_NOT_INIT;
        }
        this.userId = userId;
        this.userName = userName;
        callback.successed();
        return 0;
    }
}
