/*
 * Shows the progress trail of one order. It reads the order number and agent name from the
 * launching intent, displays them, and posts the order number to the progress-list endpoint. On a
 * success code the reply is parsed a second time into ProgressListBean, and doProgress fills two
 * parallel columns in the reply's order: one step marker per entry in layout_step and one text
 * block per entry in layout_content. The back area on the title bar finishes the activity.
 */
package com.zennoren.activity.tab2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.ProgressListBean;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.DashView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreate. orderNo and agentName stay null when the intent
 * lacks them, which skips both the labels and the request.
 */
public class ProgressTraceActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.layout_step)
    LinearLayout layout_step;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.tv_agentName)
    TextView tv_agentName;
    String orderNo;
    String agentName;

    /**
     * setContentView must run before ButterKnife.bind, because binding looks up views in the
     * content just set, and initView then uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_trace_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        initView();
    }

    private void initView() {
        tx_title.setText(this.getResources().getString(R.string.business_progress_trace_title));
        tx_title.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        img_left.setVisibility(View.VISIBLE);
        layout_left.setOnClickListener(this);

        // getExtras() returns null when the intent carries no extras; the resulting exception is
        // caught here and orderNo stays null.
        try {
            orderNo = getIntent().getExtras().getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read in its own try, so a failure here leaves the orderNo already read untouched.
        try {
            agentName = getIntent().getExtras().getString("agentName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (orderNo != null) {
            tv_orderNo.setText(orderNo);
        }
        if (agentName != null) {
            tv_agentName.setText(agentName);
        }
        // Without an order number no request is sent and both columns stay empty.
        if (orderNo != null) {
            httpProgressList(Apis.URL_PROGRESS_LIST, orderNo);
        }
    }

    @Override
    public void onClick(View v) {
        // Only layout_left is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

    /**
     * 查询进度列表
     */
    private void httpProgressList(String url, String orderNo) {
        // 加入请求头
        HttpHeaders headers = new HttpHeaders();
        // The session token goes in a header. The body carries the device type, the app version,
        // the current time in milliseconds as a string, and the order number.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, "" + System.currentTimeMillis());
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is tagged with this activity and uses OkGo's DEFAULT cache mode under the
        // fixed key cachePostKey.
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
                        // The reply is read first as BaseHttpBean only to check its code; on
                        // success the same string is parsed again as ProgressListBean.
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ProgressListBean bean = gson.fromJson(s, ProgressListBean.class);
                            doProgress(bean);
                        } else {
                            // For any other code the server's message is toasted and nothing is
                            // drawn.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors show the request_fail string, and no views are added.
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * 绘制整个界面
     */
    private void doProgress(ProgressListBean bean) {
        // Builds one progress_step view per entry. Example with three entries: indexes 0 and 1
        // keep the layout as inflated, while index 2 has its dashed connector hidden and its image
        // set to ywjd_select_false, so no line trails after the last marker.
        for (int i = 0; i < bean.getData().size(); i++) {
            // With exactly one entry the single marker also has its dashed line hidden, but it
            // keeps the layout's default image.
            if (bean.getData().size() == 1) {//初始状态正在审核中
                View view = View.inflate(this, R.layout.progress_step, null);
                DashView dashView = (DashView) view.findViewById(R.id.layout_line);
                dashView.setVisibility(View.GONE);
                ImageView imageView = (ImageView) view.findViewById(R.id.img);

                layout_step.addView(view);
            } else {
                if (i != bean.getData().size() - 1) {
                    View view = View.inflate(this, R.layout.progress_step, null);
                    layout_step.addView(view);
                } else {//进度的最后一个，不画虚线了
                    View view = View.inflate(this, R.layout.progress_step, null);
                    DashView dashView = (DashView) view.findViewById(R.id.layout_line);
                    dashView.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) view.findViewById(R.id.img);
                    imageView.setImageResource(R.drawable.ywjd_select_false);

                    layout_step.addView(view);
                }
            }
        }

        // Content blocks mirror the step markers: each one shows the process state, remark and
        // creation time for one entry.
        if (bean.getData().size() == 1) {//正在审核中
            View view = View.inflate(this, R.layout.progress_content, null);
            TextView tvProcessState = (TextView) view.findViewById(R.id.tv_1);
            tvProcessState.setText(bean.getData().get(0).getProcessState());

            TextView tvProcessRemark = (TextView) view.findViewById(R.id.tv_2);
            tvProcessRemark.setText(bean.getData().get(0).getProcessRemark());

            TextView tvCreateTime = (TextView) view.findViewById(R.id.tv_3);
            tvCreateTime.setText(bean.getData().get(0).getCreateTime());
            layout_content.addView(view);
        } else if (bean.getData().size() > 1) {//业务进度
            for (int i = 0; i < bean.getData().size(); i++) {
                View view = View.inflate(this, R.layout.progress_content, null);
                TextView tvProcessState = (TextView) view.findViewById(R.id.tv_1);
                tvProcessState.setText(bean.getData().get(i).getProcessState());

                TextView tvProcessRemark = (TextView) view.findViewById(R.id.tv_2);
                tvProcessRemark.setText(bean.getData().get(i).getProcessRemark());

                TextView tvCreateTime = (TextView) view.findViewById(R.id.tv_3);
                tvCreateTime.setText(bean.getData().get(i).getCreateTime());

                if (i != 0) {//不是第一个更改为灰色
                    tvProcessState.setTextColor(Color.parseColor("#8E8E93"));
                    tvProcessRemark.setTextColor(Color.parseColor("#8E8E93"));
                    tvCreateTime.setTextColor(Color.parseColor("#8E8E93"));
                }
                layout_content.addView(view);
            }
        }
    }
}
