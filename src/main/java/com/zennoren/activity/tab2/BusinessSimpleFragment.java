/*
 * Shows one tab of a paged business list and keeps it in step with network and login state. Each
 * instance reads its tab index from its arguments, sends it as a query state, asks the server for
 * 20 items per page and fills a RecyclerView through BusinessListAdapter. Every load goes through
 * httpBusinessList: pull-down, login and refresh events reset currPage to 1, while pull-up
 * advances it. Its callbacks either rebuild or extend the list, or show one of four empty-state
 * panels (no network, not logged in, no data, server error). The view, bindings, EventBus
 * registration and first load are created once; onDestroy unregisters and cancels this fragment's
 * tagged requests.
 */
package com.zennoren.activity.tab2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.zennoren.R;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.adapter.BusinessListAdapter;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.BusinessListBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessSimpleFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_null)
    ImageView img_null;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.btn_null)
    Button btn_null;
    @BindView(R.id.layout_null)
    LinearLayout layout_null;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;

    BusinessListAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    /**
     * Cached across onCreateView calls, so a recreated view returns this same tree and binding,
     * registration and the first load happen only on the first call.
     */
    View view = null;

    // 当前第几页
    int currPage = 1;

    /**
     * Tab index from the "key" argument: 0..3 become queryState "1".."4", and any other value
     * sends no queryState.
     */
    int position;

    //为true时请求不显示加载进度
    boolean isPullRefresh;

    /**
     * Given to the adapter at construction; page-1 responses rebuild it and then call
     * notifyDataSetChanged.
     */
    List<BusinessListBean.DataBean.ListBean> businessList = new ArrayList<>();

    /**
     * Puts the tab index in the arguments bundle, where onCreateView reads it; a fragment made
     * without this factory has null arguments and fails there.
     */
    public static BusinessSimpleFragment newInstance(int key) {
        BusinessSimpleFragment f = new BusinessSimpleFragment();
        Bundle args = new Bundle();
        args.putInt("key", key);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        position = getArguments().getInt("key");

        if (view == null) {
            view = inflater.inflate(R.layout.business_fragment_list_item, null);
            ButterKnife.bind(this, view);
            // Registered only after binding, because onMessageEvent reads and changes the bound
            // views.
            EventBus.getDefault().register(this);
            initView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels every request that httpBusinessList tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    // 这个注解表示，在UI线程里接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events are matched by ==, so the first matching branch wins; login success and a
        // business refresh both reload from page 1.
        if (event.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH) {//登录成功 刷新
            currPage = 1;
            httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
        } else if (event.getMessage() == EventBusParam.BUSINESS_REFRESH) {//刷新
            currPage = 1;
            httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
        } else if (event.getMessage() == EventBusParam.LOGIN_OUT) {//退出登录
            // Logout makes no request: it empties the list and shows the login prompt directly.
            currPage = 1;
            businessList.clear();
            adapter.notifyDataSetChanged();
            layout_null.setVisibility(View.VISIBLE);
            noLogin();
        } else if (event.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH) {//登录成功 刷新
            currPage = 1;
            httpBusinessList(Apis.URL_APPROVAL_LIST, "" + currPage);
        } else if (event.getMessage() == EventBusParam.NET_CONNECT) {//网络状态变化
            // When the network comes back, it reloads only if the empty panel is showing, so a
            // list already on screen is left as it is; losing the network switches to the
            // no-network panel.
            if (AppApplication.getInstance().isHasNet) {
                if (layout_null.getVisibility() == View.VISIBLE) {
                    currPage = 1;
                    httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
                }
            } else {
                nullData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The one panel button does what its current label says: retry when there is network
            // and a login, otherwise open login, otherwise a toast.
            case R.id.btn_null:
                if (AppApplication.getInstance().isHasNet) {
                    if (AppApplication.getInstance().isLogin) {
                        //有网 并且登录了  重新加载数据
                        currPage = 1;
                        httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    ToastHelper.show(getResources().getString(R.string.no_network));
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);

        btn_null.setOnClickListener(this);

        adapter = new BusinessListAdapter(businessList, getContext());
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Keeps the refresh header visible for 1000 ms after a refresh ends.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Waits 2000 ms before requesting; isPullRefresh is true only while
                // httpBusinessList runs, which is where it decides to hide the progress overlay,
                // and stopRefresh is called as soon as the request is queued, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullRefresh = true;
                        currPage = 1;
                        httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);

                        isPullRefresh = false;
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Same pattern as refresh, with a 1000 ms delay and stopLoadMore.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullRefresh = true;
                        // The page number advances before the request, e.g. from 1 to 2, so the
                        // response takes the append branch; a failure takes it back.
                        currPage++;
                        httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);

                        isPullRefresh = false;
                        xRefreshView.stopLoadMore();
                    }
                }, 1000);
            }
        });

        //初始化数据
        httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
    }

    /**
     * The currPage parameter is the page as text and hides the field of the same name; "1" means
     * rebuild, any other value means append, and the field must be reached through this or the
     * outer class name.
     */
    private void httpBusinessList(String requestUrl, final String currPage) {
        // Without network nothing is sent and the no-network panel shows.
        if (!AppApplication.getInstance().isHasNet) {
            ToastHelper.show(getResources().getString(R.string.no_network));
            nullData();
            // A later page not sent, or failed below, is asked for again by the next load-more.
            if (!currPage.equals("1")) {
                this.currPage--;
            }
            return;
        }
        layout_null.setVisibility(View.GONE);
        // Not logged in: nullData shows the login panel and no request is made.
        if (!AppApplication.getInstance().isLogin) {
            nullData();
            return;
        }
        layout_null.setVisibility(View.GONE);
        // The progress overlay is shown only for requests that did not come from a pull gesture.
        if (!isPullRefresh) {
            layout_progress.setVisibility(View.VISIBLE);
            progressview.setVisibility(View.VISIBLE);
        }

        HttpHeaders headers = new HttpHeaders();
        // The session token from the application goes in a header; the request body is JSON.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(getActivity()));
            jsonObject.put(Apis.TIME, System.currentTimeMillis()+"");
            jsonObject.put(Apis.CURRPAGE, "" + currPage);
            // Fixed page size of 20 items per request.
            jsonObject.put(Apis.PAGESIZE, "20");
            // Example: the third tab, position 2, sends queryState "3".
            if(position == 0){
                jsonObject.put("queryState", "1");
            }else if(position == 1){
                jsonObject.put("queryState", "2");
            }else if(position == 2){
                jsonObject.put("queryState", "3");
            }else if(position == 3){
                jsonObject.put("queryState", "4");
            }
            jsonObject.put("queryCondition", "");
        } catch (JSONException e) {
            // If a put fails, the body is sent with the keys added before the failure.
            e.printStackTrace();
        }

        // Tagged with this fragment, which cancels it by tag in onDestroy. Every tab and page uses
        // the same cache key.
        OkGo.post(requestUrl)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // Parsed twice: first as BaseHttpBean to read code and msg, then as
                        // BusinessListBean only on success.
                        Gson gson = new Gson();
                        BaseHttpBean base = gson.fromJson(json, BaseHttpBean.class);
                        if (base.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            BusinessListBean businessListBean = gson.fromJson(json, BusinessListBean.class);

                            // Page "1" rebuilds businessList and refreshes the whole adapter. Any
                            // other page inserts each item at the current end of the adapter.
                            if (currPage.equals("1")) {
                                businessList.clear();
                                for (int i = 0; i < businessListBean.getData().getList().size(); i++) {
                                    businessList.add(businessListBean.getData().getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < businessListBean.getData().getList().size(); i++) {
                                    // Each item goes at the adapter's current count, so with 20
                                    // items shown the next arrives at index 20, the next at 21,
                                    // and so on.
                                    adapter.insert(businessListBean.getData().getList().get(i), adapter.getAdapterItemCount());
                                }
                            }

                            // An empty result on page 1 shows the no-data panel; nullData picks a
                            // panel from network and login state, and noData then sets the no-data
                            // look.
                            if (businessList.size() > 0) {
                                haveDate();
                            } else {
                                nullData();
                                noData();
                            }
                        } else if (base.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {
                            //token 过期
                            AppApplication.getInstance().isLogin = false;
                            SharedPreferences.Editor editor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
                            editor.putString(PreferencesUtil.PHONE, "");
                            editor.putString(PreferencesUtil.PASSWORD, "");
                            editor.commit();
                            SharedPreferences.Editor autoLoginEditor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
                            autoLoginEditor.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                            autoLoginEditor.commit();
                            ToastHelper.show(getResources().getString(R.string.token_guoqi));
                            MessageEvent messageEvent = new MessageEvent(EventBusParam.TOKEN_GUOQI);
                            EventBus.getDefault().post(messageEvent);
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        } else {
                            // Any other code shows the server's message and the empty panel, and
                            // takes a later page number back so load-more asks for it again.
                            ToastHelper.show(base.getMsg());
                            nullData();
                            if (!currPage.equals("1")) {
                                BusinessSimpleFragment.this.currPage--;
                            }
                        }

                        // Runs after every branch above, so the overlay is hidden whatever the
                        // code was.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        // nullData first chooses a panel, then retryLoadData replaces it with the
                        // server-error look and a retry button.
                        nullData();
                        retryLoadData();
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                        if (!currPage.equals("1")) {
                            BusinessSimpleFragment.this.currPage--;
                        }
                    }
                });
    }

    //有数据
    private void haveDate() {
        // Hides the empty-state panel so the list shows.
        layout_null.setVisibility(View.GONE);
        layout_null.setVisibility(View.GONE);
    }

    //没有数据
    private void nullData() {
        // Checked in order network, then login, then data: with no network and no login, the
        // no-network panel is the one shown.
        layout_null.setVisibility(View.VISIBLE);
        if (!AppApplication.getInstance().isHasNet) {
            //无网
            noNetWork();
        } else if (!AppApplication.getInstance().isLogin) {
            //未登录
            noLogin();
        } else {
            noData();
        }
    }

    //无网络
    private void noNetWork() {
        // The retry button here leads to onClick, which only reloads once there is network again.
        img_null.setImageResource(R.drawable.icon_no_network);
        tv_1.setText(getResources().getString(R.string.null_4));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_5));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);
    }

    //无数据
    private void noData() {
        // No button is shown, so reloading from this state is by pull-down or a refresh event.
        img_null.setImageResource(R.drawable.icon_no_business);
        tv_1.setText(getResources().getString(R.string.null_1));
        tv_2.setVisibility(View.GONE);
        btn_null.setVisibility(View.GONE);
    }

    //未登录
    private void noLogin() {
        // The button opens LoginActivity through onClick, because isLogin is false in this state.
        img_null.setImageResource(R.drawable.icon_no_login);
        tv_1.setText(getResources().getString(R.string.null_3));
        tv_2.setVisibility(View.GONE);
        btn_null.setText(getResources().getString(R.string.go_login));
        btn_null.setVisibility(View.VISIBLE);
    }

    //服务器异常
    private void retryLoadData() {
        // Server-error look, reached from onError; its retry button reloads page 1 through
        // onClick.
        img_null.setImageResource(R.drawable.icon_fwqyc);
        tv_1.setText(getResources().getString(R.string.null_6));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_7));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);
    }
}
