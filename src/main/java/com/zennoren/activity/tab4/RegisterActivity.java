/*
 * Drives the sign-up screen: onCreate binds the views, and initView routes clicks to onClick,
 * which sends each click to a code request, the area-code picker, the agreement page, validation
 * or closing. The phone and e-mail code requests each build a JSON body with the shared client
 * fields (mobile type, version name, current time) and pass it to httpGetCode. httpGetCode posts
 * the body with OkGo and, on the server's success code, locks the pressed button behind a
 * 60-second countdown. Registration always runs checkData first, and only a fully valid form
 * reaches httpRegister, which posts every field while a progress overlay is shown. The area code
 * lives only as the text of tv_code, so whatever it displays, the leading "+" included, is what
 * both the SMS request and registration send.
 */
package com.zennoren.activity.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面: phone and its SMS code (with the area code), e-mail and its code, user name, password
 * twice and the user agreement box.
 */
public class RegisterActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    /**
     * Focus is parked on this button in initView, so no input field starts out focused.
     */
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.btn_get_phone_code)
    Button btn_get_phone_code;
    @BindView(R.id.btn_get_email_code)
    Button btn_get_email_code;
    @BindView(R.id.checkbox_password_again)
    CheckBox checkbox_password_again;
    @BindView(R.id.checkbox_password)
    CheckBox checkbox_password;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_password_again)
    EditText edt_password_again;
    @BindView(R.id.layout_area_code)
    LinearLayout layout_area_code;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_phone_code)
    EditText edt_phone_code;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_email_code)
    EditText edt_email_code;
    @BindView(R.id.edt_username)
    EditText edt_username;
    /**
     * Must be checked, or checkData stops with the agreement toast.
     */
    @BindView(R.id.checkbox_agree)
    CheckBox checkbox_agree;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    /**
     * Shows the area code as "+" plus the code the picker returns; its text is sent as areaCode.
     */
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.layout_checkbox)
    RelativeLayout layout_checkbox;
    @BindView(R.id.progressview)
    ProgressView progressview;
    /**
     * Overlay with progressview, shown only while the register request is in flight.
     */
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;

    /**
     * setContentView must come before ButterKnife.bind, which looks the views up in the inflated
     * layout, and initView must come after it because it uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        initView();
    }

    private void initView() {
        // The activity has no base class of its own for the shared title bar, so it fills in the
        // left arrow, title and background here.
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));

        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);

        tx_title.setText(getResources().getString(R.string.register_title));
        tx_title.setVisibility(View.VISIBLE);

        btn_register.setOnClickListener(this);

        // A button takes no focus by default, so it is made focusable in both modes before focus
        // is requested.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();

        // Each eye box is tied to its own field, so either password can be shown on its own.
        showPassword(checkbox_password, edt_password);
        showPassword(checkbox_password_again, edt_password_again);

        btn_get_phone_code.setOnClickListener(this);
        btn_get_email_code.setOnClickListener(this);
        layout_area_code.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
    }

    /**
     * The box shows the password in plain text while checked; masked at the start.
     */
    private void showPassword(CheckBox checkBox, final EditText editText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //位置置后
                editText.setSelection(editText.getText().length());
            }
        });
        // setChecked(false) fires the listener only when the state changes, and an unchecked box
        // stays silent, so the next line masks the text explicitly.
        checkBox.setChecked(false);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only ids registered in initView reach here, and any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_get_phone_code://手机号获取验证码
                // The phone text is sent as typed; a server rejection comes back as its msg in a
                // toast.
                httpRegisterGetPhoneCode(Apis.URL_REGISTER_GET_PHONE_CODE);
                break;
            case R.id.btn_get_email_code://邮箱获取验证码
                // The e-mail is read at click time and passed with this screen's button, which the
                // countdown then locks.
                httpGetEmailCode(this, edt_email.getText().toString(), btn_get_email_code);
                break;
            case R.id.btn_register://注册
                checkData();
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_area_code:
                // The answer is matched by resultCode alone, in onActivityResult, and not by this
                // request code.
                startActivityForResult(new Intent(this, AreaCodeActivity.class), 257);
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreeMentActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == IntentParameter.RESULTCODE_3) {
            // The picker returns the bare code under "code", so "86" is shown as "+86".
            tv_code.setText("+" + data.getExtras().getString("code"));
        }
    }

    /**
     * Checks in the order of the screen; the first failure shows its toast.
     */
    private void checkData() {
        if (TextUtils.isEmpty(edt_phone.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_phone_can_not_null));
        } else if (TextUtils.isEmpty(edt_phone_code.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_phone_code_can_not_null));
        } else if (TextUtils.isEmpty(edt_email.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_email_can_not_null));
        } else if (TextUtils.isEmpty(edt_email_code.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_email_code_can_not_null));
        } else if (TextUtils.isEmpty(edt_username.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_username_can_not_null));
        } else if (TextUtils.isEmpty(edt_password.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_password_can_not_null));
        } else if (edt_password.getText().length() < 6) {
            ToastHelper.show(getResources().getString(R.string.register_password_password_can_not_low_sex));
        } else if (TextUtils.isEmpty(edt_password_again.getText())) {
            ToastHelper.show(getResources().getString(R.string.register_password_again_can_not_null));
        } else if (!edt_password.getText().toString().equals(edt_password_again.getText().toString())) {
            ToastHelper.show(getResources().getString(R.string.register_password_not_equal));
        } else if (!checkbox_agree.isChecked()) {
            ToastHelper.show(getResources().getString(R.string.register_agree_can_not_null));
        } else {
            // Reached only when every check above passed.
            httpRegister(Apis.URL_REGISTER);
        }
    }

    /**
     * Requests an SMS code with useType "1", registering.
     */
    private void httpRegisterGetPhoneCode(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(RegisterActivity.this));
            // Milliseconds since the epoch as a decimal string.
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");

            jsonObject.put("phone", edt_phone.getText().toString());
            // Sent with the "+" that onActivityResult adds, e.g. "+86".
            jsonObject.put("areaCode", tv_code.getText().toString());
            jsonObject.put("useType", "1");//使用类型，1：注册
        } catch (JSONException e) {
            // If a put throws, the body stays partly filled and the request below is still sent.
            e.printStackTrace();
        }
        httpGetCode(this, url, jsonObject, btn_get_phone_code);
    }

    /**
     * Requests an e-mail code; ModifyEmailActivity asks for its code the same way.
     */
    static void httpGetEmailCode(Activity activity, String email, Button button) {
        // Static, and it reads nothing from this screen, so another activity can supply its own
        // e-mail and button.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(activity));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");

            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A single e-mail code address serves every caller.
        httpGetCode(activity, Apis.URL_REGISTER_GET_EMAIL_CODE, jsonObject, button);
    }

    /**
     * On success: toast code_send_success and a 60-second countdown on the button ("60s" to "1s",
     * then register_get_code_again); the button is disabled meanwhile.
     */
    private static void httpGetCode(final Activity activity, String url, JSONObject jsonObject, final Button button) {
        // Tagging with the activity lets its requests be grouped and cancelled by that tag in
        // OkGo.
        OkGo.post(url)//
                .tag(activity)//
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)           // 缓存模式
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed only for code and msg; other fields are ignored.
                        BaseHttpBean baseHttpBean = new Gson().fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(activity.getResources().getString(R.string.code_send_success));
                            // 60 000 ms in total, with a tick each 1 000 ms.
                            new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Rounds up to whole seconds: 59 990 ms left gives (59 990 +
                                    // 999) / 1000 = 60, and 1 000 ms gives 1.
                                    button.setText((millisUntilFinished + 999) / 1000 + "s");
                                    // Kept disabled on each tick, so no second request starts
                                    // during the countdown.
                                    button.setEnabled(false);
                                }

                                @Override
                                public void onFinish() {
                                    // Only here does the button come back, now labelled "get
                                    // again".
                                    button.setText(activity.getString(R.string.register_get_code_again));
                                    button.setEnabled(true);
                                }
                            }.start();
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or parse failures show a generic toast, and the button is left
                        // enabled.
                        ToastHelper.show(activity.getResources().getString(R.string.request_fail));
                    }
                });
    }

    private void httpRegister(String url) {
        // Checked before the overlay appears, so going offline returns without leaving the
        // progress view on screen.
        if (!AppApplication.getInstance().isHasNet) {
            ToastHelper.show(getResources().getString(R.string.no_network));
            return;
        }
        // The overlay stays until onSuccess or onError hides it.
        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(RegisterActivity.this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");

            jsonObject.put("phone", edt_phone.getText().toString());
            jsonObject.put("areaCode", tv_code.getText().toString());
            // "code" carries the SMS code and "emailCode" the e-mail one.
            jsonObject.put("code", edt_phone_code.getText().toString());
            jsonObject.put("email", edt_email.getText().toString());
            jsonObject.put("emailCode", edt_email_code.getText().toString());
            jsonObject.put("nickName", edt_username.getText().toString());
            jsonObject.put("password", edt_password.getText().toString());
            // checkData has already made this equal to password.
            jsonObject.put("rePassword", edt_password_again.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with this activity, like the code requests.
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
                            // Back to the login screen, which started this one.
                            ToastHelper.show(getResources().getString(R.string.register_success));
                            // finish() does not stop the lines below, so the overlay is still
                            // hidden afterwards.
                            finish();
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                        // Hidden on both success and failure.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The exception message is logged before the user sees the generic toast.
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);
                    }
                });
    }
}
