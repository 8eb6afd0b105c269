/*
 * Stand-in for the cn.lorrolor chat SDK: the SDK's folders.
 */
package cn.lorrolor.utils.base;

public class GlobalUtil {
    /** Where chat videos are downloaded to; ends with a separator. */
    public String videodir_download;
}
