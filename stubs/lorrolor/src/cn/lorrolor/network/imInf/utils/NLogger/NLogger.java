/*
 * Stand-in for the cn.lorrolor chat SDK: its logger, NLogger.t(tag).i(message), on android.util.Log.
 */
package cn.lorrolor.network.imInf.utils.NLogger;

import android.util.Log;

public class NLogger {
    private final String tag;

    private NLogger(String tag) {
        this.tag = tag;
    }

    public static NLogger t(String tag) {
        return new NLogger(tag);
    }

    public void i(String message) {
        Log.i(tag, message);
    }
}
