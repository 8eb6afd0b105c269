/*
 * Stand-in for the cn.lorrolor chat SDK: hands out the SDK's GlobalUtil, which exists once
 * Lorrolor.initSDK has run (null before).
 */
package cn.lorrolor.utils.base;

import android.content.Context;

import java.io.File;

public class GlobalUtilFactory {
    private static GlobalUtil globalUtil;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        GlobalUtil util = new GlobalUtil();
        util.videodir_download = base.getAbsolutePath() + File.separator + "video" + File.separator;
        globalUtil = util;
    }

    public static GlobalUtil getGlobalUtil() {
        return globalUtil;
    }
}
