/*
 * Shows a paged news list in a RecyclerView inside an XRefreshView, fetching each page as JSON
 * over HTTP with OkGo. initView wires the listeners and requests page 1. Pull-down resets currPage
 * to 1 and pull-up increments it, and both then call httpNewsList after a delay. The response
 * callback replaces the list for page "1" or appends through the adapter for later pages, then
 * shows or hides the empty-state panel. A failed later page rolls the shared currPage back, and
 * onDestroy cancels requests tagged with this activity.
 */
package com.zennoren.activity.tab1;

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
import com.zennoren.adapter.InformationListSimpleAdapter;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.NewsListBean;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息列表
 */

public class InformationListActivity extends FragmentActivity implements View.OnClickListener{

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;

    @BindView(R.id.layout_main)
    RelativeLayout layout_main;

    //下拉刷新
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    //列表
    @BindView(R.id.recycler_view_test_rv)
    RecyclerView recycler_view_test_rv;
    /**
     * Built over newsList, so page 1 clears and refills that same list in place instead of
     * replacing it.
     */
    InformationListSimpleAdapter adapter;
    /**
     * Same ids as recycler_view_test_rv and xrefreshview, assigned again by findViewById in
     * initView; setup and the stop calls use these two fields.
     */
    RecyclerView recyclerView;
    XRefreshView xRefreshView;

    //进度条
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;

    //空白数据及图片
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
    //下拉刷新/上拉加载中（不显示加载动画）
    boolean isPullRefresh;

    /**
     * Rows shown by the adapter; page 1 replaces its contents, later pages are inserted at the
     * adapter's end.
     */
    List<NewsListBean.DataBean.ListBean> newsList = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;


    int lastVisibleItem = 0;
    private boolean isBottom = false;
    /**
     * 1-based page last requested, sent as a string; refresh, load-more and retry all change it,
     * and a failed later page decrements it back.
     */
    int currPage = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infomation_list_activity);
        ButterKnife.bind(this);
        //白色导航栏
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    /**
     * 准备数据
     */
    private void initView() {
        //返回
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        //标题
        tx_title.setVisibility(View.GONE);

        layout_left.setOnClickListener(this);
        btn_null.setOnClickListener(this);

        //下拉刷新
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
        adapter= new InformationListSimpleAdapter(newsList,this);

        // One vertical span makes the staggered grid a single column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        // Both callbacks defer their request with Handler.postDelayed, 2000 ms for refresh and
        // 1000 ms for load more.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 处理刷新任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延迟结束刷新
                        isPullRefresh=true;
                        currPage=1;
                        httpNewsList(Apis.URL_NEWS_LIST,currPage+"");
                        isPullRefresh=false;
                        // Called right after the request is issued, so the header collapses
                        // without waiting for the response.
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       isPullRefresh =true;
                        // Incremented before the request; e.g. 3 becomes 4, the request fails, the
                        // callback returns it to 3, and the next pull-up asks for 4 again.
                        currPage = currPage + 1;
                        httpNewsList(Apis.URL_NEWS_LIST, currPage + "");
                       isPullRefresh = false;

                    }
                }, 1000);
            }
        });
