/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password typed
 * twice. onCreate binds the views, and initView wires the listeners. After that, onClick routes
 * each tap: the code button calls httpForgetPasswordGetPhoneCode, whose success reply starts a
 * one-second Timer countdown that locks the button, and the submit button runs checkData, which
 * calls httpForgetPassword only when every field passes. The area-code row opens AreaCodeActivity,
 * and onActivityResult writes the pick into tv_code, which both requests send. Both requests are
 * tagged with the activity, and onDestroy cancels them together with the timer.
 */
package com.zennoren.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.parameter.IntentParameter;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so every view field below is null until that call
     * returns.
     */
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_phone_code)
    EditText edt_phone_code;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_password_again)
    EditText edt_password_again;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.checkbox_password_again)
    CheckBox checkbox_password_again;
    @BindView(R.id.checkbox_password)
    CheckBox checkbox_password;
    @BindView(R.id.btn_get_phone_code)
    Button btn_get_phone_code;
    @BindView(R.id.layout_area_code)
    LinearLayout layout_area_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;

    /**
     * Seconds still shown on the code button. Each successful send resets it to 60, each timer
     * tick reads and then decrements it, and it ends at -1 after the tick that re-enables the
     * button.
     */
    private int mWaitSecond_phone;//手机号获取验证码等待时间
    /**
     * The running countdown. A new send replaces it, and onDestroy cancels it.
     */
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        // Must come after setContentView, because the views are looked up in the layout that call
        // inflates, and initView relies on the bound fields.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        initView();
    }

    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));

        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);

        tx_title.setText(getResources().getString(R.string.forget_password_title));
        tx_title.setVisibility(View.VISIBLE);


        btn_submit.setText(getResources().getString(R.string.forget_password_submit));
        btn_submit.setOnClickListener(this);

        // btn_temp takes focus so that none of the text fields holds it when the screen opens.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();

        // Checked shows the password in plain text and unchecked masks it.
        checkbox_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //位置置后
                edt_password.setSelection(edt_password.getText().length());
            }
        });
        // setChecked(false) on a box that is already unchecked does not fire the listener, so the
        // next line sets the mask explicitly to start the field hidden.
        checkbox_password.setChecked(false);
        edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Same show/hide toggle for the confirmation field, with the same explicit initial mask
        // below.
        checkbox_password_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    edt_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edt_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //位置置后
                edt_password_again.setSelection(edt_password_again.getText().length());
            }
        });
        checkbox_password_again.setChecked(false);
        edt_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());

        btn_get_phone_code.setOnClickListener(this);
        layout_area_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_phone_code://手机号获取验证码
                httpForgetPasswordGetPhoneCode(Apis.URL_REGISTER_GET_PHONE_CODE);
                break;
            case R.id.btn_submit://提交
                checkData();
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_area_code:
                Intent intentAreaCode = new Intent(this, AreaCodeActivity.class);
                // 257 is the request code; onActivityResult below checks only the result code.
                startActivityForResult(intentAreaCode, 257);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying RESULTCODE_3 is taken as an area-code pick. Its "code" extra is shown
        // with a leading "+", so "86" becomes "+86", and that text is what both requests send as
        // areaCode.
        if (resultCode == IntentParameter.RESULTCODE_3) {
            tv_code.setText("+" + data.getExtras().getString("code"));
        }
    }

    /**
     * The rules run in order and only the first failure shows a toast, so nothing is sent until
     * all pass. For example, a five-character password "abc12" stops at the length rule even when
     * the confirmation is empty. Passwords need at least 6 characters, and the two entries must
     * match exactly as strings.
     */
    private void checkData() {
        if (TextUtils.isEmpty(edt_phone.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_phone_can_not_null));
        } else if (TextUtils.isEmpty(edt_phone_code.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_phone_code_can_not_null));
        } else if (TextUtils.isEmpty(edt_password.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_password_can_not_null));
        } else if (edt_password.getText().length() < 6) {
            ToastHelper.show(getResources().getString(R.string.register_password_password_can_not_low_sex));
        } else if (TextUtils.isEmpty(edt_password_again.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_password_again_can_not_null));
        } else if (!edt_password.getText().toString().equals(edt_password_again.getText().toString())) {
            ToastHelper.show(getResources().getString(R.string.register_password_not_equal));
        } else {
            httpForgetPassword(Apis.URL_FORGET_PASSWORD);
        }
    }

    /**
     * Asks the server to send an SMS code for the typed phone and the current area code, marking
     * the use type as "2".
     */
    private void httpForgetPasswordGetPhoneCode(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The first three keys are the client header shared by both requests: platform, app
            // version name, and the current time in milliseconds as a string.
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(ForgetPasswordActivity.this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");

            jsonObject.put("phone", edt_phone.getText().toString());
            jsonObject.put("areaCode", tv_code.getText().toString());
            jsonObject.put("useType", "2");//使用类型，2：忘记密码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both requests in this screen share the cache key "cachePostKey" and are tagged with this
        // activity, which cancels them in onDestroy.
        OkGo.post(url)//
                .tag(this)//
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)           // 缓存模式
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseHttpBean baseHttpBean = new Gson().fromJson(s, BaseHttpBean.class);
                        // Only this code counts as success; any other reply shows the server's own
                        // message and leaves the button as it was.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(getResources().getString(R.string.code_send_success));
                            // Resetting the counter and cancelling any earlier timer makes a
                            // repeat send restart the count at 60 instead of running two timers on
                            // one counter.
                            mWaitSecond_phone = 60;
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            // Runs once at once and then every 1000 ms. Ticks 1 to 60 show "60s"
                            // down to "1s" with the button disabled. Tick 61, about 60 seconds
                            // after the send, finds 0, restores the retry text, enables the button
                            // and cancels the timer.
                            timer.schedule(new TimerTask() {
                                //每次需要执行的代码放到这里面。
                                public void run() {
                                    // TimerTask runs on the Timer's own thread, so the button is
                                    // changed through runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (mWaitSecond_phone <= 0) {
                                                // The button update is skipped whenever the view
                                                // field is null.
                                                if (btn_get_phone_code != null) {
                                                    btn_get_phone_code.setText(getString(R.string.register_get_code_again));
                                                    btn_get_phone_code.setEnabled(true);
                                                }
                                                timer.cancel();
                                            } else {
                                                if (btn_get_phone_code != null) {
                                                    String text = mWaitSecond_phone + "s";
                                                    btn_get_phone_code.setText(text);
                                                    btn_get_phone_code.setEnabled(false);
                                                }
                                            }
                                            mWaitSecond_phone--;
                                        }
                                    });
                                }
                            }, 0, 1000);// 这里设定将延时每次执行run方法
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    private void httpForgetPassword(String url) {
        // Checks the application's network flag first and returns with a toast before any progress
        // is shown.
        if (!AppApplication.getInstance().isHasNet) {
            ToastHelper.show(getResources().getString(R.string.no_network));
            return;
        }
        // The overlay shown here is hidden again in both onSuccess and onError.
        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(ForgetPasswordActivity.this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");

            jsonObject.put("phone", edt_phone.getText().toString());
            jsonObject.put("areaCode", tv_code.getText().toString());
            // Sends the SMS code and both password entries, which checkData has already required
            // to be non-empty and equal.
            jsonObject.put("code", edt_phone_code.getText().toString());
            jsonObject.put("password", edt_password.getText().toString());
            jsonObject.put("rePassword", edt_password_again.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(url)//
                .tag(this)//
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)           // 缓存模式
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseHttpBean baseHttpBean = new Gson().fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(getResources().getString(R.string.update_password_success));
                            // On success the login screen is opened and this one finished, so Back
                            // does not return to the reset form.
                            startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                        // Hidden after either branch, so the overlay clears whether or not the
                        // server accepted the change.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, which covers both the code request
        // and the submit request.
        OkGo.getInstance().cancelTag(this);
        // Stops the countdown so no more ticks reach the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
