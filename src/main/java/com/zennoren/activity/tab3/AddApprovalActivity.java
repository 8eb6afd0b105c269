/*
 * Collects a new approval's fields and sends them to the server, and provides the static helpers
 * that the detail screen reuses: date picking, the required-field and network check, request JSON
 * building, the POST with its result handling, and the expired-token logout. A save runs onClick,
 * then checkData, then approvalJson (built on commonJson), then httpApproval, whose success
 * callback closes the calling activity and whose expired-token branch calls tokenGuoqi. The
 * helpers keep no fields; they act only on the activity and views passed in, the application
 * singleton, preferences and EventBus.
 */
package com.zennoren.activity.tab3;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增审批: the approval form. The dates come from a date picker and the ports from seven boxes;
 * a saved approval is announced by APPROVAL_REFRESH, which reloads the lists, and the screen closes.
 */
public class AddApprovalActivity extends FragmentActivity implements View.OnClickListener {

    /** The seven ports, in the order of checkbox_1..7; passPort sends their names comma-joined. */
    static final int[] PORTS = {R.string.approval_port_1, R.string.approval_port_2, R.string.approval_port_3,
            R.string.approval_port_4, R.string.approval_port_5, R.string.approval_port_6, R.string.approval_port_7};

    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout_right)
    RelativeLayout layout_right;
    /**
     * Required: checkData refuses the form while this is empty.
     */
    @BindView(R.id.approvalNo)
    EditText approvalNo;
    @BindView(R.id.localLicence)
    EditText localLicence;
    /**
     * Filled only through pickDate; required, like tv_time_end.
     */
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.mainDriverName)
    EditText mainDriverName;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;
    /**
     * Given focus in initView so that no text field holds focus when the form opens.
     */
    @BindView(R.id.btn_temp)
    Button btn_temp;
    /**
     * The labels of these boxes, not PORTS, supply the names sent in passPort, in box order.
     */
    @BindView(R.id.checkbox_1)
    CheckBox checkbox_1;
    @BindView(R.id.checkbox_2)
    CheckBox checkbox_2;
    @BindView(R.id.checkbox_3)
    CheckBox checkbox_3;
    @BindView(R.id.checkbox_4)
    CheckBox checkbox_4;
    @BindView(R.id.checkbox_5)
    CheckBox checkbox_5;
    @BindView(R.id.checkbox_6)
    CheckBox checkbox_6;
    @BindView(R.id.checkbox_7)
    CheckBox checkbox_7;
    @BindView(R.id.edt_hkLicence)
    EditText edt_hkLicence;
    @BindView(R.id.edt_amLicence)
    EditText edt_amLicence;
    @BindView(R.id.edt_driverName1)
    EditText edt_driverName1;
    @BindView(R.id.edt_driverName2)
    EditText edt_driverName2;
    /**
     * Sent as firmName.
     */
    @BindView(R.id.edt_shanghao)
    EditText edt_shanghao;
    /**
     * Sent as innerUnit.
     */
    @BindView(R.id.edt_ncdw)
    EditText edt_ncdw;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_approval_activity);
        // Binding has to follow setContentView, because the fields are looked up in the inflated
        // layout, and initView relies on them being set.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.approval_add_title));
        // Making the button focusable in touch mode lets it take focus ahead of the first
        // EditText.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        tv_time_start.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only layout_left, the two date texts and btn_next get this listener in initView.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_time_start:
            case R.id.tv_time_end:
                // Both date fields share one handler; the tapped view itself receives the picked
                // date.
                pickDate(this, (TextView) v);
                break;
            case R.id.btn_next:
                // With boxes 2 and 5 checked the text is their two labels joined by one comma;
                // with none checked it stays empty, and that is accepted.
                String passPort = "";
                CheckBox[] boxes = {checkbox_1, checkbox_2, checkbox_3, checkbox_4, checkbox_5, checkbox_6, checkbox_7};
                for (CheckBox box : boxes) {
                    if (box.isChecked()) {
                        passPort += (passPort.length() > 0 ? "," : "") + box.getText();
                    }
                }
                // Nothing is sent unless the four required fields are filled and the app reports a
                // network.
                if (checkData(this, approvalNo, mainDriverName, tv_time_start, tv_time_end)) {
                    JSONObject jsonObject = approvalJson(this, passPort, approvalNo, localLicence, edt_hkLicence, edt_amLicence,
                            mainDriverName, edt_driverName1, edt_driverName2, tv_time_start, tv_time_end, edt_shanghao, edt_ncdw);
                    httpApproval(this, Apis.URL_APPROVAL_ADD, jsonObject, R.string.approval_add_success);
                }
                break;
        }
    }

    /**
     * 选择日期: today first, then the picked day as yyyy-MM-dd in the tapped text.
     */
    static void pickDate(Activity activity, final TextView textView) {
        // The dialog opens on today's date, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, hence month + 1: month 0 and day 9 give a text
                // ending in -01-09. Locale.US keeps ASCII digits whatever the device locale is.
                textView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Toasts the first empty required field, or no network; true when the form can be sent.
     */
    static boolean checkData(Activity activity, TextView approvalNo, TextView mainDriverName, TextView start, TextView end) {
        TextView[] views = {approvalNo, mainDriverName, start, end};
        int[] messages = {R.string.approval_no_null, R.string.approval_main_driver_null,
                R.string.approval_start_date_null, R.string.approval_end_date_null};
        // views and messages are parallel arrays, so the first empty field, in the order number,
        // main driver, start, end, decides which toast is shown.
        for (int i = 0; i < views.length; i++) {
            if (TextUtils.isEmpty(views[i].getText())) {
                ToastHelper.show(activity.getResources().getString(messages[i]));
                return false;
            }
        }
        // The network flag is read from the application object, and only after all fields pass.
        if (!AppApplication.getInstance().isHasNet) {
            ToastHelper.show(activity.getResources().getString(R.string.no_network));
            return false;
        }
        return true;
    }

    /**
     * The fields every request has.
     */
    static JSONObject commonJson(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(activity));
            // The current time in milliseconds, sent as a string.
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The common fields plus the approval's own, under the names the list reads back.
     */
    static JSONObject approvalJson(Activity activity, String passPort, TextView approvalNo, TextView localLicence,
                                   TextView hkLicence, TextView amLicence, TextView mainDriverName, TextView driverName1,
                                   TextView driverName2, TextView start, TextView end, TextView firmName, TextView innerUnit) {
        // Starting from commonJson means the platform, version and time fields go with every save.
        JSONObject jsonObject = commonJson(activity);
        try {
            jsonObject.put("approvalNo", approvalNo.getText().toString());
            jsonObject.put("localLicence", localLicence.getText().toString());
            jsonObject.put("hkLicence", hkLicence.getText().toString());
            jsonObject.put("amLicence", amLicence.getText().toString());
            jsonObject.put("mainDriverName", mainDriverName.getText().toString());
            jsonObject.put("driverName1", driverName1.getText().toString());
            jsonObject.put("driverName2", driverName2.getText().toString());
            jsonObject.put("expiryStartDate", start.getText().toString());
            jsonObject.put("expiryEndDate", end.getText().toString());
            jsonObject.put("firmName", firmName.getText().toString());
            jsonObject.put("innerUnit", innerUnit.getText().toString());
            // The ports travel as one comma-joined string, which the detail screen splits back at
            // commas.
            jsonObject.put("passPort", passPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends an add, update or delete. Success toasts, posts APPROVAL_REFRESH and closes the screen;
     * an expired token logs out as the lists do.
     */
    static void httpApproval(final Activity activity, String url, JSONObject jsonObject, final int successMessage) {
        HttpHeaders headers = new HttpHeaders();
        // The session token goes in a header; a TOKEN_GUOQI reply leads to tokenGuoqi.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        // The request is tagged with the activity and uses the same fixed cache key as the other
        // approval requests.
        OkGo.post(url)
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only BaseHttpBean is parsed; its code picks success, expired token, or a
                        // toast of the server's message.
                        BaseHttpBean base = new Gson().fromJson(s, BaseHttpBean.class);
                        if (base.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(activity.getResources().getString(successMessage));
                            // The same callback serves add, update and delete, and only the toast
                            // text differs; the refresh event is posted before the calling screen
                            // is finished.
                            EventBus.getDefault().post(new MessageEvent(EventBusParam.APPROVAL_REFRESH));
                            activity.finish();
                        } else if (base.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {
                            tokenGuoqi(activity);
                        } else {
                            ToastHelper.show(base.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // After a transport failure the screen stays open with its input, so the
                        // user can send again.
                        ToastHelper.show(activity.getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * token 过期: logged out, stored phone and password blanked, no auto login, TOKEN_GUOQI, login.
     */
    static void tokenGuoqi(Activity activity) {
        AppApplication.getInstance().isLogin = false;
        SharedPreferences.Editor editor = PreferencesUtil.getEditor(activity, PreferencesUtil.ACCOUNT);
        editor.putString(PreferencesUtil.PHONE, "");
        editor.putString(PreferencesUtil.PASSWORD, "");
        // commit writes at once; the blanked phone and password leave nothing stored for a later
        // automatic login.
        editor.commit();
        // A second editor on the same ACCOUNT file turns off auto login and is committed
        // separately.
        SharedPreferences.Editor autoLoginEditor = PreferencesUtil.getEditor(activity, PreferencesUtil.ACCOUNT);
        autoLoginEditor.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
        autoLoginEditor.commit();
        ToastHelper.show(activity.getResources().getString(R.string.token_guoqi));
        EventBus.getDefault().post(new MessageEvent(EventBusParam.TOKEN_GUOQI));
        // The calling activity is not finished; the login screen opens on top of it.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
