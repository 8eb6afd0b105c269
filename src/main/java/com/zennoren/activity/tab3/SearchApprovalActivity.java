/*
 * Searches approvals by the text in edt_context and shows them in a one-column RecyclerView. The
 * search button, pull-to-refresh and load-more all go through httpApprovalList, which posts the
 * text with currPage as the page number. Its onSuccess replaces approvalList on page "1" and
 * appends to it otherwise. currPage is the shared cursor: callers set or advance it before the
 * request, and the failure paths step it back for pages after the first. Clearing the text, by the
 * delete button or by editing it to empty, resets everything through setNull and turns both pull
 * gestures off again.
 */
package com.zennoren.activity.tab3;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.zennoren.R;
import com.zennoren.adapter.ApprovalListAdapter;
import com.zennoren.bean.ApprovalListBean;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.SoftKeyboardUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索审批: approvals matching the typed text, in pages of 20 with pull-to-refresh and load-more,
 * as the business search does.
 */
public class SearchApprovalActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;
    @BindView(R.id.edt_context)
    EditText edt_context;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.layout_titlebar)
    LinearLayout layout_titlebar;
    @BindView(R.id.layout_null)
    LinearLayout layout_null;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Next page to ask for, counted from 1. It is moved before each request and moved back by the
     * failure paths for pages above 1.
     */
    int currPage = 1;
    /**
     * The same list object is handed to the adapter in initView, so rows cleared or added here are
     * what the adapter shows after a notify.
     */
    List<ApprovalListBean.DataBean.ListBean> approvalList = new ArrayList<>();
    ApprovalListAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_approval_activity);
        ColorUtil.setStatusBarImmerseYes(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                // Empty text is refused here with a toast; httpApprovalList also returns quietly
                // on empty text, which covers the refresh and load-more paths.
                if (TextUtils.isEmpty(edt_context.getText())) {
                    ToastHelper.show(getResources().getString(R.string.approval_search_edt_null));
                } else {
                    // A new search starts again at page 1.
                    currPage = 1;
                    httpApprovalList(Apis.URL_APPROVAL_LIST, "" + currPage);
                }
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_delete:
                // Clearing the text also triggers the watcher's afterTextChanged, so setNull can
                // run twice here. Each step in it is a plain reset, so running it again changes
                // nothing.
                edt_context.setText(null);
                setNull();
                break;
        }
    }

    /**
     * Returns the screen to its state before any search: cursor at 1, list and adapter empty,
     * empty panel shown, delete button hidden, and both pull gestures disabled so no refresh or
     * load-more starts without text.
     */
    private void setNull() {
        currPage = 1;
        tv_delete.setVisibility(View.GONE);
        approvalList.clear();
        adapter.notifyDataSetChanged();
        layout_null.setVisibility(View.VISIBLE);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
    }

    private void initView() {
        layout_left.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        img_left.setImageResource(R.drawable.jiantou_left);
        img_left.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        tv_delete.setOnClickListener(this);

        // Pushes the title bar down by the status bar height, since onCreate made the status bar
        // immersive. The cast requires the title bar's parent in the layout to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_titlebar.getLayoutParams();
        params.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        layout_titlebar.setLayoutParams(params);
        // btn_temp takes focus so the search field does not start focused when the screen opens.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        // A row opens the detail for a result, so the adapter needs this activity.
        adapter = new ApprovalListAdapter(approvalList, this, 0);
        // One span, vertical, so the staggered grid behaves as a plain list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Off until a search has rows.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        // Both callbacks post to a Handler created on the main thread, so the request and the
        // currPage change run there. Refresh waits 2000 ms and load-more waits 1000 ms.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh always reloads page 1, which replaces the rows in onSuccess.
                        // stopRefresh runs as soon as the request is queued, so the header closes
                        // before the reply arrives.
                        currPage = 1;
                        httpApprovalList(Apis.URL_APPROVAL_LIST, "" + currPage);
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cursor is advanced before the request, and a failure steps it back.
                        // Example: with pages 1 and 2 shown, load-more sets 3; a failure returns
                        // it to 2, and the next load-more asks for 3 again.
                        currPage++;
                        httpApprovalList(Apis.URL_APPROVAL_LIST, "" + currPage);
                    }
                }, 1000);
            }
        });

        edt_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves the text empty wipes the results, not just the delete
                // button.
                if (s.length() == 0) {
                    setNull();
                } else {
                    tv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 审批列表: page "1" replaces the rows, later pages are appended.
     */
    private void httpApprovalList(String url, final String currpage) {
        // Refresh and load-more are posted with a delay, so they can still run after the text was
        // cleared; this guard covers them.
        if (TextUtils.isEmpty(edt_context.getText())) {
            return;
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, "" + System.currentTimeMillis());
            // The page number and page size are sent as strings, as is the time in milliseconds.
            jsonObject.put(Apis.CURRPAGE, currpage);
            jsonObject.put(Apis.PAGESIZE, "20");
            // "0": every tab, as the business search's "1" is its all-tab.
            jsonObject.put("queryState", "0");
            jsonObject.put("queryCondition", edt_context.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // tag(this) marks the request with this activity, so it can be cancelled by that tag
        // through OkGo.
        OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed twice: first as BaseHttpBean for code and msg, then,
                        // only on success, as ApprovalListBean for the rows.
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            List<ApprovalListBean.DataBean.ListBean> list = gson.fromJson(s, ApprovalListBean.class).getData().getList();
                            // currpage is the string sent with this request, not the field, so a
                            // later change to currPage does not alter which branch this reply
                            // takes.
                            if (currpage.equals("1")) {
                                approvalList.clear();
                                approvalList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Later pages go in through the adapter one row at a time, each at
                                // the end position the adapter reports.
                                for (int i = 0; i < list.size(); i++) {
                                    adapter.insert(list.get(i), adapter.getAdapterItemCount());
                                }
                            }
                            if (approvalList.size() > 0) {
                                layout_null.setVisibility(View.GONE);
                                xRefreshView.setPullRefreshEnable(true);
                            } else {
                                // Nothing found: the empty panel again, not a blank screen.
                                layout_null.setVisibility(View.VISIBLE);
                            }
                            // Load-more turns on only once more than 6 rows are shown, and only
                            // setNull turns it off again. Example: a first page of 5 rows leaves
                            // it off; a page of 20 turns it on.
                            if (approvalList.size() > 6) {
                                xRefreshView.setPullLoadEnable(true);
                            }
                            // The keyboard is hidden after every successful reply, whether it was
                            // for page 1 or a later page.
                            SoftKeyboardUtil.hideSoftKeyboard(SearchApprovalActivity.this);
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                            // A failed later page is asked for again by the next load-more.
                            if (!currpage.equals("1")) {
                                currPage--;
                            }
                        }
                        // Ends the footer's loading state in both branches; a refresh has already
                        // been stopped by its own callback.
                        xRefreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        // Same rollback as for a refused page. Page 1 needs none, because every
                        // page-1 request sets the cursor to 1 first.
                        if (!currpage.equals("1")) {
                            currPage--;
                        }
                        xRefreshView.stopLoadMore();
                    }
                });
    }
}
