/*
 * Collects a company's name, code and address plus a contact's name, phone and address for a plate
 * order, then moves on to the car details screen. Intent extras choose the mode: with both pageNo
 * and orderNo present and either isModify or isSee set, the saved values are fetched and written
 * into the six fields. In view mode the fields are locked and Next skips both validation and the
 * server. Otherwise Next checks that every field is filled, posts them, and opens the next screen
 * only if the server reports success. Finish events posted on EventBus close this screen, and
 * requests still running are cancelled when it is destroyed.
 */
package com.zennoren.activity.tab1;

import android.content.Intent;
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

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.NewPlateQueryOfficialBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.main.FragmentHome;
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
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照上牌-填写企业信息
 */
public class NewPlateCompanyMessageActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The views below are filled by ButterKnife.bind in onCreate, so any use before that call
     * finds them null.
     */
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.img_right2)
    ImageView img_right2;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    /**
     * These six fields are checked in this order by doNext, sent by httpQuotaNext and filled by
     * httpQuotaInfo.
     */
    @BindView(R.id.edt_companyName)
    EditText edt_companyName;
    @BindView(R.id.edt_companyCode)
    EditText edt_companyCode;
    @BindView(R.id.edt_companyAddress)
    EditText edt_companyAddress;
    @BindView(R.id.edt_contactName)
    EditText edt_contactName;
    @BindView(R.id.edt_contactTel)
    EditText edt_contactTel;
    @BindView(R.id.edt_contactAddress)
    EditText edt_contactAddress;

    /**
     * Read from the intent extras in initView; each stays null when its extra is missing, and both
     * are passed on to the next screen.
     */
    String pageNo;
    String orderNo;
    /**
     * Bundle.getBoolean gives false for a missing key, so both modes are off unless the caller
     * sets them.
     */
    boolean isModify;
    boolean isSee;
    /**
     * Not used on this screen except to be sent with the form and passed on to the next screen.
     */
    String ywlxTypeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_message_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Registration has to come before any event can close this screen, and it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);//订阅事件
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销事件
        // Requests are tagged with this activity, so this cancels any that are still running and
        // stops their callbacks from touching views that are already gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Runs on the main thread because finish() is a UI call; both exit messages close the screen
     * and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == EventBusParam.EXIT_NEW) {

            finish();
        } else if (event.getMessage() == EventBusParam.BUSINESS_EXIT_SEE) {

            finish();
        }
    }

    private void initView() {

        layout_main.setBackgroundColor(this.getResources().getColor(R.color.white));

        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        layout_left.setOnClickListener(this);

        btn_next.setOnClickListener(this);

        // The button takes focus at start so that none of the edit fields begins with focus.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        img_right2.setOnClickListener(this);
        img_right2.setVisibility(View.VISIBLE);

        // Each extra is read in its own try, so a failure on one read still lets the reads after
        // it run; a missing key just gives null or false without throwing.
        try {
            ywlxTypeId = this.getIntent().getExtras().getString("ywlxTypeId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pageNo = this.getIntent().getExtras().getString("pageNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            orderNo = this.getIntent().getExtras().getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isModify = this.getIntent().getExtras().getBoolean("isModify");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isSee = this.getIntent().getExtras().getBoolean("isSee");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved data is loaded only for an existing order; for example, isModify=false and
        // isSee=false leaves the form empty even when both ids are present.
        if (pageNo != null && orderNo != null && (isModify || isSee)) {
            httpQuotaInfo(Apis.URL_QUOTA_INFO, orderNo, pageNo);
        }
        // Fields are locked straight after the request starts; setText still works on
        // non-focusable fields, so the fetched values still appear.
        if (isSee) {
            doSee();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_left:
                finish();


                break;

            case R.id.btn_next:

                doNext();


                break;


            case R.id.img_right2:


                // When the user is not logged in, a tap on this icon does nothing.
                if (AppApplication.getInstance().isLogin) {

                    ChatParamsBody chatParamsBody = new ChatParamsBody();

                    chatParamsBody.goodsId = "lorrolor_test";
                    chatParamsBody.settingId = FragmentHome.settingid1;
                    Lorrolor.getInstance().startChat(this, chatParamsBody);


                }
                break;

            default:
                break;
        }
    }


    /**
     * Turning off both kinds of focus stops touch and keyboard input, which leaves the fields
     * read-only while they can still show text set from code.
     */
    private void doSee() {
        edt_companyName.setFocusable(false);
        edt_companyName.setFocusableInTouchMode(false);
        edt_companyCode.setFocusable(false);
        edt_companyCode.setFocusableInTouchMode(false);
        edt_companyAddress.setFocusable(false);
        edt_companyAddress.setFocusableInTouchMode(false);
        edt_contactName.setFocusable(false);
        edt_contactName.setFocusableInTouchMode(false);
        edt_contactTel.setFocusable(false);
        edt_contactTel.setFocusableInTouchMode(false);
        edt_contactAddress.setFocusable(false);
        edt_contactAddress.setFocusableInTouchMode(false);
    }


    /**
     * View mode goes straight to the next screen; otherwise only the first empty field gets a
     * message, so with the name filled and the code empty the user sees message_2 and nothing is
     * sent.
     */
    private void doNext() {

        if (isSee) {

            this.startActivity(new Intent(this, NewPlateCarMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", orderNo).putExtra("isModify", isModify).putExtra("isSee", isSee).putExtra("ywlxTypeId", ywlxTypeId));


        } else if (TextUtils.isEmpty(edt_companyName.getText())) {
            ToastHelper.show(this.getResources().getString(R.string.new_plate_company_message_1));
        } else if (TextUtils.isEmpty(edt_companyCode.getText())) {
            ToastHelper.show(this.getResources().getString(R.string.new_plate_company_message_2));
        } else if (TextUtils.isEmpty(edt_companyAddress.getText())) {
            ToastHelper.show(this.getResources().getString(R.string.new_plate_company_message_3));
        } else if (TextUtils.isEmpty(edt_contactName.getText())) {
            ToastHelper.show(this.getResources().getString(R.string.new_plate_company_message_4));
        } else if (TextUtils.isEmpty(edt_contactTel.getText())) {
            ToastHelper.show(this.getResources().getString(R.string.new_plate_company_message_5));
        } else if (TextUtils.isEmpty(edt_contactAddress.getText())) {
            ToastHelper.show(this.getResources().getString(R.string.new_plate_company_message_6));
        } else {

            httpQuotaNext(Apis.URL_QUOTA_NEXT);


        }


    }


    /**
     * Shows the progress overlay, posts the form as JSON with the token header, and hides the
     * overlay again on both success and error.
     */
    private void httpQuotaNext(String URL) {
        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);

        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);


        JSONObject json = new JSONObject();

        // If a put throws, the keys after it are missing from the body, and the request is still
        // sent.
        try {
            json.put(Apis.MOBILETYPE, Apis.ANDROID);
            json.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The time is sent as a decimal string of epoch milliseconds, not as a JSON number.
            json.put(Apis.TIME, System.currentTimeMillis() + "");
            json.put("ywlxTypeId", ywlxTypeId);
            json.put("orderNo", orderNo);
            json.put("companyName", edt_companyName.getText().toString());
            json.put("companyCode", edt_companyCode.getText().toString());
            json.put("companyAddress", edt_companyAddress.getText().toString());
            json.put("contactName", edt_contactName.getText().toString());
            json.put("contactTel", edt_contactTel.getText().toString());
            json.put("contactAddress", edt_contactAddress.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // tag(this) links this request to the cancelTag call in onDestroy.
        OkGo.post(URL)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(json.toString())
                .headers(headers)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {


                        Gson gson = new Gson();
                        // Only the shared code and message are read here; on this path the reply
                        // holds nothing more that the screen uses.
                        BaseHttpBean baseHttpBean = gson.fromJson(result, BaseHttpBean.class);

                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {

                            // isSee is left out because this path runs only when isSee is false.
                            startActivity(new Intent(NewPlateCompanyMessageActivity.this, NewPlateCarMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", orderNo).putExtra("isModify", isModify).putExtra("ywlxTypeId", ywlxTypeId));

                        } else {

                            ToastHelper.show(baseHttpBean.getMsg());
                        }

                        // Runs after either branch, so the overlay also clears when the server
                        // rejects the form.
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Network or parse failures show only a generic message; the detail goes
                        // to the log.
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(NewPlateCompanyMessageActivity.this.getResources().getString(R.string.request_fail));
                        layout_progress.setVisibility(View.GONE);
                        progressview.setVisibility(View.GONE);

                    }
                });


    }

    /**
     * Fetches the saved form for an order without showing the progress overlay, and on a success
     * code copies the six values into the fields.
     */
    private void httpQuotaInfo(String URL, String orderNo, String pageNo) {

        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);


        JSONObject json = new JSONObject();

        try {
            json.put(Apis.MOBILETYPE, Apis.ANDROID);
            json.put(Apis.VERSION, Utils.getLocalVersionName(this));
            json.put(Apis.TIME, System.currentTimeMillis() + "");
            json.put("orderNo", orderNo);
            json.put("pageNo", pageNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.post(URL)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(json.toString())
                .headers(headers)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {

                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(result, BaseHttpBean.class);

                        // The reply is parsed first into the base bean to check its code, and only
                        // on success parsed again into the full bean that holds data.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {

                            // Each setText below reads from the same data object, so a reply that
                            // has the success code but no data object fails at the first line.
                            NewPlateQueryOfficialBean newPlateQueryOfficialBean = gson.fromJson(result, NewPlateQueryOfficialBean.class);


                            edt_companyName.setText(newPlateQueryOfficialBean.getData().getCompanyName());
                            edt_companyCode.setText(newPlateQueryOfficialBean.getData().getCompanyCode());
                            edt_companyAddress.setText(newPlateQueryOfficialBean.getData().getCompanyAddress());
                            edt_contactName.setText(newPlateQueryOfficialBean.getData().getContactName());
                            edt_contactTel.setText(newPlateQueryOfficialBean.getData().getContactTel());
                            edt_contactAddress.setText(newPlateQueryOfficialBean.getData().getContactAddress());

                        } else {

                            ToastHelper.show(baseHttpBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        LogUtil.e(e.getMessage());
                        // A failed fetch leaves the fields as they were, empty for a new form.
                        ToastHelper.show(NewPlateCompanyMessageActivity.this.getResources().getString(R.string.request_fail));


                    }
                });


    }
}
