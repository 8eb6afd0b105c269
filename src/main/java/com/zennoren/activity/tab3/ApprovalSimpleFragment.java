/*
 * Shows one tab of a paged approval list. Items are fetched 20 at a time by a POST whose
 * queryState comes from the tab index given to newInstance (0 to 3 becomes "1" to "4").
 * onCreateView inflates, binds and registers with EventBus once, then initView sets up the list,
 * adapter and pull-to-refresh and requests page 1. httpApprovalList is the single route to the
 * server: page "1" replaces approvalList, any other page is appended through the adapter, and a
 * failed later page is taken back so the next load-more asks for it again. Bus events and the
 * empty-state button restart at page 1 or change the empty-state panel, which nullData chooses
 * from the application's network and login flags.
 */
package com.zennoren.activity.tab3;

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
import com.zennoren.adapter.ApprovalListAdapter;
import com.zennoren.bean.ApprovalListBean;
import com.zennoren.bean.BaseHttpBean;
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

public class ApprovalSimpleFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.img_null)
    ImageView img_null;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.btn_null)
    Button btn_null;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.layout_null)
    LinearLayout layout_null;


    /**
     * The tab index is stored in the arguments under "key", so it survives the fragment being
     * recreated; onCreateView reads it back.
     */
    public static ApprovalSimpleFragment newInstance(int position) {
        ApprovalSimpleFragment fragment = new ApprovalSimpleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cached inflated view. A second onCreateView returns the same tree without binding or
     * registering again, because EventBus throws when one subscriber is registered twice.
     */
    View view = null;
    /**
     * Page to request next. It starts at 1, load-more raises it before asking, and failures of
     * later pages lower it.
     */
    int currPage = 1;
    /**
     * True only during the synchronous part of a refresh or load-more request, so httpApprovalList
     * skips its own progress overlay while the refresh view shows its header or footer.
     */
    boolean isPullRefresh;
    StaggeredGridLayoutManager layoutManager;

    ApprovalListAdapter adapter;
    /**
     * Passed to the adapter when it is built. Page 1 clears and refills it and then notifies the
     * adapter; later pages are added through adapter.insert.
     */
    List<ApprovalListBean.DataBean.ListBean> approvalList = new ArrayList<>();
    /**
     * Tab index from the arguments; it chooses the adapter's mode and the queryState sent to the
     * server.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Assumes the fragment came from newInstance. Without arguments, getArguments returns null
        // and this line throws.
        position = args.getInt("key");
        if (view == null) {
            view = inflater.inflate(R.layout.approval_fragment_list, null);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            initView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the fragment is destroyed, matching the single registration
        // made when the view was first built.
        EventBus.getDefault().unregister(this);
        // Requests still pending are tagged with this fragment: their answers are dropped.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // Runs on the main thread. Login success and an approval refresh both reload page 1 and
        // replace whatever list is shown.
        if (message.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH) {
            currPage = 1;
            httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
        } else if (message.getMessage() == EventBusParam.APPROVAL_REFRESH) {
            currPage = 1;
            httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
        } else if (message.getMessage() == EventBusParam.LOGIN_OUT) {
            // Logout clears the list and shows the no-login panel without contacting the server.
            currPage = 1;
            approvalList.clear();
            adapter.notifyDataSetChanged();
            layout_null.setVisibility(View.VISIBLE);
            noLogin();
        } else if (message.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH) {
            currPage = 1;
            httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
        } else if (message.getMessage() == EventBusParam.NET_CONNECT) {
            // When the connection returns, page 1 is reloaded only if the empty panel is visible,
            // so a list already on screen is not reset. A lost connection switches to the
            // no-network panel.
            if (AppApplication.getInstance().isHasNet) {
                if (layout_null.getVisibility() == View.VISIBLE) {
                    currPage = 1;
                    httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
                }
            } else {
                nullData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The empty-state button means different things depending on the panel. Online and logged
        // in, it retries page 1; online but logged out, it opens LoginActivity; offline, it only
        // shows a toast.
        switch (view.getId()) {
            case R.id.btn_null:
                if (AppApplication.getInstance().isHasNet) {
                    if (AppApplication.getInstance().isLogin) {
                        currPage = 1;
                        httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    ToastHelper.show(getResources().getString(R.string.no_network));
                }
                break;
        }
    }

    private void initView() {
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);

        btn_null.setOnClickListener(this);

        adapter = new ApprovalListAdapter(approvalList, getActivity(), position);
        // A staggered grid with one vertical span lays the items out as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // The adapter shows this footer as the load-more indicator at the end of the list.
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After a 2000 ms delay, the refresh restarts at page 1. stopRefresh runs right
                // after the request is sent, not when the answer arrives, so the header closes
                // before the list is replaced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullRefresh = true;
                        currPage = 1;
                        httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
                        // Resetting right away is enough, because the flag is read only before the
                        // request is sent.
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
                        isPullRefresh = true;
                        // The page advances before the request. Because it is no longer "1", the
                        // response is appended instead of replacing the list; a failure takes it
                        // back.
                        currPage++;
                        httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
                        isPullRefresh = false;
                        // As with refresh, the footer stops as soon as the request is queued; the
                        // appended items arrive later in onSuccess.
                        xRefreshView.stopLoadMore();
                    }
                }, 1000);
            }
        });
        // First load of this tab, always page 1.
        httpApprovalList(Apis.URL_APPROVAL_LIST, currPage + "");
    }

    /****
     * 网络请求
     ****/
    private void httpApprovalList(String api, final String currPage) {
        // The currPage parameter shadows the field: checks against "1" use the page sent, and
        // corrections go to this.currPage. For example, if load-more raised the field to 3 while
        // offline, it drops back to 2.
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
        // Logged out: nullData shows the no-login panel and no request is made.
        if (!AppApplication.getInstance().isLogin) {
            nullData();
            return;
        }
        layout_null.setVisibility(View.GONE);
        // The full-screen progress overlay appears only for loads not started by a pull gesture.
        if (!isPullRefresh) {
            layout_progress.setVisibility(View.VISIBLE);
            progressview.setVisibility(View.VISIBLE);
        }
        HttpHeaders headers = new HttpHeaders();
        // The session token from the application goes in a header; the other fields go in the JSON
        // body.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(getActivity()));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put(Apis.CURRPAGE, currPage);
            jsonObject.put(Apis.PAGESIZE, "20");
            // Tab 0 sends "1" through tab 3 sends "4"; any other position sends no queryState.
            if (position == 0) {
                jsonObject.put("queryState", "1");
            } else if (position == 1) {
                jsonObject.put("queryState", "2");
            } else if (position == 2) {
                jsonObject.put("queryState", "3");
            } else if (position == 3) {
                jsonObject.put("queryState", "4");
            }
            jsonObject.put("queryCondition", "");
        } catch (JSONException e) {
            // If building the JSON fails, the error is printed and the request still goes out with
            // whatever fields were already put.
            e.printStackTrace();
        }
        OkGo.post(api)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseHttpBean to read the result code,
                        // then, only on success, as the full ApprovalListBean.
                        BaseHttpBean base = gson.fromJson(json, BaseHttpBean.class);
                        if (base.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ApprovalListBean approvalListBean = gson.fromJson(json, ApprovalListBean.class);
                            // Page "1" replaces the list. Other pages are inserted one by one at
                            // the adapter's current item count, so with 20 items shown, page 2's
                            // 20 items land at positions 20 to 39.
                            if (currPage.equals("1")) {
                                approvalList.clear();
                                for (int i = 0; i < approvalListBean.getData().getList().size(); i++) {
                                    approvalList.add(approvalListBean.getData().getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < approvalListBean.getData().getList().size(); i++) {
                                    adapter.insert(approvalListBean.getData().getList().get(i), adapter.getAdapterItemCount());
                                }
                            }
                            // nullData already picks the no-data panel when online and logged in.
                            // The extra noData call forces that panel even if either flag changed
                            // meanwhile.
                            if (approvalList.size() > 0) {
                                haveDate();
                            } else {
                                nullData();
                                noData();
                            }
                        } else if (base.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {
                            // An expired token clears the saved phone, password and auto-login
                            // flag in the ACCOUNT preferences. It then tells other subscribers
                            // through TOKEN_GUOQI and opens LoginActivity.
                            AppApplication.getInstance().isLogin = false;
                            SharedPreferences.Editor userEditor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
                            userEditor.putString(PreferencesUtil.PHONE, "");
                            userEditor.putString(PreferencesUtil.PASSWORD, "");
                            userEditor.commit();

                            SharedPreferences.Editor autoLoginEditor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
                            autoLoginEditor.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                            autoLoginEditor.commit();
                            ToastHelper.show(getResources().getString(R.string.token_guoqi));
                            MessageEvent messageEvent = new MessageEvent(EventBusParam.TOKEN_GUOQI);
                            EventBus.getDefault().post(messageEvent);
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // For any other code, the server's message is shown and a later page
                            // number is taken back.
                            nullData();
                            ToastHelper.show(base.getMsg());
                            if (!currPage.equals("1")) {
                                ApprovalSimpleFragment.this.currPage--;
                            }
                        }
                        // The progress overlay is hidden after every result code, including an
                        // expired token.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        // nullData makes the panel visible first, and retryLoadData then replaces
                        // its image and text with the server-error variant. Reversing the two
                        // calls would leave whichever panel nullData picked.
                        nullData();
                        retryLoadData();

                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                        if (!currPage.equals("1")) {
                            ApprovalSimpleFragment.this.currPage--;
                        }
                    }
                });
    }

    /**********
     * 空白页面
     **********/
    private void haveDate() {
        // Hides the empty panel once the list has items.
        layout_null.setVisibility(View.GONE);
    }

    /**
     * Chooses the panel in priority order: no network first, then not logged in, and otherwise no
     * data.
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

    private void noNetWork() {
        // No-network panel: its button reads "retry" and, through onClick, reloads page 1 once
        // online.
        img_null.setImageResource(R.drawable.icon_no_network);
        tv_1.setText(getResources().getString(R.string.null_4));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_5));
        btn_null.setVisibility(View.VISIBLE);
        btn_null.setText(getResources().getString(R.string.retry_load));
    }

    private void noData() {
        // No-data panel: no button, because nothing in onClick applies to it.
        img_null.setImageResource(R.drawable.icon_no_business);
        tv_1.setText(getResources().getString(R.string.null_2));
        tv_2.setVisibility(View.GONE);
        btn_null.setVisibility(View.GONE);
    }

    private void noLogin() {
        // No-login panel: its button leads to LoginActivity through onClick.
        img_null.setImageResource(R.drawable.icon_no_login);
        tv_1.setText(getResources().getString(R.string.null_3));
        tv_2.setVisibility(View.GONE);
        btn_null.setVisibility(View.VISIBLE);
        btn_null.setText(getResources().getString(R.string.go_login));
    }

    private void retryLoadData() {
        // Server-error panel, shown after a failed request; its button retries page 1.
        img_null.setImageResource(R.drawable.icon_fwqyc);
        tv_1.setText(getResources().getString(R.string.null_6));
        tv_2.setVisibility(View.VISIBLE);
        tv_2.setText(getResources().getString(R.string.null_7));
        btn_null.setText(getResources().getString(R.string.retry_load));
        btn_null.setVisibility(View.VISIBLE);
    }
}
