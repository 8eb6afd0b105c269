/*
 * Shows a paged list of messages fetched as JSON from the server, 20 per page, in a
 * pull-to-refresh RecyclerView, and swaps in an empty-state panel when there is nothing to show or
 * a request fails. onCreate binds the views and calls initView, which wires the refresh listener
 * and either requests page 1 or opens the login screen, also trying a saved-credential login when
 * auto-login is enabled. Pull-down refresh, load-more, the empty-state button and a
 * LOGIN_SUCCESS_REFRESH event all lead into httpMsgList, which keeps currPage and messageList in
 * step: page 1 replaces the list, later pages append, and a failed later page moves currPage back
 * by one.
 */
package com.zennoren.activity.tab1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.zennoren.R;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.adapter.MessageTwoListAdapter;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.LoginSuccessBean;
import com.zennoren.bean.MessageTwoListBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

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
 * 二级消息界面
 */
public class MessageTwoActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    /**
     * Taken from recycler_view_test_rv in initxRefreshView rather than bound by ButterKnife.
     */
    RecyclerView recyclerView;
    /**
     * Looked up with the same id as the bound xrefreshview field, so both fields refer to one
     * view.
     */
    XRefreshView xRefreshView;
    StaggeredGridLayoutManager layoutManager;
    String name;

    MessageTwoListAdapter adapter;

    /**
     * Passed to the adapter's constructor; httpMsgList clears and refills it in place for page 1
     * and reads its size to choose the empty-state panel, so the field is never reassigned.
     */
    List<MessageTwoListBean.DataBean.ListBean> messageList = new ArrayList<>();

    //当前可见的最后一条:
    int lastVisibleItem = 0;
    private boolean isBottom = false;
    private int mLoadCount = 0;

    @BindView(R.id.layout_null)
    LinearLayout layout_null;
    @BindView(R.id.img_null)
    ImageView img_null;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.btn_null)
    Button btn_null;

    /**
     * 下拉刷新或加载更多时不显示进度条
     */
    boolean isPullRefresh;

    /**
     * Page of the most recent request, starting at 1; load-more increments it before requesting
     * and httpMsgList decrements it when a later page fails, so after a failure at page 3 it
     * returns to 2 and the next load-more asks for 3 again.
     */
    int currPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind and initView, since both look up views in
        // the inflated layout; the EventBus registration is paired with the unregister in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_two_activity);
        ColorUtil.setStatusBarImmerseNo(this);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the OkGo requests tagged with this activity, which is the tag httpLogin and
        // httpMsgList use, so their pending calls are dropped with the screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Delivered on the main thread because the handler starts a request that changes views; a
     * login-success event restarts from page 1 and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int message = messageEvent.getMessage();
        if (message == EventBusParam.LOGIN_SUCCESS_REFRESH) {
            currPage = 1;
            httpMsgList(Apis.URL_MSG_LIST, currPage + "");
        }
    }

    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        layout_left.setOnClickListener(this);
        btn_null.setOnClickListener(this);

        initxRefreshView();

        // Logged in: request page 1 now. Not logged in: open LoginActivity and, through the next
        // check, also try an automatic login with saved credentials, which loads the list itself
        // when it succeeds.
        if (AppApplication.getInstance().isLogin) {
            httpMsgList(Apis.URL_MSG_LIST, currPage + "");
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

        if (!AppApplication.getInstance().isLogin) {
            doIsAutoLogin();
        }

        // getExtras() returns null when the intent has no extras, so this call can throw; the
        // catch leaves name null and the title unchanged.
        try {
            name = getIntent().getExtras().getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name != null) {
            tv_title_name.setText(name);
        }

        // A push title on the application object overrides the intent's name, and the
        // unread-message flag is cleared both in the ACCOUNT preferences and in memory before
        // CLICK_MESSAGE_SUCCESS is broadcast.
        if (AppApplication.getInstance().baidupush_title != null) {
            tv_title_name.setText(AppApplication.getInstance().baidupush_title);
            SharedPreferences.Editor editor = PreferencesUtil.getEditor(this, PreferencesUtil.ACCOUNT);
            editor.putBoolean("isHasMessege", false);
            editor.commit();

            AppApplication.getInstance().isHasMessege = false;
            EventBus.getDefault().post(new MessageEvent(EventBusParam.CLICK_MESSAGE_SUCCESS));
        }
    }

    /**
     * Both listeners post to a main-thread Handler with a delay, 2000 ms for pull-down and 1000 ms
     * for load-more, then request a page and stop the header or footer animation.
     */
    private void initxRefreshView() {
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
        adapter = new MessageTwoListAdapter(messageList, this);
        // One column in vertical orientation, so the staggered grid lays items out as a plain
        // vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);

        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isPullRefresh is read only at the start of httpMsgList, before any
                        // request is sent, so setting it around the call is enough to skip the
                        // full-screen progress panel.
                        isPullRefresh = true;
                        // Pull-down always restarts at page 1, which makes httpMsgList replace
                        // messageList instead of appending.
                        currPage = 1;
                        httpMsgList(Apis.URL_MSG_LIST, currPage + "");
                        isPullRefresh = false;
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request: from page 1 the next call asks for page
                        // 2, and httpMsgList undoes the step if that page fails.
                        currPage++;
                        isPullRefresh = true;
                        httpMsgList(Apis.URL_MSG_LIST, currPage + "");
                        isPullRefresh = false;
                        xRefreshView.stopLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                this.finish();
                break;
            // The empty-state button acts as retry or go-to-login; the choice is made again here
            // from the current network and login flags, not from the button's text.
            case R.id.btn_null:
                if (AppApplication.getInstance().isHasNet) {
                    if (AppApplication.getInstance().isLogin) {
                        currPage = 1;
                        httpMsgList(Apis.URL_MSG_LIST, currPage + "");
                    } else {
                        startActivity(new Intent(MessageTwoActivity.this, LoginActivity.class));
                    }
                } else {
                    ToastHelper.show(getResources().getString(R.string.no_network));
                }
                break;
        }
    }

    //--------------------------------------------http请求----------------------------------------------------------------------

    //开启了自动登录时用保存的账号登录
    public void doIsAutoLogin() {
        // Reads the auto-login flag from the ACCOUNT preferences, defaulting to false when it was
        // never saved, so no login is attempted in that case.
        boolean autoLogin = PreferencesUtil.getSharedPreference(this, PreferencesUtil.ACCOUNT)
                .getBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
        if (autoLogin) {
            httpLogin(Apis.URL_LOGIN);
        }
    }

    /**
     * Posts the saved phone and password with device type, app version name, current time in
     * milliseconds and channelId; missing preferences become empty strings. On a success code it
     * stores the returned token, marks the app logged in and requests the current page; other
     * codes and errors only reach the library's default handling.
     */
    private void httpLogin(String urlLogin) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("phone", PreferencesUtil.getSharedPreference(this, PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PHONE, ""));
            jsonObject.put("password", PreferencesUtil.getSharedPreference(this, PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PASSWORD, ""));
            jsonObject.put("channelId", AppApplication.getInstance().channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //-----OKgo---------
        OkGo.post(urlLogin)     // 请求方式和请求url
                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")   // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)   // 缓存模式
                .upJson(jsonObject.toString())    // 上传json数据
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            LoginSuccessBean loginSuccessBean = gson.fromJson(s, LoginSuccessBean.class);
                            AppApplication.getInstance().token = loginSuccessBean.getData().getToken();
                            AppApplication.getInstance().isLogin = true;
                            httpMsgList(Apis.URL_MSG_LIST, currPage + "");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * The currPage parameter is the page as a string and shadows the field; the callbacks compare
     * this string with "1" to choose replace or append, while the field is reached as
     * MessageTwoActivity.this.currPage.
     */
    private void httpMsgList(String urlAllMessage, final String currPage) {
        // Full-screen progress appears only for requests not started by a pull gesture, such as
        // the first load, the button or the login event.
        if (!isPullRefresh) {
            layout_progress.setVisibility(View.VISIBLE);
            progressview.setVisibility(View.VISIBLE);
        }
        HttpHeaders headers = new HttpHeaders();
        // The token is read from the application object when the request is built, so a token set
        // by httpLogin is used by the requests that follow it.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put(Apis.CURRPAGE, currPage + "");
            // Fixed page size of 20, so page n covers items 20×(n−1)+1 to 20×n, e.g. page 3 asks
            // for items 41 to 60.
            jsonObject.put(Apis.PAGESIZE, "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //-----OKgo---------
        OkGo.post(urlAllMessage)     // 请求方式和请求url
                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")   // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)   // 缓存模式
                .upJson(jsonObject.toString())    // 上传json数据
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseHttpBean to read the code and
                        // message, then, only on success, as MessageTwoListBean for the list.
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            MessageTwoListBean messageTwoListBean = gson.fromJson(s, MessageTwoListBean.class);
                            // 第一页替换列表，其余页追加
                            if (currPage.equals("1")) {
                                messageList.clear();
                                for (int i = 0; i < messageTwoListBean.getData().getList().size(); i++) {
                                    messageList.add(messageTwoListBean.getData().getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < messageTwoListBean.getData().getList().size(); i++) {
                                    // Each new item is inserted at the adapter's current item
                                    // count, which appends the page in server order.
                                    adapter.insert(messageTwoListBean.getData().getList().get(i), adapter.getAdapterItemCount());
                                }
                            }
                            // messageList.size() decides between hiding the empty-state panel and
                            // showing the no-messages variant.
                            if (messageList.size() > 0) {
                                haveDate();
                            } else {
                                nullData();
                                noData();
                            }
                        } else {
                            // A non-success code shows the server's message and leaves the current
                            // items on screen.
                            ToastHelper.show(baseHttpBean.getMsg());
                            // 加载更多失败时页码退回，下次仍加载这一页
                            if (!currPage.equals("1")) {
                                MessageTwoActivity.this.currPage--;
                            }
                        }
                        // Hidden on every success path, whichever branch ran above, so the
                        // progress panel never stays up after a reply.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // nullData runs first to make the panel visible, then retryLoadData
                        // overwrites its image, texts and button, so the server-error variant
                        // always wins here; the page rollback matches the one for non-success
                        // codes.
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        if (!currPage.equals("1")) {
                            MessageTwoActivity.this.currPage--;
                        }
                        nullData();
                        retryLoadData();
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }
                });
    }

    private void haveDate() {
        layout_null.setVisibility(View.GONE);
    }

    /**
     * Picks the panel content by priority: no network first, then not logged in, otherwise no
     * messages.
     */
    private void nullData() {
        layout_null.setVisibility(View.VISIBLE);
        if (!AppApplication.getInstance().isHasNet) {
            noNetWork();
        } else if (!AppApplication.getInstance().isLogin) {
            noLogin();
        } else {
            noData();
        }
    }

    /**
     * Each variant sets the image, the first text, the second text's visibility and the button, so
     * whichever runs last decides what is shown.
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
     * Hides tv_2 and the button, leaving only the image and one line of text.
     */
    private void noData() {
        img_null.setImageResource(R.drawable.icon_no_message);
        tv_1.setText(getResources().getString(R.string.null_8));
        tv_2.setVisibility(View.GONE);

        btn_null.setVisibility(View.GONE);
    }

    /**
     * The button text changes to a login prompt; onClick sends it to LoginActivity while isLogin
     * is false.
     */
    private void noLogin() {
        img_null.setImageResource(R.drawable.icon_no_login);
        tv_1.setText(getResources().getString(R.string.null_3));
        tv_2.setVisibility(View.GONE);

        btn_null.setText(getResources().getString(R.string.go_login));
        btn_null.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as the no-network variant with a server-error image and texts and a retry
     * button.
     */
    private void retryLoadData() {
        img_null.setImageResource(R.drawable.icon_fwqyc);
        tv_1.setText(getResources().getString(R.string.null_6));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_7));

        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);
    }
}
