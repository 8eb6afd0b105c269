/*
 * Drives the home tab: it inflates and binds the layout once, fetches the home data from the
 * server, and fills the news list, the scrolling notice marquee, the business grid and the feature
 * image. A successful response is also written to the business, notice and news tables, and those
 * tables are read back when isHasNet is false, so offline screens show the last fetched data.
 * Global events from EventBus (network back, new or read messages, login, location found, refresh)
 * trigger reloads or badge updates. On first creation it also asks for notification, location and
 * camera access and logs in to the Lorrolor customer-service service.
 */
package com.zennoren.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;
import cn.lorrolor.utils.common.ToastUtils;

import com.bx.marqueeviewlibrary.MarqueeView;
import com.zennoren.R;
import com.zennoren.activity.tab1.InformationDetailActivity;
import com.zennoren.activity.tab1.InformationListActivity;
import com.zennoren.activity.tab1.MessageTwoActivity;
import com.zennoren.activity.tab1.NewPlateZeroActivity;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.HomeInfoBean;
import com.zennoren.db.dao.BusinessDao;
import com.zennoren.db.dao.NewsDao;
import com.zennoren.db.dao.NoticeDao;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ImageUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.NotificationsUtils;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.country.MyGridView;
import com.zennoren.view.MyListView;
import com.zennoren.view.ProgressView;
import com.zennoren.view.PullToZoomScrollView1;
import com.zennoren.view.ZQImageViewRoundOval;
import com.zennoren.xiaoneng.newIntegrate.sph.SPHelper;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several views and flags are public static so that static helpers such as refreshMessegeHongdian
 * and other classes can reach them without a reference to this fragment; they hold the views of
 * the most recently created instance.
 */
public class FragmentHome extends Fragment implements View.OnClickListener {