//第一次初始化数据
        httpNewsList(Apis.URL_NEWS_LIST,currPage+"");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            // Retry button of the empty-state panel reloads from page 1 with the progress view
            // shown.
            case R.id.btn_null:
                currPage = 1;
                httpNewsList(Apis.URL_NEWS_LIST, currPage + "");
                break;
        }
    }


    /**
     * 请求数据
     */
    private void httpNewsList(String url,final String currPage) {
        //加载动画
        if (!isPullRefresh) {
            layout_progress.setVisibility(View.VISIBLE);
            progressview.setVisibility(View.VISIBLE);
        }
        // Body holds platform, app version, current time in milliseconds, page number and a fixed
        // page size of "20"; a JSONException only prints its trace and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME,System.currentTimeMillis()+"");
            jsonObject.put(Apis.CURRPAGE,currPage+"");
            jsonObject.put(Apis.PAGESIZE,"20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with this activity so onDestroy can cancel it; every page shares the one cache
        // key "cachePostKey".
        OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        //基类
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        // The reply is parsed twice: as BaseHttpBean to read code and msg, and
                        // only on the success code as the full NewsListBean.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            NewsListBean newsListBean = gson.fromJson(s, NewsListBean.class);
                            // Checks the string parameter, which shadows the field: "1" clears and
                            // refills newsList, any other page inserts each item at
                            // getAdapterItemCount(), the end.
                            if(currPage.equals("1")){
                                newsList.clear();
                                for (int j = 0; j < newsListBean.getData().getList().size(); j++) {
                                    newsList.add(newsListBean.getData().getList().get(j));
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                for (int i = 0; i < newsListBean.getData().getList().size(); i++) {
                                    adapter.insert(newsListBean.getData().getList().get(i), adapter.getAdapterItemCount());
                                }
                            }
                            // Judged on newsList after the update, so a page 1 reply with no items
                            // shows the "no data" panel.
                            if(newsList.size()>0){
                                haveDate();
                            }else{
                                nullData();
                                noData();
                            }
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                            // 加载更多失败时页码退回，下次仍加载这一页
                            if (!currPage.equals("1")) {
                                // Qualified with InformationListActivity.this to reach the field
                                // past the parameter; page 1 is never decremented.
                                InformationListActivity.this.currPage--;
                            }
                            nullData();
                            // Must follow nullData, which calls noData and hides the button; this
                            // then sets the retry text and shows the button again.
                            retryLoadData();
                        }
                        //下拉刷新加载状态
                        xRefreshView.stopLoadMore();
                        //加载动画
                        layout_progress.setVisibility(View.GONE);
                        // Hidden on every reply, including pull actions that never showed it.
                        progressview.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        // Same rollback as a failed result code, so load-more asks for this page
                        // again.
                        if (!currPage.equals("1")) {
                            InformationListActivity.this.currPage--;
                        }
                        nullData();
                        retryLoadData();
                        // Footer and spinner are stopped here too, so a network error also ends
                        // the loading state.
                        xRefreshView.stopLoadMore();
                        //加载动画
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests issued with tag(this) in httpNewsList.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 有数据处理
     */
    private void haveDate() {
        layout_null.setVisibility(View.GONE);
    }
    private void nullData() {
        // Resets the panel to the "no data" look; callers wanting another look set it afterwards.
        layout_null.setVisibility(View.VISIBLE);
        noData();
    }
    //无网络
    private void noNetWork() {
        // No-network look: second line shown and button labelled for retry.
        img_null.setImageResource(R.drawable.icon_no_network);
        tv_1.setText(getResources().getString(R.string.null_4));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_5));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);
    }
    //暂无数据
    private void noData() {
        // "No data" look: second line and button hidden.
        img_null.setImageResource(R.drawable.icon_no_business);
        tv_1.setText(getResources().getString(R.string.null_1));
        tv_2.setVisibility(View.GONE);
        btn_null.setVisibility(View.GONE);
    }
    //登录失效
    private void noLogin() {
        // Expired-login look; btn_null's click handler still reloads page 1 whatever its label.
        img_null.setImageResource(R.drawable.icon_no_login);
        tv_1.setText(getResources().getString(R.string.null_3));
        tv_2.setVisibility(View.GONE);
        btn_null.setText(getResources().getString(R.string.go_login));
        btn_null.setVisibility(View.VISIBLE);
    }
    //网络异常
    private void retryLoadData() {
        // Server-error look used after failed requests; its button's click reloads page 1.
        img_null.setImageResource(R.drawable.icon_fwqyc);
        tv_1.setText(getResources().getString(R.string.null_6));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_7));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);
    }

}
