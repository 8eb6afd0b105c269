/*
 * Stand-in for the cn.lorrolor chat SDK, which no registry serves and whose service can't be had:
 * what a chat is opened with.
 */
package cn.lorrolor.manager.bean;

public class ChatParamsBody {
    public String goodsId;
    public String settingId;
}
