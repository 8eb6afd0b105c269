/*
 * Changes the account email in two steps: a code is requested for the typed address, then the
 * address and the code are posted together. The code request goes through
 * RegisterActivity.httpGetEmailCode, which is also given the code button. The submit button checks
 * that both fields are filled and calls httpModifyEmail. That method shows the progress overlay,
 * posts the JSON with the token header, and hides the overlay again in both the success and the
 * error callback. On success it posts MODIFY_EMAIL_SUCCESS and finishes; a refusal only shows the
 * server's message and keeps the screen open for another try.
 */
package com.zennoren.activity.tab4;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改邮箱: a code sent to the new address, then the address saved; MODIFY_EMAIL_SUCCESS makes
 * the profile reload.
 */
public class ModifyEmailActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.btn_get_email_code)
    Button btn_get_email_code;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_email_code)
    EditText edt_email_code;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_email_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.modify_email_title));

        // btn_temp takes focus so neither EditText starts focused when the screen opens.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();

        btn_get_email_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.btn_get_email_code:
                // Unlike submit, nothing is checked here before the call; the typed address is
                // passed as it is, along with the button.
                RegisterActivity.httpGetEmailCode(this, edt_email.getText().toString(), btn_get_email_code);
                break;
            case R.id.btn_submit:
                // The address is checked before the code, so with both fields empty only the
                // address toast shows.
                if (TextUtils.isEmpty(edt_email.getText())) {
                    ToastHelper.show(getResources().getString(R.string.register_email_can_not_null));
                } else if (TextUtils.isEmpty(edt_email_code.getText())) {
                    ToastHelper.show(getResources().getString(R.string.register_email_code_can_not_null));
                } else {
                    httpModifyEmail(Apis.URL_UPADATE_EMAIL);
                }
                break;
        }
    }

    /**
     * The overlay is shown before the request and hidden in both callbacks, so it stays up for the
     * whole round trip.
     */
    private void httpModifyEmail(String url) {
        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);

        HttpHeaders headers = new HttpHeaders();
        // The session token goes in a header; the new address and the code go in the JSON body.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The time is sent as a string of milliseconds, as in the approval search request.
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("email", edt_email.getText().toString());
            jsonObject.put("code", edt_email_code.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // tag(this) marks the request with this activity, so it can be cancelled by that tag.
        OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .headers(headers)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only code and msg are read from the reply; no other data comes back to
                        // this screen.
                        BaseHttpBean baseHttpBean = new Gson().fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(getResources().getString(R.string.modify_success));
                            // Sent before finish. Any subscriber receives it, and this screen does
                            // not wait for one.
                            EventBus.getDefault().post(new MessageEvent(EventBusParam.MODIFY_EMAIL_SUCCESS));
                            finish();
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                        // The overlay is hidden on both outcomes; after finish these calls still
                        // act on the views, which exist until the activity is destroyed.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures end here: the overlay goes away and both fields keep
                        // their text for a retry.
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }
                });
    }
}
