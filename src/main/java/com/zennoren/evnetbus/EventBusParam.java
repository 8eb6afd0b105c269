/*
 * Defines integer codes naming app events, such as login success, logout, profile changes or an
 * expired token, so a receiver can tell one event from another.
 */
package com.zennoren.evnetbus;

/**
 * Events are told apart only by value, so each code must stay unique; the values run from 1 to 21
 * with none repeated, though 10 and 11 are declared out of order.
 */
public class EventBusParam {
    /**新增*/
    public static int EXIT_NEW = 1;
    /**意见反馈*/
    public static int EXIT_FEEDBACK = 2;
    /**登录成功刷新页面*/
    public static int LOGIN_SUCCESS_REFRESH = 3;
    /**修改用户信息成功*/
    public static int MODIFY_USERINFO_SUCCESS = 4;
    /**客户端答复参数*/
    public static int APPROVAL_REFRESH = 5;
    /**借款业务刷新参数*/
    public static int BUSINESS_REFRESH = 6;
    /**退出修改借款业务*/
    public static int EXIT_MODIFY_BUSINESS = 7;
    /**退出登录*/
    public static int LOGIN_OUT = 8;
    /**网络连接*/
    public static int NET_CONNECT = 9;
    /**退出借款业务详情*/
    public static int BUSINESS_EXIT_SEE = 11;
    /**刷新头像*/
    public static int REFRESH_HEAD_IMG = 10;
    /**裁剪成功*/
    public static int CROP_SUCCESS= 12;
    /**修改邮箱成功*/
    public static int MODIFY_EMAIL_SUCCESS = 13;
    /**消息获取成功*/
    public static int MESSAGE_GET_SUCCESS = 14;
    /**刷新主页*/
    public static int REFRESH_HOME = 15;
    /**消息中心点击条目成功*/
    public static int CLICK_MESSAGE_SUCCESS = 16;
    /**开启定位成功*/
    public static int GPS_OPEN_SUCCESS = 17;
    /**获取定位地址成功*/
    public static int GPS_GET_ADDRESS_SUCCESS = 18;
    /**初始化定位成功*/
    public static int INIT_DINGWEI = 19;
    /**Token过期*/
    public static int TOKEN_GUOQI = 20;
    /**我的界面更新版本成功*/
    public static int TOKEN_MY_UPDATE_VERSION = 21;
}
