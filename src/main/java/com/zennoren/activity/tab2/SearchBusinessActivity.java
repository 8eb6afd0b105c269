/*
 * Runs a keyword search over business records with paging. A tap on the search area, a pull-down
 * refresh and a load-more all call httpBusinessList, which posts the field's text with currPage
 * and a page size of 20. Replies for page "1" replace businessList, while later pages are inserted
 * after the adapter's current items. Clearing the text, through tv_delete or by editing it down to
 * nothing, goes through setNull: it empties the list, shows layout_null and disables both pull
 * gestures until a later successful reply enables them again.
 */
package com.zennoren.activity.tab2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.zennoren.R;
import com.zennoren.adapter.BusinessListAdapter;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.BusinessListBean;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBusinessActivity extends FragmentActivity implements View.OnClickListener {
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

    private ImageView mImageView;
    private ProgressBar progressBar;
    private AlertDialog alertDialog;

    /**
     * Page sent with the next request. A search, a refresh or clearing the text resets it to 1, and
     * load-more increments it; a failed later page takes it back.
     */
    int currPage = 1;
    /**
     * Backing list handed to BusinessListAdapter in initView; page-1 replies clear and refill it
     * in place and then notify the adapter.
     */
    List<BusinessListBean.DataBean.ListBean> businessList = new ArrayList<>();
    BusinessListAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_business_activity);
        ColorUtil.setStatusBarImmerseYes(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity, which is the tag
        // httpBusinessList puts on each of them.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                // An empty field only shows a toast; no request is sent and currPage is left
                // unchanged.
                if (TextUtils.isEmpty(edt_context.getText())) {
                    ToastHelper.show(getResources().getString(R.string.business_search_edt_null));
                } else {
                    // A search from the button starts again at page 1, replacing the rows.
                    currPage = 1;
                    httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
                }
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_delete:
                // setText(null) empties the field, which also fires the TextWatcher added in
                // initView; setNull then resets the rest of the screen.
                edt_context.setText(null);
                setNull();
                break;
        }
    }

    /**
     * Returns the screen to its empty state: page 1, no rows, the clear button hidden, layout_null
     * shown, and both pull gestures off until a reply with rows turns them back on.
     */
    private void setNull() {
        currPage = 1;
        tv_delete.setVisibility(View.GONE);
        businessList.clear();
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

        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);
        tv_delete.setOnClickListener(this);

        // Moves the title bar down by the status bar height taken from Utils.getStatusBarHeight.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_titlebar.getLayoutParams(); //取标题栏当前的布局参数
        params.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        layout_titlebar.setLayoutParams(params); //使设置好的布局参数应用到标题栏
        // When the screen opens, focus goes to btn_temp rather than to the search field.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        adapter = new BusinessListAdapter(businessList, this);

        // A staggered grid with one span and vertical orientation lays the rows out as a single
        // column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Both gestures start disabled, which overrides the setPullLoadEnable(true) call above;
        // successful replies enable them.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After a 2000 ms delay the search restarts at page 1. stopRefresh is called right
                // after the request is sent, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currPage = 1;
                        httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
                        xRefreshView.stopRefresh();
                    }
                }, 2000);


            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more advances the page after 1000 ms; stopLoadMore is called from the reply
                // and error handlers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after page 1 this sends "2", so the reply is appended rather
                        // than replacing the list.
                        currPage++;
                        httpBusinessList(Apis.URL_BUSINESSLIST, "" + currPage);
                    }
                }, 1000);
            }
        });

        edt_context.addTextChangedListener(new TextWatcher() {

            // Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its
            // length.
            private CharSequence text;//监听前的文本
            private int selectionStart;//光标开始位置
            private int selectionEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A zero length sends the screen to setNull; otherwise the clear button is shown.
                if (text.length() == 0) {
                    setNull();
                } else {
                    tv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 业务列表
     */
    private void httpBusinessList(String url, String currpage) {
        // With no text the method returns before building a request, so neither callback runs and
        // stopLoadMore is not called from this path.
        if (TextUtils.isEmpty(edt_context.getText())) {
            return;
        }
        // 加入请求头
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, "" + System.currentTimeMillis());
            // The page is sent as a string with a fixed page size of "20". queryState is always
            // "1", and queryCondition is the field's text as read at send time.
            jsonObject.put(Apis.CURRPAGE, "" + currpage);
            jsonObject.put(Apis.PAGESIZE, "20");
            jsonObject.put("queryState", "1");
            jsonObject.put("queryCondition", edt_context.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT);

        request.upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            BusinessListBean bean = gson.fromJson(s, BusinessListBean.class);

                            // The page string captured by this call, not the current value of
                            // currPage, chooses between replacing the rows and appending them.
                            if (currpage.equals("1")) {
                                businessList.clear();
                                for (int i = 0; i < bean.getData().getList().size(); i++) {
                                    businessList.add(bean.getData().getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < bean.getData().getList().size(); i++) {
                                    // Each row is inserted at the adapter's current item count,
                                    // that is, after the existing rows.
                                    adapter.insert(bean.getData().getList().get(i), adapter.getAdapterItemCount());
                                }
                            }

                            // Example: a page-1 reply of 5 rows hides layout_null and enables
                            // pull-to-refresh, but load-more stays off because 5 is not above 6; a
                            // page-1 reply of 20 rows enables both.
                            if (businessList.size() > 0) {
                                layout_null.setVisibility(View.GONE);
                                xRefreshView.setPullRefreshEnable(true);
                            } else {
                                // An empty page-1 result shows layout_null; gestures enabled by
                                // earlier replies are left as they were.
                                layout_null.setVisibility(View.VISIBLE);
                            }
                            if (businessList.size() > 6) {
                                xRefreshView.setPullLoadEnable(true);
                            }
                            SoftKeyboardUtil.hideSoftKeyboard(SearchBusinessActivity.this);//隐藏软键盘
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                            // A failed later page is asked for again by the next load-more.
                            if (!currpage.equals("1")) {
                                currPage--;
                            }
                        }
                        // Runs for both success and server error codes; onError stops it too.
                        xRefreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        // This is the same page rollback as for a server error code; a page-1
                        // failure leaves currPage at 1.
                        if (!currpage.equals("1")) {
                            currPage--;
                        }
                        xRefreshView.stopLoadMore();
                    }
                });
    }

    /**
     * 强制隐藏键盘
     */
    public static void hideSoftKeyboard(Activity act) {
        // Hides the keyboard for whichever view holds focus, and does nothing when no view is
        // focused; being static, it works with any activity passed in.
        View v = act.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