    /**
     * Root view cached across onCreateView calls; binding, EventBus registration and the rest of
     * the setup run only while it is still null.
     */
    View view;
    @BindView(R.id.btn_null)
    Button btn_null;
    /**
     * Looked up with findViewById rather than ButterKnife so it can be a static field; its size is
     * recomputed in initView from the header width.
     */
    public static ZQImageViewRoundOval img_icon;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.layout_zixun_right)
    LinearLayout layout_zixun_right;
    @BindView(R.id.img_newplate)
    ImageView img_newplate;
    @BindView(R.id.image_head)
    ImageView image_head;
    @BindView(R.id.marqueeview)
    MarqueeView marqueeview;

    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_null)
    LinearLayout layout_null;
    @BindView(R.id.img_null)
    ImageView img_null;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.rv_head)
    RelativeLayout rv_head;
    /**
     * Static so its visibility can be changed by haveDate and nullData; its top margin is set to
     * the status bar height in initView.
     */
    public static LinearLayout layout_message;
    @BindView(R.id.img_message)
    ImageView img_message;//消息小铃铛
    private String[] data = {"我是熊大", "我是熊大", "我是熊大", "我是熊大", "我是熊大", "我是熊大", "我是熊大", "我是熊大", "我是熊大", "我是熊大"};
    /**
     * Red badge on the message bell; its visibility is set by the static refreshMessegeHongdian
     * and by the bell click handler.
     */
    public static ImageView img_hongdian;
    @BindView(R.id.layout_newplate)
    RelativeLayout layout_newplate;
    @BindView(R.id.layout_line)
    LinearLayout layout_line;
    @BindView(R.id.layout_line_more)
    LinearLayout layout_line_more;
    @BindView(R.id.gridview)
    MyGridView gridview;
    Ringtone ringtonenotification;
    @BindView(R.id.view_temp)
    View view_temp;
    @BindView(R.id.scrollview)
    PullToZoomScrollView1 scrollview;//滚轴ZoomScrollView

    /**
     * Read synchronously at the start of httpHomeInfo to decide whether to show the loading
     * overlay; the REFRESH_HOME handler resets it to false right after starting the request.
     */
    public static boolean isPullRefresh = false;//是否是下拉刷新，是则不显示加载Loading
    private ViewHoderAdaapters adaapters;
    int selectedLanguage = 0;
    /**
     * Backing list of GridAdapter; the adapter reads this field on every call, so a new list
     * assigned here or a clear and refill is what the grid shows after setAdapter.
     */
    List<HomeInfoBean.DataBean.BusinessBean> business = new ArrayList<>();

    private BusinessDao businessDao;
    private NoticeDao noticeDao;
    private NewsDao newsDao;
    /**
     * Request code passed with the location and phone-state request in showContacts and checked
     * again in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private GridAdapter gridAdapter;

    public static final String SITE_ID_KEY = "SITE_ID_KEY";
    public static final String SETTINGID1_KEY = "SETTINGID1_KEY";
    public static final String SETTINGID2_KEY = "SETTINGID2_KEY";
    public static final int REQUEST_CODE_SETTING = 100;
    public static final int RESULT_CODE_SETTING = 101;

    //渠道id和 客服组id
    public static String siteid = ("YOUR_LORROLOR_SITE_ID");
    public static String settingid1 = ("YOUR_LORROLOR_SETTING_ID");
    public static String content;
    private String userId = "";
    private String userName = "";
    /**
     * Set to true only inside the Lorrolor login success callback; it is separate from
     * AppApplication's isLogin, which gates the app's own screens.
     */
    private boolean isLogin;
    public static String settingid2 = ("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call, for example after the fragment's view is recreated, returns the cached
        // view without binding, registering or requesting permissions again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, view);
            // Registered once per instance and unregistered in onDestroy, so onMessageEvent
            // receives events for the fragment's whole life.
            EventBus.getDefault().register(this);

            ColorUtil.setStatusBarImmerseYes(getActivity());//强制显示状态栏
            img_icon = (ZQImageViewRoundOval) view.findViewById(R.id.img_icon);
            layout_message = (LinearLayout) view.findViewById(R.id.layout_message);
            img_hongdian = (ImageView) view.findViewById(R.id.img_hongdian);

            businessDao = new BusinessDao(getActivity());
            noticeDao = new NoticeDao(getActivity());
            newsDao = new NewsDao(getActivity());

            initView();

            // Each request sits in its own try block so an exception in one, such as a null
            // activity, does not stop the following ones; they run in the order notification
            // dialog, location, camera.
            try {
                requestNotifiPemmision();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                requestGPSPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                requestCamraPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the single register in onCreateView; without it EventBus would keep
        // delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Cancels every OkGo request tagged with this fragment in httpHomeInfo, so no callbacks
        // touch views after destruction.
        OkGo.getInstance().cancelTag(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//主线程
    public void onMessageEvent(MessageEvent event) {

        // When the network comes back, it reloads only if the empty screen is showing; a page that
        // already holds data is not refetched.
        if (event.getMessage() == EventBusParam.NET_CONNECT) {//判断手机网络
            if (AppApplication.getInstance().isHasNet) {
                if (layout_null.getVisibility() == View.VISIBLE) {
                    httpHomeInfo(Apis.URL_HOME_INFO, MainActivity.clientAddress);
                }
            }
        } else if (event.getMessage() == EventBusParam.MESSAGE_GET_SUCCESS) {//是否获取到消息推送

            // Stores the unread flag in the ACCOUNT preferences, then refreshMessegeHongdian
            // updates the badge about two seconds later.
            SharedPreferences.Editor editor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
            editor.putBoolean("isHasMessege", true);
            editor.commit();
            refreshMessegeHongdian();

        } else if (event.getMessage() == EventBusParam.CLICK_MESSAGE_SUCCESS) {//是否点击消息
            SharedPreferences.Editor editor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
            editor.putBoolean("isHasMessege", false);
            editor.commit();
            refreshMessegeHongdian();

        } else if (event.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH) {//是否登录

            loginXiaoNeng();

        } else if (event.getMessage() == EventBusParam.GPS_GET_ADDRESS_SUCCESS) {//是否获取到地址

            httpHomeInfo(Apis.URL_HOME_INFO, MainActivity.clientAddress);

        } else if (event.getMessage() == EventBusParam.REFRESH_HOME) {//刷新首页

            // A sender that sets isPullRefresh to true before posting REFRESH_HOME gets a reload
            // without the loading overlay, because httpHomeInfo reads the flag before this line
            // resets it.
            httpHomeInfo(Apis.URL_HOME_INFO, MainActivity.clientAddress);
            isPullRefresh = false;

        }
    }


    /**
     * Posts to a Handler bound to the calling thread's looper, so it must run on a thread with
     * one, as the main-thread callers here do; the badge follows AppApplication's isHasMessege
     * after a 2000 ms delay, and when the user is not logged in the badge is left as it was.
     */
    public static void refreshMessegeHongdian() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppApplication.getInstance().isLogin) {
                    if (AppApplication.getInstance().isHasMessege) {
                        //有消息红点亮,没消息红点灭
                        img_hongdian.setVisibility(View.VISIBLE);
                    } else {
                        img_hongdian.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }, 2000);
    }


    @SuppressLint("NewApi")
    private void initView() {
        // Posted so the scroll to the top runs after the first layout pass, when the scroll view
        // has content to position.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, 0);
            }
        });

        //自动获取焦点
        view_temp.setFocusable(true);
        view_temp.setFocusableInTouchMode(true);
        // The placeholder view takes focus itself, so no other child starts focused when the page
        // opens.
        view_temp.requestFocus();


        img_message.setOnClickListener(this);
        btn_null.setOnClickListener(this);
        layout_zixun_right.setOnClickListener(this);
        layout_newplate.setOnClickListener(this);


        // The first home request waits one second and reads MainActivity.clientAddress only when
        // it runs, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                httpHomeInfo(Apis.URL_HOME_INFO, MainActivity.clientAddress);
            }
        }, 1000);


        //设置消息小铃铛位置状态栏位置相等
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_message.getLayoutParams();
        // A top margin equal to the status bar height keeps the bell below the status bar, since
        // the activity draws under it.
        layoutParams.setMargins(0, Utils.getStatusBarHeight(getActivity()), 0, 0);
        layout_message.setLayoutParams(layoutParams);

        //设置标题背景比例
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Integer math in steps: for a 1080 px wide display, 1080/6 = 180, times 5 = 900, /4 =
        // 225, /5 = 45, times 2 = 90, so the header image leaves a 90 px bottom margin; at 720 px
        // the result is 60 px.
        headParams.setMargins(0, 0, 0, (Utils.getDisplayWidth(getActivity()) / 6) * 5 / 4 / 5 * 2);
        image_head.setLayoutParams(headParams);

        // Alpha runs from 0 (transparent) to 255 (opaque), so 175 leaves the bar background about
        // 69% opaque.
        layout_line.getBackground().setAlpha(175);//0~255透明度值 透明

        //设置头像大小比例（布局后才有宽度）
        rv_head.post(new Runnable() {
            @Override
            public void run() {
                // The measured width is zero before layout, which is why this runs inside a posted
                // Runnable.
                int measuredWidth = rv_head.getMeasuredWidth();
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) img_icon.getLayoutParams();
                // The icon is a square of 70 dp, converted to pixels by Utils.dip2px, plus a tenth
                // of the header width; a 1080 px header adds 108 px to each side.
                iconParams.width = Utils.dip2px(getActivity(), 70) + measuredWidth / 10;
                iconParams.height = Utils.dip2px(getActivity(), 70) + measuredWidth / 10;
                img_icon.setLayoutParams(iconParams);
            }
        });

        //初始化小能
        loginXiaoNeng();

        // Sets the badge on startup from the application-wide flags, after the usual two-second
        // delay.
        refreshMessegeHongdian();

    }

    @Override
    public void onClick(View view) {
        // All four clickable views registered in initView route through this switch; ids not
        // listed are ignored.
        switch (view.getId()) {
            case R.id.btn_null:
                // The empty screen's button retries only when the app reports a network; otherwise
                // it just shows a toast.
                if (AppApplication.getInstance().isHasNet) {
                    httpHomeInfo(Apis.URL_HOME_INFO, MainActivity.clientAddress);
                } else {
                    ToastHelper.show(getResources().getString(R.string.no_network));
                }
                break;
            case R.id.img_message:
                // Logged-in users open the message list with the badge cleared at once; guests are
                // sent to the login screen instead.
                if (AppApplication.getInstance().isLogin) {
                    AppApplication.getInstance().isHasMessege = false;
                    img_hongdian.setVisibility(View.INVISIBLE);
                    // The event posted below is received by onMessageEvent in this class, which writes
                    // isHasMessege = false and refreshes the dot.
                    SharedPreferences.Editor editor = PreferencesUtil.getSharedPreference(getActivity(), PreferencesUtil.ACCOUNT).edit();
                    editor.putBoolean("isHasMessege", true);
                    editor.commit();

                    MessageEvent event = new MessageEvent(EventBusParam.CLICK_MESSAGE_SUCCESS);
                    EventBus.getDefault().post(event);

                    startActivity(new Intent(getActivity(), MessageTwoActivity.class));

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.layout_newplate:
                // The feature block needs a login; guests go to the login screen first.
                if (AppApplication.getInstance().isLogin) {
                    startActivity(new Intent(getActivity(), NewPlateZeroActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.layout_zixun_right:
                startActivity(new Intent(getActivity(), InformationListActivity.class));
                break;

        }
    }

    //请求首页接口
    private void httpHomeInfo(String url, String address) {

        // Offline path: the grid, marquee and list are rebuilt from the tables filled by the last
        // successful response, no request is sent, and the loading and empty screens are left as
        // they are.
        if (!AppApplication.getInstance().isHasNet) {
            //无网络时显示本地缓存数据
            ToastHelper.show(getResources().getString(R.string.no_network));

            // The business table holds only the businesses shown in the grid, because
            // insertBusiness skips the first one.
            business = businessDao.selectAllBusiness();
            if (business == null) business = new ArrayList<>();//空表时DAO返回null
            gridAdapter = new GridAdapter();
            gridview.setAdapter(gridAdapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ToastHelper.show(getResources().getString(R.string.business_no));
                }
            });

            List<HomeInfoBean.DataBean.NoticeBean> notice = noticeDao.selectAllNotice();
            if (notice == null) notice = new ArrayList<>();

            List<String> mUrlList = new ArrayList<>();
            // Notice names with line breaks become separate marquee lines: notices "A\nB" and "C"
            // produce the lines A, B and C.
            for (int j = 0; j < notice.size(); j++) {
                if (notice.get(j).getName().contains("\n")) {
                    String[] split = notice.get(j).getName().split("\n");
                    for (int jj = 0; jj < split.length; jj++) {
                        mUrlList.add(split[jj]);
                    }
                } else {
                    mUrlList.add(notice.get(j).getName());
                }
            }
            marqueeview.startMarquee(mUrlList);

            List<HomeInfoBean.DataBean.NewsBean> news = newsDao.selectAllNews();
            if (news == null) news = new ArrayList<>();
            adaapters = new ViewHoderAdaapters(getActivity(), news);
            listview.setAdapter(adaapters);

            // Stops here so the offline path never issues the network request below.
            return;
        }

        // A pull-to-refresh already has its own indicator, so the full loading overlay appears
        // only for other loads.
        if (!isPullRefresh) {
            layout_progress.setVisibility(View.VISIBLE);
            progressview.setVisibility(View.VISIBLE);
        }
        // The empty screen is hidden before the request; onSuccess with an error code or onError
        // shows it again through nullData.
        layout_null.setVisibility(View.GONE);//隐藏空数据界面
        JSONObject jsonObject = new JSONObject();
        try {

            // Request body: platform, app version name, current time in milliseconds as a string,
            // and the client address under "position"; a JSONException leaves out the remaining
            // fields but the request is still sent.
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(getActivity()));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("position", address);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tagging with this fragment lets onDestroy cancel the call; the response arrives as a raw
        // string and is parsed with Gson in the callback.
        OkGo.post(url)     // 请求方式和请求url
                .tag(this)   // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")   // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)  // 缓存模式
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        // The body is parsed first as BaseHttpBean only to read the code and
                        // message, then again as HomeInfoBean when the code means success.
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        // Any code other than ApiResultCode.REQUEST_SUCCESS leads to the empty
                        // screen plus the server's message as a toast.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {

                            HomeInfoBean homeInfoBean = gson.fromJson(s, HomeInfoBean.class);
                            //第一条业务的图片作为【新板快报】图片
                            if (homeInfoBean.getData().getBusiness().size() > 0) {
                                // The first business supplies the feature block's image and is
                                // left out of the grid below.
                                ImageUtil.httpGetBitmap(getActivity(), homeInfoBean.getData().getBusiness().get(0).getImg(), img_newplate);
                            }


                            // A new adapter is created for every response rather than updating the
                            // old one's list.
                            adaapters = new ViewHoderAdaapters(getActivity(), homeInfoBean.getData().getNews());
                            listview.setAdapter(adaapters);
                            //设置公告滚动
                            List<String> mUrlList = new ArrayList<>();
                            for (int j = 0; j < homeInfoBean.getData().getNotice().size(); j++) {
                                if (homeInfoBean.getData().getNotice().get(j).getName().contains("\n")) {
                                    String[] split = homeInfoBean.getData().getNotice().get(j).getName().split("\n");
                                    for (int jj = 0; jj < split.length; jj++) {
                                        mUrlList.add(split[jj]);
                                    }
                                } else {
                                    mUrlList.add(homeInfoBean.getData().getNotice().get(j).getName());
                                }
                            }
                            marqueeview.startMarquee(mUrlList);

                            //GridView
                            business.clear();
                            // Index 0 is skipped: with three businesses, item 0 feeds the feature
                            // image and items 1 and 2 fill the grid.
                            for (int j = 0; j < homeInfoBean.getData().getBusiness().size(); j++) {
                                if (j != 0) {
                                    business.add(homeInfoBean.getData().getBusiness().get(j));
                                }
                            }
                            gridAdapter = new GridAdapter();
                            gridview.setAdapter(gridAdapter);
                            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ToastHelper.show(getResources().getString(R.string.business_no));
                                }
                            });
                            // More than one business means the grid is not empty, so its section
                            // is shown; with zero or one business the section is hidden.
                            if (homeInfoBean.getData().getBusiness().size() > 1) {
                                layout_line_more.setVisibility(View.VISIBLE);
                            } else {
                                layout_line_more.setVisibility(View.GONE);
                            }
                            // Called only after all views are filled, so the scroll content
                            // appears already populated.
                            haveDate();//页面正常显示 

                            // Each table is cleared then refilled in its own try block, so a
                            // failure in one table leaves the other two cached.
                            try {
                                businessDao.clearTableBusiness();
                                insertBusiness(homeInfoBean.getData().getBusiness());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                noticeDao.clearTableNotice();
                                insertNotice(homeInfoBean.getData().getNotice());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                newsDao.clearTableNews();
                                insertNews(homeInfoBean.getData().getNews());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            // An error code replaces the whole page with the empty screen; the
                            // cached tables are left as they are.
                            nullData();//首页返回消息为错误，显示无数据界面，全屏 
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                        // Runs for both success and error codes, so the overlay always ends after
                        // a response.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);//暂停loading界面

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        nullData();
                        retryLoadData();
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);//暂停loading界面

                    }
                });

    }

    /**
     * Starts at index 1 to match the grid, so the cached list equals what the grid showed and the
     * offline grid looks the same; a list of zero or one business stores nothing.
     */
    private void insertBusiness(List<HomeInfoBean.DataBean.BusinessBean> business) {
        try {
            for (int i = 1; i < business.size(); i++) {
                businessDao.insertDataBusiness(business.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores every notice in order; the offline marquee splits them on line breaks again when they
     * are read back.
     */
    private void insertNotice(List<HomeInfoBean.DataBean.NoticeBean> notice) {
        try {
            for (int i = 0; i < notice.size(); i++) {
                noticeDao.insertDataNotice(notice.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores every news item in order; an exception mid-loop keeps the rows already written.
     */
    private void insertNews(List<HomeInfoBean.DataBean.NewsBean> news) {
        try {
            for (int i = 0; i < news.size(); i++) {
                newsDao.insertDataNews(news.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the scroll content and the message bell, and hides the empty screen.
     */
    private void haveDate() {
        scrollview.setVisibility(View.VISIBLE);
        layout_message.setVisibility(View.VISIBLE);
        layout_null.setVisibility(View.GONE);
    }

    /**
     * Also hides the grid section and the bell, so only the empty screen remains visible.
     */
    private void nullData() {

        scrollview.setVisibility(View.GONE);
        layout_line_more.setVisibility(View.GONE);
        layout_message.setVisibility(View.GONE);
        layout_null.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the empty screen with the no-network image, two text lines and a retry button; it
     * changes content only, not which screen is visible.
     */
    private void noNetWork() {
        img_null.setImageResource(R.drawable.icon_no_network);
        tv_1.setText(getResources().getString(R.string.null_4));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_5));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);

    }

    /**
     * Empty-screen content for no business: one text line and no button.
     */
    private void noData() {
        img_null.setImageResource(R.drawable.icon_no_business);
        tv_1.setText(getResources().getString(R.string.null_1));
        tv_2.setVisibility(View.GONE);
        btn_null.setVisibility(View.GONE);

    }

    /**
     * Empty-screen content asking the user to log in, with the button labelled accordingly.
     */
    private void noLogin() {
        img_null.setImageResource(R.drawable.icon_no_login);
        tv_1.setText(getResources().getString(R.string.null_3));
        tv_2.setVisibility(View.GONE);
        btn_null.setText(getResources().getString(R.string.go_login));
        btn_null.setVisibility(View.VISIBLE);

    }

    /**
     * Server-error content with two text lines and a retry button; onError calls it after nullData
     * so the empty screen shows this variant.
     */
    private void retryLoadData() {
        img_null.setImageResource(R.drawable.icon_fwqyc);
        tv_1.setText(getResources().getString(R.string.null_6));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_7));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);

    }

    /**
     * Grid of businesses backed by the outer business field, not a copy, so the list must be
     * filled before setAdapter or followed by a new adapter.
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return business.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the business; callers that need the item
            // must index business directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Standard holder reuse: a recycled row keeps its holder in the view tag, so
            // findViewById runs only once per row view.
            ViewHolder holder = null;
            if (view == null) {

                view = View.inflate(getContext(), R.layout.home_business_grid_item, null);

                holder = new ViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_name.setText(business.get(i).getName());

            // The image is requested again on every bind, including for recycled rows.
            ImageUtil.httpGetBitmap(getActivity(), business.get(i).getImg(), holder.img);


            return view;
        }

        class ViewHolder {
            ImageView img;
            TextView tv_name;

        }
    }

    //自定义数据适配器
    class ViewHoderAdaapters extends BaseAdapter {


        private Context context;
        private List<HomeInfoBean.DataBean.NewsBean> newsBeans;

        /**
         * Holds the given news list by reference and shows each item's image, title and date;
         * tapping a row opens its URL in InformationDetailActivity.
         */
        public ViewHoderAdaapters(Activity context, List<HomeInfoBean.DataBean.NewsBean> newsBeans) {
            super();
            this.context = context;
            this.newsBeans = newsBeans;
        }

        @Override
        public int getCount() {
            // Throws if the list is null; both callers pass a non-null list, since the offline
            // path replaces a null result with an empty list.
            return newsBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; the click listener reads newsBeans by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Holder reuse as in GridAdapter; recycled rows need the visibility reset below
            // because a previous row may have hidden the image.
            MyViewHoder vh = null;
            if (view == null) {

                view = View.inflate(getActivity(), R.layout.zixun_list_item, null);
                vh = new MyViewHoder();

                vh.img_zixun_head = (ImageView) view.findViewById(R.id.img_zixun_head);
                vh.tv_title = (TextView) view.findViewById(R.id.tv_title);
                vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
                vh.layout_item = (LinearLayout) view.findViewById(R.id.layout_item);

                view.setTag(vh);
            } else vh = (MyViewHoder) view.getTag();// 复用View

            try {
                // A null or empty image URL hides the image view instead of loading it; a reused
                // row shows it again for a URL.
                if (newsBeans.get(position).getImg() != null && !newsBeans.get(position).getImg().equals("")) {
                    vh.img_zixun_head.setVisibility(View.VISIBLE);
                    ImageUtil.httpGetBitmap(getActivity(), newsBeans.get(position).getImg(), vh.img_zixun_head);
                } else {
                    vh.img_zixun_head.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                vh.img_zixun_head.setVisibility(View.GONE);
            }

            vh.tv_title.setText(newsBeans.get(position).getName());
            if (newsBeans.get(position).getTime() != null) {
                // Takes the first ten characters, so a time formatted as "yyyy-MM-dd HH:mm:ss"
                // shows as "yyyy-MM-dd"; the string must be at least ten characters long.
                vh.tv_time.setText((newsBeans.get(position).getTime().substring(0, 10)));
            } else {
                // A null time falls back to a fixed text instead of leaving the previous row's
                // date in a recycled view.
                vh.tv_time.setText("2018-11-23");
            }
            // A new listener is set on every bind, so a recycled row always opens the URL of its
            // current position.
            vh.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), InformationDetailActivity.class).putExtra("url", newsBeans.get(position).getUrl()));
                }
            });

            return view;
        }

        class MyViewHoder {
            private ImageView img_zixun_head;
            private TextView tv_title;
            private TextView tv_time;
            private LinearLayout layout_item;
        }
    }


    //---------------------小能---------------------------


    private void loginXiaoNeng() {

        //延迟登录小能客服账号

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second later and only for a user logged in to the app; otherwise the
                // customer-service login is not attempted.
                if (AppApplication.getInstance().isLogin) {
                    // The phone number stored under PreferencesUtil.PHONE serves as the
                    // customer-service user id.
                    userId = PreferencesUtil.getSharedPreference(getActivity(), PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PHONE, "");

                    if (TextUtils.isEmpty(userId)) {
                        ToastUtils.getInstance().showToast(getActivity(), "userid不能为空");
                    } else {
                        // The same phone number is reused as the display name, so userId and
                        // userName are always equal here.
                        userName = PreferencesUtil.getSharedPreference(getActivity(), PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PHONE, "");
                        // The callbacks may arrive off the main thread, so both branches switch to
                        // the UI thread before touching anything.
                        Lorrolor.getInstance().login(userId, userName, new LorrolorCoreCallback() {

                            @Override
                            public void successed() {
                                //用户登录成功回调函数，操作UI相关的内容时切换到主线程进行

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //保存一份到SharedPreferces
                                        SPHelper helper = new SPHelper(getActivity());

                                        // Saves the logged-in id, name and site id through
                                        // SPHelper after a successful login.
                                        helper.putValue("userId", userId);
                                        helper.putValue("userName", userName);
                                        helper.putValue("siteid", siteid);

                                        // Marks the customer-service session as active; nothing in
                                        // this class reads it back.
                                        isLogin = true;

                                    }
                                });

                            }

                            // A failed login is ignored: the posted Runnable is empty and no state
                            // changes.
                            @Override
                            public void failed(int i) {
                                //用户登录失败回调函数  
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });

                    }
                }
            }
        }, 1000);

    }

    /**
     * Below API 23 permissions are granted at install, so location starts right away through the
     * INIT_DINGWEI event.
     */
    private void requestGPSPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();

        } else {
            //通知开始定位
            MessageEvent messageEvent = new MessageEvent(EventBusParam.INIT_DINGWEI);
            EventBus.getDefault().post(messageEvent);
        }
    }

    // 申请定位权限
    public void showContacts() {
        // A missing grant for any one of the three permissions triggers a request for all three
        // together.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ) {
            // The request goes through the activity with code 100; when all three are already
            // granted, location starts at once instead.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,

            }, BAIDU_READ_PHONE_STATE);
        } else {
            //通知开始定位
            MessageEvent messageEvent = new MessageEvent(EventBusParam.INIT_DINGWEI);
            EventBus.getDefault().post(messageEvent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is handled here; other request codes pass through with no
        // action.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Only the first result, coarse location, decides: if it is granted the locating
            // starts even when the others were denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //通知开始定位
                MessageEvent messageEvent = new MessageEvent(EventBusParam.INIT_DINGWEI);
                EventBus.getDefault().post(messageEvent);
            } else {
                Toast.makeText(getActivity(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Only offers a dialog; notifications cannot be turned on from code, so the yes button opens
     * the app's system settings page.
     */
    private void requestNotifiPemmision() {
        boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(getActivity());
        if (!notificationEnabled) {

            // The dialog is shown before its custom layout is set as content view, then the
            // buttons are looked up inside that layout.
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.show();
            final View view = View.inflate(getActivity(), R.layout.dialog_nofification, null);
            dialog.setContentView(view);
            Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
            Button btn_no = (Button) view.findViewById(R.id.btn_no);

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before leaving for settings, so it is gone when the
                    // user returns.
                    dialog.cancel();

                    //跳转到应用详情设置页
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and above use the standard app-details settings action with a package
                    // URI; the older branch targets the legacy settings screen by class name.
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                    }
                    // FLAG_ACTIVITY_NEW_TASK, set above, starts the settings screen as its own
                    // task.
                    startActivity(localIntent);

                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

        }
    }

    /**
     * Runtime permissions exist only from Android M; below it the method does nothing.
     */
    private void requestCamraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requested with local code 222 only when not yet granted; onRequestPermissionsResult
            // above does not act on this code.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                //申请CAMERA权限
                int REQUEST_CODE_ASK_PERMISSIONS = 222;
                // The return ends the method; no further camera setup follows the request.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;

            }
        }
    }


}
