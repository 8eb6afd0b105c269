/*
 * Implements the login screen. onCreate binds the views and subscribes to EventBus, and initView
 * wires every click to onClick, which dispatches by view id. Tapping the login button with both
 * fields filled calls httpLogin, which posts a JSON body through OkGo. On a success code the
 * callback puts the token and the login flag on the application object, saves the phone, password
 * and auto-login flag in the ACCOUNT preferences, posts LOGIN_SUCCESS_REFRESH and closes the
 * screen. Requests are tagged with the activity so onDestroy can cancel them and drop the EventBus
 * subscription.
 */
package com.zennoren.activity.tab4;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zennoren.bean.LoginSuccessBean;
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

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FragmentActivity implements View.OnClickListener
{
    //TODO * 初始化基本控件
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    /**
     * Tap area around the left title-bar icon; onClick finishes the screen when it is pressed.
     */
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.edt_account)
    EditText edt_account;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.checkbox_password)
    CheckBox checkbox_password;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    /**
     * initView gives it a top margin equal to the status bar height.
     */
    @BindView(R.id.layout_titlebar)
    LinearLayout layout_titlebar;
    /**
     * Shown together with layout_progress while a login request runs, and hidden in both the
     * success and error callbacks.
     */
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Binding must come before anything touches the annotated fields, including initView
        // below.
        ButterKnife.bind(this);
        // Needed for onMessageEvent to receive posts. It is paired with the unregister in
        // onDestroy, so the destroyed activity is not held or called again.
        EventBus.getDefault().register(this);
        // initView later pushes the title bar down by the status bar height, so it sits below the
        // status bar.
        ColorUtil.setStatusBarImmerseYes(this);

        initView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // cancelTag matches the tag(this) set in httpLogin, so a reply that arrives after the
        // screen is gone does not run callbacks against released views.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Delivered on the main thread because it calls finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent)
    {
        // Any post of LOGIN_SUCCESS_REFRESH closes this screen, including the one from httpLogin's
        // own success path. Other message values are ignored.
        if (messageEvent.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH){
            finish();
        }
    }

    private void initView()
    {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));

        //TODO * 初始化titlebar
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.delete);

        tx_title.setVisibility(View.GONE);

        layout_left.setOnClickListener(this);

        btn_login.setOnClickListener(this);

        // The existing layout params are edited in place and set back, which fixes the icon at 20
        // by 19 dp converted to pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_left.getLayoutParams();
        lp.width = Utils.dip2px(this, 20);
        lp.height = Utils.dip2px(this, 19);

        img_left.setLayoutParams(lp);

        checkbox_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the caret, so it is moved back to the
                // end of the typed text.
                edt_password.setSelection(edt_password.getText().toString().length());
            }
        });
        // setChecked(false) fires the listener only if the state actually changes, so the mask is
        // also applied directly and the password always starts hidden.
        checkbox_password.setChecked(false);
        edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        tv_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);

        // 自动填入上次登录账号
        if (PreferencesUtil.getSharedPreference(this, PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PHONE, "") != null)
        {
            // Fills in the phone saved by the last successful login, so a returning user only has
            // to type the password.
            edt_account.setText(PreferencesUtil.getSharedPreference(this, PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PHONE, ""));
        }

        // 标题栏上边距设为状态栏高度
        RelativeLayout.LayoutParams lpTitleBar = (RelativeLayout.LayoutParams) layout_titlebar.getLayoutParams();
        // Only the top margin is set, to the status bar height; the other margins become zero.
        lpTitleBar.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        layout_titlebar.setLayoutParams(lpTitleBar);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_register:
                // The register screen is opened for a result under this request code.
                // Forget-password below is started without one.
                startActivityForResult(new Intent(this, RegisterActivity.class), 0x101);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                // The account is checked first, so with both fields empty only the account message
                // appears. The password is checked only after that, and a request is sent only
                // when both hold text.
                if (TextUtils.isEmpty(edt_account.getText()))
                {
                    ToastHelper.show(getResources().getString(R.string.login_account_can_not_null));
                }
                else if (TextUtils.isEmpty(edt_password.getText()))
                {
                    ToastHelper.show(getResources().getString(R.string.login_password_can_not_null));
                }
                else
                {
                    httpLogin(Apis.URL_LOGIN);
                }
                break;
        }
    }

    //TODO * 网络请求
    private void httpLogin(String url)
    {
        // If there is no network, the method returns before the progress views are shown, so there
        // is nothing to hide afterwards.
        if (!AppApplication.getInstance().isHasNet)
        {
            ToastHelper.show(getResources().getString(R.string.no_network));
            return;
        }

        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try
        {
            json.put(Apis.MOBILETYPE, Apis.ANDROID);
            json.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The current time in milliseconds is sent as a decimal string, for example
            // "1500000000000".
            json.put(Apis.TIME, System.currentTimeMillis() + "");
            json.put("phone", edt_account.getText().toString());
            json.put("password", edt_password.getText().toString());
            // If any put throws, the error is only printed and the request still goes out with the
            // fields added before it.
            json.put("channelId", AppApplication.getInstance().channelId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(json.toString())
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        Gson gson = new Gson();
                        // The reply is parsed once as the base bean just to read code and msg. It
                        // is parsed again as LoginSuccessBean only on success, to reach the token.
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS))//登录成功
                        {
                            LoginSuccessBean loginSuccessBean = gson.fromJson(s, LoginSuccessBean.class);
                            // Later requests read this token from the application object;
                            // ModifyPasswordActivity, for example, sends it as a header.
                            AppApplication.getInstance().token = loginSuccessBean.getData().getToken();
                            ToastHelper.show(getResources().getString(R.string.login_success));
                            AppApplication.getInstance().isLogin = true;

                            // TODO * 准备自动登录，成功后存储信息
                            SharedPreferences.Editor editor = PreferencesUtil.getEditor(LoginActivity.this, PreferencesUtil.ACCOUNT);
                            editor.putString(PreferencesUtil.PHONE, edt_account.getText().toString());
                            editor.putString(PreferencesUtil.PASSWORD, edt_password.getText().toString());
                            editor.commit();

                            //TODO * 登陆成功 发送刷新事件
                            MessageEvent messageEvent = new MessageEvent(EventBusParam.LOGIN_SUCCESS_REFRESH);
                            // This activity is itself subscribed, so besides refreshing other
                            // subscribers the post also reaches its own onMessageEvent, which
                            // finishes it.
                            EventBus.getDefault().post(messageEvent);

                            // TODO * 设置下次自动登录
                            SharedPreferences.Editor editorAutoLogin = PreferencesUtil.getEditor(LoginActivity.this, PreferencesUtil.ACCOUNT);
                            editorAutoLogin.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, true);
                            editorAutoLogin.commit();

                            LoginActivity.this.finish();
                        }
                        else
                        {
                            // On a non-success code the server's own message is shown, and the
                            // screen stays open for another try.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }

                        // This runs for both branches, so the spinner is cleared even on the
                        // success path after finish() has been requested.
                        progressview.setVisibility(View.INVISIBLE);
                        layout_progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        // The exception is logged, but the user sees only the generic
                        // request-failure text.
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));

                        progressview.setVisibility(View.INVISIBLE);
                        layout_progress.setVisibility(View.GONE);
                    }
                });
    }
}
