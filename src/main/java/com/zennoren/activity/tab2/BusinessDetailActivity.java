/*
 * Shows one business application record fetched by id. onCreate binds the views, registers for bus
 * events and calls initView, which reads the "id" extra and posts the detail request. On success
 * the response is parsed into businessDeatailBean, which fills the text fields and the agent
 * panel, and doState then sets the status icon and colors. The same field gates the taps that open
 * the edit or view form and the progress trace. A token-expired reply clears the stored login
 * data, broadcasts TOKEN_GUOQI and opens login, while an EXIT_MODIFY_BUSINESS event closes this
 * screen.
 */
package com.zennoren.activity.tab2;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.zennoren.R;
import com.zennoren.activity.tab1.NewPlateApplyPersonMessageActivity;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.BusinessDeatailBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.main.FragmentHome;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ImageUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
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

public class BusinessDetailActivity extends FragmentActivity implements View.OnClickListener{

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.img_left)
    ImageView img_left;

    @BindView(R.id.layout_check_and_modifi)
    RelativeLayout layout_check_and_modifi;
    @BindView(R.id.layout_state)
    LinearLayout layout_state;
    @BindView(R.id.processState)
    TextView processState;
    @BindView(R.id.processRemark)
    TextView processRemark;
    @BindView(R.id.applyTime)
    TextView applyTime;
    @BindView(R.id.businessType)
    TextView businessType;
    @BindView(R.id.carPlace)
    TextView carPlace;
    @BindView(R.id.applyType)//号牌业务类型
    TextView applyType;
    @BindView(R.id.proposer)//申请人
    TextView proposer;
    @BindView(R.id.businessNo)//业管号
    TextView businessNo;

    @BindView(R.id.tv_person_null)
    TextView tv_person_null;
    @BindView(R.id.layout_jbr)
    LinearLayout layout_jbr;
    @BindView(R.id.agentName)  //姓名
    TextView agentName;
    @BindView(R.id.agentRole)  //jbr角色
    TextView agentRole;
    @BindView(R.id.agentPhone)  //手机号
    TextView agentPhone;
    @BindView(R.id.img_agentPic)
    ImageView img_agentPic;//头像图片
    @BindView(R.id.agentChatTools)  //聊天工具
    TextView agentChatTools;
    @BindView(R.id.img_state)
    ImageView img_state;

    @BindView(R.id.businessState)
    TextView businessState;

    @BindView(R.id.tv_staus_describe)//申请状态
    TextView tv_staus_describe;
    @BindView(R.id.layout_titlebar)
    LinearLayout layout_titlebar;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;

    /**
     * Holds the last successfully parsed detail response and stays null until onSuccess assigns
     * it. Every tap handler that reads it checks for null first.
     */
    BusinessDeatailBean businessDeatailBean;
    /**
     * Record id taken from the launching intent's "id" extra. It stays null when the extra is
     * missing, and then no request is ever sent.
     */
    String id;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_detail_activity);
        // Binding must follow setContentView, because it looks the views up in that content, and
        // must precede initView, which uses every bound field.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        // Pairs with the unregister in onDestroy. Without this, onMessageEvent never receives
        // EXIT_MODIFY_BUSINESS.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding this destroyed activity and from delivering
        // further events to it.
        EventBus.getDefault().unregister(this);
        // Cancels any pending OkGo request tagged with this activity in httpBussinessDeatail, so
        // no detail callback runs after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Delivered on the main thread, so finish() is called directly. Every message other than
     * EXIT_MODIFY_BUSINESS is ignored, including the TOKEN_GUOQI this activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
        if (messageEvent.getMessage() == EventBusParam.EXIT_MODIFY_BUSINESS){
            finish();
        }
    }

    private void initView() {
        layout_check_and_modifi.setOnClickListener(this);
        //左侧返回键
        img_left.setImageResource(R.drawable.jiantou_left);
        img_left.setVisibility(View.VISIBLE);
        layout_left.setOnClickListener(this);
        //隐藏标题
        tx_title.setVisibility(View.GONE);
        layout_state.setOnClickListener(this);
        findViewById(R.id.img_service).setOnClickListener(this);

        // getExtras() is null when the intent carries no extras. The catch turns the resulting
        // exception into a printed stack trace and leaves id null.
        try {
            id = getIntent().getExtras().getString("id");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without an id, businessDeatailBean stays null, the layout keeps its default texts, and
        // the check/modify and state taps do nothing.
        if (id != null){
            httpBussinessDeatail(Apis.URL_BUSINESS_DETAIL,id);
        }

        // The cast requires layout_titlebar's parent to be a RelativeLayout. The top margin equals
        // the status bar height, so the title bar begins below the status bar area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_titlebar.getLayoutParams();
        params.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        layout_titlebar.setLayoutParams(params);

        //设置业务管理号长按复制
        businessNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(businessNo.getText().toString());
                ToastHelper.show(getResources().getString(R.string.copy_success));
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_check_and_modifi:
                // Reads businessDeatailBean, which is only assigned after a successful detail
                // response; before that the tap does nothing. Update state "1" opens the form for
                // editing (isModify). Any other value opens it for viewing only (isSee). Both
                // cases pass the same order number, page number and zj_type "2".
                if (businessDeatailBean == null){
                    break;
                }
                if (businessDeatailBean.getData().getUpdateState().equals("1")){//可以修改
                    startActivity(new Intent(this, NewPlateApplyPersonMessageActivity.class)
                            .putExtra("orderNo",businessDeatailBean.getData().getOrderNo())
                            .putExtra("pageNo",businessDeatailBean.getData().getPageNo())
                            .putExtra("isModify",true)
                            .putExtra("zj_type","2")
                            .putExtra("ywlxTypeId",businessDeatailBean.getData().getYwlxTypeId()));
                }else {//不可修改
                    startActivity(new Intent(this, NewPlateApplyPersonMessageActivity.class)
                            .putExtra("orderNo",businessDeatailBean.getData().getOrderNo())
                            .putExtra("pageNo",businessDeatailBean.getData().getPageNo())
                            .putExtra("isSee",true)
                            .putExtra("zj_type","2")
                            .putExtra("ywlxTypeId",businessDeatailBean.getData().getYwlxTypeId()));
                }
                break;
            // The customer service chat opens only for a logged-in user; otherwise the tap does
            // nothing. settingId is read from the static FragmentHome.settingid1 at tap time.
            case R.id.img_service:
                if (AppApplication.getInstance().isLogin){
                    ChatParamsBody chatParamsBody = new ChatParamsBody();
                    chatParamsBody.goodsId = "lorrolor_test";//商品编号
                    chatParamsBody.settingId = FragmentHome.settingid1;
                    Lorrolor.getInstance().startChat(this, chatParamsBody);
                }
                break;
            case R.id.layout_state:
                // The progress trace screen is keyed by this record's order number and agent name,
                // so the tap does nothing until the detail is loaded.
                if (businessDeatailBean == null){
                    break;
                }
                startActivity(new Intent(this, ProgressTraceActivity.class)
                .putExtra("orderNo",businessDeatailBean.getData().getOrderNo())
                .putExtra("agentName",businessDeatailBean.getData().getAgentName()));
                break;
        }
    }


    /**
     * Maps the record's state code to the status icon, the processState text color and the
     * businessState text. "0" and "1" both use business_detail_blz, "2" uses business_detail_ybj
     * and "3" uses business_detail_blsz. Any other code changes nothing, so businessState keeps
     * the process state text set in onSuccess. It is called only from onSuccess, after
     * businessDeatailBean was checked to be non-null.
     */
    private void doState(){
        if (businessDeatailBean.getData().getState().equals("0")){//待受理
            img_state.setImageResource(R.drawable.approval_detail_state_dsl);
            processState.setTextColor(Color.parseColor("#1FA4FC"));
            businessState.setText(getResources().getString(R.string.business_detail_blz));
        }else if (businessDeatailBean.getData().getState().equals("1")){//办理中
            img_state.setImageResource(R.drawable.approval_detail_state_blz);
            processState.setTextColor(Color.parseColor("#67C002"));
            businessState.setText(getResources().getString(R.string.business_detail_blz));
        }else if (businessDeatailBean.getData().getState().equals("2")){
            img_state.setImageResource(R.drawable.approval_detail_state_ybj);
            processState.setTextColor(Color.parseColor("#E8BE15"));
            businessState.setText(getResources().getString(R.string.business_detail_ybj));
        }else if (businessDeatailBean.getData().getState().equals("3")){
            img_state.setImageResource(R.drawable.approval_detail_state_jjbl);
            processState.setTextColor(Color.parseColor("#E53E44"));
            businessState.setText(getResources().getString(R.string.business_detail_blsz));
        }
    }

    /**
     * 业务详情--获取
     * @param url
     */
    private void httpBussinessDeatail(String url,String bussinessId) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject params = new JSONObject();
        // If a put throws, the remaining keys are skipped, but the request is still sent with
        // whatever was added before the failure.
        try {
            params.put(Apis.MOBILETYPE, Apis.ANDROID);
            params.put(Apis.VERSION, Utils.getLocalVersionName(this));
            params.put(Apis.TIME, System.currentTimeMillis()+"");
            params.put("id", bussinessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag ties the request to this activity, which cancels it in onDestroy. Every request
        // built with the "cachePostKey" key shares one cache entry.
        PostRequest postRequest = OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(params.toString())
                .headers(headers);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The body is parsed twice: first into BaseHttpBean only to read code and msg,
                // then, on success, into the full BusinessDeatailBean.
                BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)){//请求成功
                    businessDeatailBean = gson.fromJson(s, BusinessDeatailBean.class);
                    if (businessDeatailBean != null) {
                        // businessState first shows the process state text. doState, which runs at
                        // the end, replaces it for state codes "0" to "3".
                        businessState.setText(businessDeatailBean.getData().getProcessState());
                        processState.setText(businessDeatailBean.getData().getProcessState());
                        processRemark.setText(businessDeatailBean.getData().getProcessRemark());
                        applyTime.setText(businessDeatailBean.getData().getApplyTime());
                        tv_orderNo.setText(businessDeatailBean.getData().getOrderNo());
                        //业务类型
                        if (businessDeatailBean.getData().getBusId().equals("1")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_1));
                        }else if (businessDeatailBean.getData().getBusId().equals("2")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_2));
                        }else if (businessDeatailBean.getData().getBusId().equals("3")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_3));
                        }else if (businessDeatailBean.getData().getBusId().equals("4")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_4));
                        }else if (businessDeatailBean.getData().getBusId().equals("5")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_5));
                        }else if (businessDeatailBean.getData().getBusId().equals("6")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_6));
                        }else if (businessDeatailBean.getData().getBusId().equals("7")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_7));
                        }else if (businessDeatailBean.getData().getBusId().equals("8")){
                            businessType.setText(getResources().getString(R.string.business_detail_type_8));
                        }
                        carPlace.setText(businessDeatailBean.getData().getCarPlace());
                        //是否打桥办理
                        if (businessDeatailBean.getData().getYwlxTypeId().equals("1")){
                            applyType.setText(getResources().getString(R.string.business_detail_daqiao_no)+businessDeatailBean.getData().getApplyType());
                        }else if (businessDeatailBean.getData().getYwlxTypeId().equals("2")){
                            applyType.setText(getResources().getString(R.string.business_detail_daqiao_yes)+businessDeatailBean.getData().getApplyType());
                        }

                        proposer.setText(businessDeatailBean.getData().getProposer());
                        businessNo.setText(businessDeatailBean.getData().getBusinessNo());

                        // A null or empty agent name hides the agent panel and shows
                        // tv_person_null instead. Only when a name is present are the picture,
                        // name, role, phone and chat tools filled.
                        if (businessDeatailBean.getData().getAgentName() == null || businessDeatailBean.getData().getAgentName().equals("")){
                            //经办人是否存在
                            tv_person_null.setVisibility(View.VISIBLE);
                            layout_jbr.setVisibility(View.GONE);
                        }else {
                            //经办人是否存在
                            tv_person_null.setVisibility(View.GONE);
                            layout_jbr.setVisibility(View.VISIBLE);
                            //设置头像
                            ImageUtil.httpGetBitmap(BusinessDetailActivity.this,businessDeatailBean.getData().getAgentPic(),img_agentPic);
                            //经办人姓名
                            agentName.setText(businessDeatailBean.getData().getAgentName());
                            agentRole.setText(businessDeatailBean.getData().getAgentRole());//角色
                            agentPhone.setText(getResources().getString(R.string.business_detail_jbr_phone)+businessDeatailBean.getData().getAgentPhone());//电话
                            agentChatTools.setText(businessDeatailBean.getData().getAgentChatTools());//QQ微信名
                        }
                        // Only updateState "1" changes tv_staus_describe; otherwise it keeps its
                        // layout text. The same flag decides in onClick whether the form opens for
                        // editing or for viewing.
                        if (businessDeatailBean.getData().getUpdateState().equals("1")){//可以修改
                            tv_staus_describe.setText(getResources().getString(R.string.business_detail_modifi));
                        }
                        // Must stay after the field assignments so that its businessState text
                        // overrides the one set at the top of this block.
                        doState(); //设置状态
                    }
                }else if(baseHttpBean.getCode().equals(ApiResultCode.TOKEN_GUOQI)){//token 过期
                    //将登录状态保存
                    AppApplication.getInstance().isLogin = false;
                    //清除保存的账号密码
                    SharedPreferences.Editor editor = PreferencesUtil.getEditor(BusinessDetailActivity.this, PreferencesUtil.ACCOUNT);
                    editor.putString(PreferencesUtil.PHONE, "");
                    editor.putString(PreferencesUtil.PASSWORD, "");
                    editor.commit();
                    // A second editor on the same ACCOUNT preferences clears the auto-login flag.
                    // commit writes synchronously, as above.
                    SharedPreferences.Editor autoLoginEditor = PreferencesUtil.getEditor(BusinessDetailActivity.this, PreferencesUtil.ACCOUNT);
                    autoLoginEditor.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                    autoLoginEditor.commit();
                    ToastHelper.show(getResources().getString(R.string.token_guoqi));
                    MessageEvent messageEvent = new MessageEvent(EventBusParam.TOKEN_GUOQI);
                    EventBus.getDefault().post(messageEvent);
                    startActivity(new Intent(BusinessDetailActivity.this,LoginActivity.class));
                }else {//请求失败
                    ToastHelper.show(baseHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Logs the exception message and shows the generic failure toast.
                // businessDeatailBean keeps its earlier value, so if nothing loaded before, the
                // detail-dependent taps stay inactive.
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
            }
        });

    }

}
