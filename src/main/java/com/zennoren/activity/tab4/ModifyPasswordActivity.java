/*
 * Implements the change-password screen. onCreate binds the views and initView sets up the title
 * bar and show/hide toggles. The submit button goes through onClick to checkData, which validates
 * the three fields in a fixed order. Only when every check passes does httpModifyPassword send the
 * old password, the new one and its repeat, with the login token as a header. On a success code
 * the new password replaces the one saved in the ACCOUNT preferences and the screen closes; on any
 * other code or on failure a toast is shown and the screen stays open.
 */
package com.zennoren.activity.tab4;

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
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends FragmentActivity implements View.OnClickListener
{
    //TODO * 初始化基本控件
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edt_password_old)
    EditText edt_password_old;
    @BindView(R.id.checkbox_password_old)
    CheckBox checkbox_password_old;
    @BindView(R.id.edt_password_new)
    EditText edt_password_new;
    @BindView(R.id.checkbox_password_new)
    CheckBox checkbox_password_new;
    @BindView(R.id.edt_password_new_again)
    EditText edt_password_new_again;
    @BindView(R.id.checkbox_password_new_again)
    CheckBox checkbox_password_new_again;
    /**
     * A button used only to hold the initial focus.
     */
    @BindView(R.id.btn_temp)
    Button btn_temp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        initView();
    }

    private void initView()
    {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));

        //TODO * 初始化titlebar
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);

        tx_title.setText(getResources().getString(R.string.user_message_modify_password));
        tx_title.setVisibility(View.VISIBLE);

        // The button is made focusable and takes focus, so none of the three password fields is
        // focused when the screen opens.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();

        // Each of the three checkboxes toggles only its own field: checked shows the text,
        // unchecked masks it. Each one then moves the caret to the end, because changing the
        // transformation method resets it.
        checkbox_password_old.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    edt_password_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    edt_password_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edt_password_old.setSelection(edt_password_old.getText().toString().length());
            }
        });
        // The listener fires only when the state actually changes, so each field's mask is also
        // set directly; all three fields start hidden.
        checkbox_password_old.setChecked(false);
        edt_password_old.setTransformationMethod(PasswordTransformationMethod.getInstance());

        checkbox_password_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    edt_password_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    edt_password_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edt_password_new.setSelection(edt_password_new.getText().toString().length());
            }
        });
        checkbox_password_new.setChecked(false);
        edt_password_new.setTransformationMethod(PasswordTransformationMethod.getInstance());

        checkbox_password_new_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    edt_password_new_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    edt_password_new_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edt_password_new_again.setSelection(edt_password_new_again.getText().toString().length());
            }
        });
        checkbox_password_new_again.setChecked(false);
        edt_password_new_again.setTransformationMethod(PasswordTransformationMethod.getInstance());

        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_left:
                finish();
                break;
            case R.id.btn_submit:
                checkData();
                break;
        }
    }

    /**
     * The first failing rule decides the toast, and no request is sent. For example, old "abc",
     * new "xyz" and repeat "xy" stops at the mismatch check, while old "abc", new "abc" and repeat
     * "abc" reaches the old-equals-new check.
     */
    private void checkData()
    {
        if (TextUtils.isEmpty(edt_password_old.getText()))
        {
            ToastHelper.show(getResources().getString(R.string.modify_password_old_can_not_null));
        }
        else if (TextUtils.isEmpty(edt_password_new.getText()))
        {
            ToastHelper.show(getResources().getString(R.string.modify_password_new_can_not_null));
        }
        else if (TextUtils.isEmpty(edt_password_new_again.getText()))
        {
            ToastHelper.show(getResources().getString(R.string.modify_password_new_again_can_not_null));
        }
        else if (!edt_password_new.getText().toString().equals(edt_password_new_again.getText().toString()))
        {
            ToastHelper.show(getResources().getString(R.string.modify_password_equal_no));
        }
        else if (edt_password_old.getText().toString().equals(edt_password_new.getText().toString())
                || edt_password_old.getText().toString().equals(edt_password_new_again.getText().toString()))
        {
            ToastHelper.show(getResources().getString(R.string.modify_password_old_new_equal_no));
        }
        else
        {
            httpModifyPassword(Apis.URL_UPDATE_PASSWORD);
        }
    }

    //TODO * 网络请求
    private void httpModifyPassword(String url)
    {
        HttpHeaders headers = new HttpHeaders();
        // The token comes from the application object, where LoginActivity stores it after a
        // successful login.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject json = new JSONObject();
        try
        {
            json.put(Apis.MOBILETYPE, Apis.ANDROID);
            json.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The current time in milliseconds is sent as a decimal string.
            json.put(Apis.TIME, System.currentTimeMillis()+"");
            json.put("oldPassword", edt_password_old.getText().toString());
            json.put("newPassword", edt_password_new.getText().toString());
            // The repeated password is sent as well, even though checkData has already confirmed
            // it equals the new one.
            json.put("rePassword", edt_password_new_again.getText().toString());
        }
        catch (JSONException e)
        {
            // A failed put is only printed; the request is still sent with the fields added before
            // it.
            e.printStackTrace();
        }

        OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .headers(headers)
                .upJson(json.toString())
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s,BaseHttpBean.class);
                        // Success is decided only by the code field of the reply, parsed into the
                        // base bean.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS))
                        {
                            ToastHelper.show(getResources().getString(R.string.update_password_success));
                            // The password saved for auto-login follows the change.
                            SharedPreferences.Editor editor = PreferencesUtil.getEditor(ModifyPasswordActivity.this, PreferencesUtil.ACCOUNT);
                            editor.putString(PreferencesUtil.PASSWORD, edt_password_new.getText().toString());
                            editor.commit();
                            // The screen closes only on success, after the new password has been
                            // written.
                            finish();
                        }else{
                            // Any other code shows the server's message, and the screen stays open
                            // so the fields can be corrected.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        super.onError(call, response, e);
                        // On a transport or parse failure the exception message is logged and a
                        // generic failure toast is shown; nothing is saved.
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }
}
