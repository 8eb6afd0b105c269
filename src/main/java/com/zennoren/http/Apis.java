/*
 * Gathers the backend endpoint URLs, plus common request field names and a shared map of common
 * fields. Each URL is built by appending a path to a base address, which comes from a system
 * property with a fallback. getPublicMap fills the shared map once with the device type and the
 * app version read from the given context. It then stamps the current time on every call.
 */
package com.zennoren.http;

import android.content.Context;

import com.zennoren.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every endpoint field is built once, at class initialisation, from URL_MAIN as it is then; the
 * zennoren.url.main property must be set before this class is first used, and reassigning URL_MAIN
 * later leaves the derived URLs on the old base.
 */
public class Apis {
       //主域名; the system property zennoren.url.main points it elsewhere, such as the backend stand-in
    public static String URL_MAIN = System.getProperty("zennoren.url.main", "http://app-backend.example");
    /**获取手机验证码*/
    public static String URL_REGISTER_GET_PHONE_CODE = URL_MAIN + "/sms/sendMsg";
    /**获取邮箱验证码*/
    public static String URL_REGISTER_GET_EMAIL_CODE = URL_MAIN + "/email/sendMsg";
    /**注册*/
    public static String URL_REGISTER = URL_MAIN + "/app/register";
    /**登录*/
    public static String URL_LOGIN = URL_MAIN + "/app/login";
    /**上传文件接口*/
    public static String URL_UPLOAD_FILE = URL_MAIN + "/oss/uploadfile";
    /**上传多个文件*/
    public static String URL_UPLOAD_FILES = URL_MAIN + "/oss/uploadfiles";
    /**修改密码*/
    public static String URL_UPDATE_PASSWORD = URL_MAIN + "/app/user/updatePassword";

    /**获取版本信息*/
    public static String URL_VERSION = URL_MAIN + "/app/config/getVersion";
    /**忘记密码*/
    public static String URL_FORGET_PASSWORD = URL_MAIN + "/app/user/findPassword";
    /**修改邮箱*/
    public static String URL_UPADATE_EMAIL = URL_MAIN + "/app/user/updateEmail";
    /**意见反馈*/
    public static String URL_FEEDBACK = URL_MAIN + "/app/feedback/add";
    /**修改头像昵称*/
    public static String URL_MODIFY_HEAD_NICKNAME = URL_MAIN + "/app/user/update";

    /**首页信息*/
    public static String URL_HOME_INFO = URL_MAIN + "/app/home/getHomeInfo";
    /**公告列表*/
    public static String URL_NEWS_LIST = URL_MAIN + "/app/news/getNewsList";
    /**消息分类列表*/
    public static String URL_MSG_TYPE_LIST = URL_MAIN + "/app/msg/getMsgTypeList";
    /**消息列表*/
    public static String URL_MSG_LIST = URL_MAIN + "/app/msg/getMsgList";
    /**用户信息*/
    public static String URL_USER_INFO= URL_MAIN + "/app/user/info";
    /**借款列表*/
    public static String URL_BUSINESSLIST= URL_MAIN + "/app/business/getBusinessList";
    /**借款详情*/
    public static String URL_BUSINESS_DETAIL= URL_MAIN + "/app/business/getBusinessInfo";
    /**客户答复列表*/
    public static String URL_APPROVAL_LIST= URL_MAIN + "/app/approval/getApprovalList";
    /**审批办理列表*/
    public static String URL_PROGRESS_LIST= URL_MAIN + "/app/business/getProgressList";
    /**客户答复详情*/
    public static String URL_APPROVAL_INFO= URL_MAIN + "/app/approval/info";
    /**修改客户回复*/
    public static String URL_APPROVAL_UPDATE=  URL_MAIN + "/app/approval/update";
    /**删除客户答复*/
    public static String URL_APPROVAL_DELETE=  URL_MAIN + "/app/approval/delete";
    /**新增客户答复*/
    public static String URL_APPROVAL_ADD=  URL_MAIN + "/app/approval/add";
    /**车型*/
    public static String URL_CARTYPELIST=  URL_MAIN + "/app/config/getCarTypeList";
    /**申请类型*/
    public static String URL_GET_APPLY_TYPE_LIS=  URL_MAIN + "/app/config/getApplyTypeList";
    /**申请人类型*/
    public static String URL_PROPOSER_TYPE_LIST=  URL_MAIN + "/app/config/getProposerTypeList";
    /**下一步*/
    public static String URL_QUOTA_NEXT=  URL_MAIN + "/app/quota/next";
    /**查询列表*/
    public static String URL_CONFIG_PAGEINFO=  URL_MAIN + "/app/config/pageInfo";
    /**查看*/
    public static String URL_QUOTA_INFO=  URL_MAIN + "/app/quota/info";
    /**提交*/
    public static String URL_QUOTA_COMMIT=  URL_MAIN + "/app/quota/commit";
    /**配置类*/
    public static String URL_CONFIG_LIST=  URL_MAIN + "/app/config/getConfigList";
    /**
     * One map shared by every caller of getPublicMap; entries any caller puts into it stay for the
     * next call.
     */
    public static Map<String,String> map = new HashMap<>();
    /**
     * Returns the same map instance each time, not a new one; the context is read only while the
     * map is still empty.
     */
    public static Map<String,String> getPublicMap(Context context){
        // The fixed fields are filled once: the first call stores three entries, and later calls
        // only overwrite time. If any entry was added beforehand, these two are never written.
        if (map.isEmpty()){
            map.put("mobileType", "android");//手机类型
            map.put("version",Utils. getLocalVersionName(context));//版本名称
        }
        // Milliseconds since the epoch as a decimal string, refreshed on every call, so a map held
        // from an earlier call also sees the new value.
        map.put("time", System.currentTimeMillis()+"");//时间戳，每次取用时更新
        return map;
    }

    //======  常用字段值  ===============================================
    /**手机类型*/
    public static String ANDROID = "android";
    /**
     * MOBILETYPE, VERSION and TIME equal the keys written in getPublicMap, so they read those
     * entries back.
     */
    public static String MOBILETYPE = "mobileType";
    public static String VERSION = "version";
    public static String TIME = "time";
    //======  常用字段名称  ===============================================
    /**文件名字*/
    public static String FILENAME = "file";
    /**token*/
    public static String TOKEN = "token";
    /**当前页*/
    public static String CURRPAGE = "currPage";
    /**每页数量*/
    public static String PAGESIZE = "pageSize";
}
