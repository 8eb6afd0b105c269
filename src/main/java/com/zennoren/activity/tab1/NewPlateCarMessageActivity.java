/*
 * Collects vehicle and driver details for one step of a new-plate application. The form has a main
 * driver with a pass type and a pass number, plus up to two extra driver rows that are inflated
 * into layout_content. On start the screen reads its intent extras and requests the page
 * configuration, which holds the pass-type list; when it reopens a stored order it also requests
 * that order's data, which prefills the form and rebuilds the extra rows. The two replies arrive
 * asynchronously and in either order. In view-only mode the fields are locked and the bottom
 * button only posts an event and closes. Otherwise the bottom button checks the required fields in
 * screen order, posts the whole form as JSON and opens the submit screen with the business number
 * it gets back.
 */
package com.zennoren.activity.tab1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zennoren.activity.tab4.ScaleActivity;
import com.zennoren.adapter.TXZSpinnerAdapterF;
import com.zennoren.adapter.TXZSpinnerAdapterMain;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.BusinessDeatailBean;
import com.zennoren.bean.HelpBean;
import com.zennoren.bean.NewPlatePageInfoBean;
import com.zennoren.bean.NewPlateQueryOfficialBean;
import com.zennoren.bean.TXZBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.main.FragmentHome;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.SoftKeyboardUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ProgressView;
import com.zennoren.view.TXZSpinnerPopWindowsF;
import com.zennoren.view.TXZSpinnerPopWindowsMain;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新上牌 车辆信息
 */
public class NewPlateCarMessageActivity extends FragmentActivity implements View.OnClickListener,
        TXZSpinnerAdapterMain.IOnItemSelectListenerTXZ,
        TXZSpinnerAdapterF.IOnItemSelectListenerTXZ_F{
    /**
     * Bound by ButterKnife.bind in onCreate, so none of these views may be touched before that
     * call.
     */
    @BindView(R.id.layout_titlebar)
    LinearLayout layout_titlebar;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.img_right2)
    ImageView img_right2;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.btn_adddriver)
    Button btn_adddriver;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.progressview)
    ProgressView progressview;
    /**
     * The top-level help icon; each extra-driver row finds its own help icon inside its inflated
     * view.
     */
    @BindView(R.id.img_help) ImageView img_help;
    @BindView(R.id.tv_add_driver) TextView tv_add_driver;
    @BindView(R.id.layout_left) RelativeLayout layout_left;
    /**
     * initView gives this button focus so that no edit field holds focus when the screen first
     * opens.
     */
    @BindView(R.id.btn_temp) Button btn_temp;


    /**
     * Main driver inputs. doNext checks them in this order before any extra row, and httpQuotaInfo
     * overwrites them when a stored order loads.
     */
    @BindView(R.id.edt_carNo) EditText edt_carNo;
    @BindView(R.id.edt_engineNo) EditText edt_engineNo;
    @BindView(R.id.edt_driverName) EditText edt_driverName;
    @BindView(R.id.edt_drivingLicence) EditText edt_drivingLicence;
    @BindView(R.id.edt_fileNumber) EditText edt_fileNumber;
    @BindView(R.id.relativelayout_txz_type) RelativeLayout relativelayout_txz_type;
    @BindView(R.id.tv_txz_type) TextView tv_txz_type; //通行证类型
    /**
     * Required by doNext like the edit fields above, and locked by doSee and by httpQuotaInfo in
     * view mode.
     */
    @BindView(R.id.edt_txzhm) TextView edt_txzhm; //通行证号码

    //是否从暂存或者补充资料进入
    boolean isModify;
    //是否从业务列表的查看进入
    boolean isSee;
    //当前业务编号
    String orderNo;
    //业务类型
    String pageNo;
    //业务类型ID
    String ywlxTypeId;


    /**
     * The main pop-up serves only the main driver's pass type. The "F" pop-up and adapter are
     * shared by every extra-driver row, and IOnItemSelectListenerTXZ_F decides which row receives
     * a pick.
     */
    private TXZSpinnerPopWindowsMain txzSpinnerPopWindowsMain;
    private TXZSpinnerAdapterMain txzSpinnerAdapterMain;
    /**
     * Filled only by a successful httpPageInfo reply and empty until then. httpQuotaNext also
     * searches it to turn a row's displayed pass-type name back into an id.
     */
    private List<TXZBean> txzBeans_Main = new ArrayList<>();

    private TXZSpinnerPopWindowsF txzSpinnerPopWindowsF;
    private TXZSpinnerAdapterF txzSpinnerAdapterF;
    /**
     * Holds the same entries as txzBeans_Main in a separate list for the extra-driver adapter;
     * btn_adddriver shows its first entry as a new row's default.
     */
    private List<TXZBean> txzBeans_F = new ArrayList<>();



    /**
     * Holds the help dialog last built by help(), and onKeyListener dismisses whatever this field
     * refers to. The delete dialogs keep their own local variables and do not use it.
     */
    AlertDialog alertDialog;

    //页面配置信息 包含通行证类型列表
    NewPlatePageInfoBean newPlatePageInfoBean;


    /**
     * help() makes its dialog non-cancelable, so the back key would not close it by itself; this
     * listener dismisses it by hand. Returning false leaves the key event unconsumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN acts, so one press dismisses once rather than for both the down and
            // the up event.
            if(keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN){
                alertDialog.dismiss();
            }
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plate_car_message_activity);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Registered here and unregistered in onDestroy, so EXIT_NEW events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels every request that the three http methods tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any EXIT_NEW event closes this screen; it is delivered on the main thread because of the
        // subscription's thread mode.
        if (event.getMessage() == EventBusParam.EXIT_NEW) {
            finish();
        }
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        tx_title.setVisibility(View.GONE);
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        img_right2.setVisibility(View.VISIBLE);
        img_right2.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_adddriver.setOnClickListener(this);
        img_help.setOnClickListener(this);
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        // Taking focus on a plain button keeps the keyboard from targeting an edit field at start.
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        // Each extra is read in its own try. With no extras at all, getExtras() is null and the
        // exception is caught, so strings stay null and booleans stay false. A missing key gives
        // null or false without throwing.
        try {
            pageNo = getIntent().getExtras().getString("pageNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            orderNo = getIntent().getExtras().getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isModify = getIntent().getExtras().getBoolean("isModify");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isSee = getIntent().getExtras().getBoolean("isSee");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ywlxTypeId = getIntent().getExtras().getString("ywlxTypeId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //调用接口
        if (pageNo != null) {
            // Without pageNo neither request is sent, and both pass-type lists stay empty for the
            // whole life of the screen.
            httpPageInfo(Apis.URL_CONFIG_PAGEINFO, pageNo);
        }
        //如果是新上牌查看进入本界面或者暂存 补充资料进入会有缓存数据
        //调用接口之后才能初始化控件
        if ((isModify || isSee) && orderNo != null && pageNo != null) {
            // Only a stored order is loaded, never a blank one. Both orderNo and pageNo are needed
            // to identify it. Only this callback sets tv_txz_type then; httpPageInfo's leaves it.
            httpQuotaInfo(Apis.URL_QUOTA_INFO, orderNo, pageNo);
        }
        // doSee runs now, before the stored-order reply, so it locks only the main fields. Rows
        // that the reply adds lock themselves inside httpQuotaInfo.
        if (isSee) {
            doSee();
        }

        //通行证类型
        txzSpinnerAdapterMain = new TXZSpinnerAdapterMain(this, txzBeans_Main);
        // The adapters are built on the same list objects that httpPageInfo later appends to.
        txzSpinnerAdapterMain.refreshData(txzBeans_Main,0);
        txzSpinnerPopWindowsMain = new TXZSpinnerPopWindowsMain(this);
        txzSpinnerPopWindowsMain.setAdatper(txzSpinnerAdapterMain);
        txzSpinnerPopWindowsMain.setItemListener(this);
        txzSpinnerAdapterF = new TXZSpinnerAdapterF(this,txzBeans_F);
        txzSpinnerAdapterF.refreshData(txzBeans_F,0);
        txzSpinnerPopWindowsF = new TXZSpinnerPopWindowsF(this);
        txzSpinnerPopWindowsF.setAdatper(txzSpinnerAdapterF);
        txzSpinnerPopWindowsF.setItemListener(this);
        // setOnClickListener also makes the view clickable again. For that reason view mode
        // disables this box only later, in httpQuotaInfo's callback.
        relativelayout_txz_type.setOnClickListener(this);
    }


    //主驾驶人的 select
    NewPlatePageInfoBean.DataBean.PassTypeListBean passTypeListBean_main = new NewPlatePageInfoBean.DataBean.PassTypeListBean();
    //显示通行证pinWindows
    private void showTXZpinWindow_Main(){
        // The pop-up width follows the tapped box, which is measured at click time after layout
        // has run.
        txzSpinnerPopWindowsMain.setWidth(relativelayout_txz_type.getWidth());
        txzSpinnerPopWindowsMain.showAsDropDown(relativelayout_txz_type);
    }

    //通行证 主驾
    @Override
    public void IOnItemSelectListenerTXZ(int position) {
        // position indexes txzBeans_Main. The id and the name go into passTypeListBean_main, which
        // httpQuotaNext sends as passTypeId and passTypeName.
        tv_txz_type.setText(txzBeans_Main.get(position).getName());
        passTypeListBean_main.setId(txzBeans_Main.get(position).getId());
        passTypeListBean_main.setName(txzBeans_Main.get(position).getName());
    }

    //副驾
    //如果有两个驾驶人,选中的值设置到最近一次点开下拉框的那个驾驶人
    @Override
    public void IOnItemSelectListenerTXZ_F(int position) {
        // With no extra rows nothing happens, and with one row every pick goes to that row. With
        // two rows, each row's pass-type box carries a Long tag holding the millis of its last tap
        // or creation, and the larger tag wins; for example, tags 1700 and 1900 send the pick to
        // the second row. Equal tags also go to the second row. Only the displayed name changes
        // here.
        if(layout_content.getChildCount() == 1){ //添加多一个驾驶人
            //第一个添加的驾驶人
            View view0 = layout_content.getChildAt(0);
            TextView tv_txz_type_f = (TextView) view0.findViewById(R.id.tv_txz_type_f);
            tv_txz_type_f.setText(txzBeans_Main.get(position).getName());
        }else if(layout_content.getChildCount() == 2){
            View view0 = layout_content.getChildAt(0);
            RelativeLayout relativelayout_now_modify0 = (RelativeLayout) view0.findViewById(R.id.relativelayout_txz_type_f);
            // Every path that builds a row sets this tag before the row can be tapped, so the cast
            // to Long finds a value.
            long time0 = ((Long)relativelayout_now_modify0.getTag()).longValue();
            //第二个添加的驾驶人
            View view1 = layout_content.getChildAt(1);
            RelativeLayout relativelayout_now_modify1 = (RelativeLayout) view1.findViewById(R.id.relativelayout_txz_type_f);
            long time1 = ((Long)relativelayout_now_modify1.getTag()).longValue();
            //tag记录点开下拉框的时间 时间较新的那个驾驶人就是正在修改的
            if(time0 > time1){
                TextView tv_txz_type_f = (TextView) view0.findViewById(R.id.tv_txz_type_f);
                tv_txz_type_f.setText(txzBeans_Main.get(position).getName());
            }else{
                TextView tv_txz_type_f = (TextView) view1.findViewById(R.id.tv_txz_type_f);
                tv_txz_type_f.setText(txzBeans_Main.get(position).getName());
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_adddriver:
                // Caps the extra rows at two, which matches doNext and httpQuotaNext: both only
                // handle zero, one or two children.
                if (layout_content.getChildCount() == 2) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_check));
                } else {
                    //拿到添加进来的那个View
                    final View view = View.inflate(NewPlateCarMessageActivity.this, R.layout.new_plate_car_message_list_item_normal, null);
                    final TextView tv_n_driver_message = (TextView) view.findViewById(R.id.tv_n_driver_message);
                    ImageView img_help = (ImageView) view.findViewById(R.id.img_help);
                    img_help.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            help();
                        }
                    });
                    // Titles are appended in the same order that rows are added to layout_content,
                    // so entry i labels row i+1.
                    tv_n_driver_messages.add(tv_n_driver_message);
                    Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
                    btn_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion asks for confirmation first. On yes the row leaves the
                            // layout and its title leaves the list together, then the remaining
                            // rows are renumbered; deleting the first of two rows relabels the
                            // other as row 1.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NewPlateCarMessageActivity.this, R.style.Theme_Transparent));
                            View dialogView = LayoutInflater.from(AppApplication.getInstance()).inflate(R.layout.dialog_view_normal, null);
                            builder.setView(dialogView);
                            TextView tv_1 = (TextView) dialogView.findViewById(R.id.tv_1);
                            tv_1.setText(getResources().getString(R.string.new_plate_car_message_is_delete_0));
                            TextView tv_2 = (TextView) dialogView.findViewById(R.id.tv_2);
                            tv_2.setText(getResources().getString(R.string.new_plate_car_message_is_delete));
                            final Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
                            Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
                            final AlertDialog alertDialog = builder.create();
                            //将位于 Window上的 Dialog的padding 全部设置为 0
                            alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
                            alertDialog.show();
                            btn_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            btn_yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    layout_content.removeView(view);
                                    tv_n_driver_messages.remove(tv_n_driver_message);
                                    refresh_tv_n_driver_message();
                                }
                            });
                        }
                    });
                    final RelativeLayout relativelayout_txz_type_f = (RelativeLayout) view.findViewById(R.id.relativelayout_txz_type_f);
                    relativelayout_txz_type_f.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stamping the current time before the shared pop-up opens marks this
                            // row as the newest, so the selection callback writes into it.
                            relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                            SoftKeyboardUtil.hideSoftKeyboard(NewPlateCarMessageActivity.this);
                            txzSpinnerPopWindowsF.setWidth(relativelayout_txz_type_f.getWidth());
                            txzSpinnerPopWindowsF.showAsDropDown(relativelayout_txz_type_f);
                        }
                    });
                    TextView tv_txz_type_f = (TextView) view.findViewById(R.id.tv_txz_type_f);
                    // The new row starts on the first pass type once httpPageInfo has loaded the
                    // list. Before that, or when it failed, the row starts with none.
                    if (!txzBeans_F.isEmpty()) {
                        tv_txz_type_f.setText(txzBeans_F.get(0).getName());
                    }
                    // The row is added, every title is renumbered, and the row is then stamped as
                    // newest, so a pick lands here until another row is tapped.
                    layout_content.addView(view);
                    refresh_tv_n_driver_message();
                    relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                }
                break;
            case R.id.btn_next:
                doNext();
                break;
            case R.id.img_help:
                help();
                break;
            case R.id.img_right2:
                // The chat SDK screen opens only for a logged-in user; otherwise the tap does
                // nothing.
                if (AppApplication.getInstance().isLogin) {
                    //启动客服聊天
                    ChatParamsBody chatParamsBody = new ChatParamsBody();
                    // Fixed chat parameters; the setting id is read from a static field on
                    // FragmentHome.
                    chatParamsBody.goodsId = "lorrolor_test";
                    chatParamsBody.settingId = FragmentHome.settingid1;
                    Lorrolor.getInstance().startChat(NewPlateCarMessageActivity.this, chatParamsBody);
                }
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.relativelayout_txz_type://通行证类型
                SoftKeyboardUtil.hideSoftKeyboard(NewPlateCarMessageActivity.this);
                showTXZpinWindow_Main();
                break;
            default: break;
        }
    }


    //帮助
    private void help() {
        // Neither the back key nor an outside tap cancels this dialog; only btn_know or
        // onKeyListener closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NewPlateCarMessageActivity.this, R.style.Theme_Transparent));
        builder.setCancelable(false);
        View view = View.inflate(NewPlateCarMessageActivity.this, R.layout.dialog_help, null);
        builder.setView(view);
        Button btn_know = (Button) view.findViewById(R.id.btn_know);
        RecyclerView recy_view = (RecyclerView) view.findViewById(R.id.recy_view);
        recy_view.setLayoutManager(new LinearLayoutManager(NewPlateCarMessageActivity.this));
        // A single help entry, with its image decoded from resources each time the dialog opens.
        ArrayList datas = new ArrayList();
        HelpBean helpBean = new HelpBean();
        helpBean.setName(getResources().getString(R.string.gnjsz));
        helpBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help4));
        datas.add(helpBean);
        recy_view.setAdapter(new ViewHoderAdaapters(NewPlateCarMessageActivity.this, datas));
        recy_view.setHasFixedSize(true);
        recy_view.setNestedScrollingEnabled(false);
        // Stored in the field, not a local variable, so that onKeyListener can dismiss this
        // instance.
        alertDialog = builder.create();
        //将位于 Window上的 Dialog的padding 全部设置为 0
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        alertDialog.show();
        alertDialog.setOnKeyListener(onKeyListener);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }



    //如果是新上牌业务来此界面查看 此界面全部不可编辑
    private void doSee() {
        // Clearing both focus flags stops typing into a field while its text stays visible.
        edt_carNo.setFocusable(false);
        edt_carNo.setFocusableInTouchMode(false);
        edt_engineNo.setFocusable(false);
        edt_engineNo.setFocusableInTouchMode(false);
        edt_driverName.setFocusable(false);
        edt_driverName.setFocusableInTouchMode(false);
        edt_drivingLicence.setFocusable(false);
        edt_drivingLicence.setFocusableInTouchMode(false);
        edt_fileNumber.setFocusable(false);
        edt_fileNumber.setFocusableInTouchMode(false);
        tv_add_driver.setClickable(false);
        // Set after initView attached the listener, so the add button stays disabled.
        btn_adddriver.setClickable(false);
        // The button text changes because doNext's view-mode branch only leaves the screen.
        btn_next.setText(getResources().getString(R.string.new_plate_car_message_back));
        edt_txzhm.setFocusable(false);
        edt_txzhm.setFocusableInTouchMode(false);
    }

    //返回 上一页 或者提交数据
    private void doNext() {
        // View mode posts BUSINESS_EXIT_SEE for other screens and closes without checking or
        // sending anything.
        if (isSee) { //返回上一页
            EventBus.getDefault().post(new MessageEvent(EventBusParam.BUSINESS_EXIT_SEE));
            finish();
        } else {
            // Each check stops at the first empty field and shows that field's own toast. The main
            // pass type has no check here; it comes from httpPageInfo's default, from a stored
            // order or from a pick.
            if (TextUtils.isEmpty(edt_carNo.getText())) {
                ToastHelper.show(getResources().getString(R.string.new_plate_car_message_1));
                return;
            }
            if (TextUtils.isEmpty(edt_engineNo.getText())) {
                ToastHelper.show(getResources().getString(R.string.new_plate_car_message_2));
                return;
            }
            if (TextUtils.isEmpty(edt_driverName.getText())) {
                ToastHelper.show(getResources().getString(R.string.new_plate_car_message_4));
                return;
            }
            if (TextUtils.isEmpty(edt_drivingLicence.getText())) {
                ToastHelper.show(getResources().getString(R.string.new_plate_car_message_5));
                return;
            }
            if (TextUtils.isEmpty(edt_fileNumber.getText())) {
                ToastHelper.show(getResources().getString(R.string.new_plate_car_message_6));
                return;
            }
            if (TextUtils.isEmpty(edt_txzhm.getText())) {
                ToastHelper.show(getResources().getString(R.string.car_txzhm_hint));
                return;
            }
            // Extra rows are checked only after all main fields pass. A single row gets the same
            // messages as the first of two rows, and the second row has its own messages.
            if (layout_content.getChildCount() == 0) { //没有多驾驶人
                httpQuotaNext(Apis.URL_QUOTA_COMMIT);
            } else if (layout_content.getChildCount() == 1) { //多一个驾驶人
                View view = layout_content.getChildAt(0);
                EditText edt_driverName = (EditText) view.findViewById(R.id.edt_driverName_f);
                EditText edt_drivingLicence = (EditText) view.findViewById(R.id.edt_drivingLicence_f);
                EditText edt_fileNumber = (EditText) view.findViewById(R.id.edt_fileNumber_f);
                final EditText edt_txzhm = (EditText) view.findViewById(R.id.edt_txzhm_f);
                if (TextUtils.isEmpty(edt_driverName.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_7));
                    return;
                }
                if (TextUtils.isEmpty(edt_drivingLicence.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_8));
                    return;
                }
                if (TextUtils.isEmpty(edt_fileNumber.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_9));
                    return;
                }
                if (TextUtils.isEmpty(edt_txzhm.getText())) {
                    ToastHelper.show(getResources().getString(R.string.car_txzhm_hint1));
                    return;
                }
                httpQuotaNext(Apis.URL_QUOTA_COMMIT);
            } else if (layout_content.getChildCount() == 2) { //两个驾驶人
                // Both rows are looked up before any check runs; the checks then go through row 0
                // completely before row 1.
                View view0 = layout_content.getChildAt(0);
                EditText edt_driverName0 = (EditText) view0.findViewById(R.id.edt_driverName_f);
                EditText edt_drivingLicence0 = (EditText) view0.findViewById(R.id.edt_drivingLicence_f);
                EditText edt_fileNumber0 = (EditText) view0.findViewById(R.id.edt_fileNumber_f);
                EditText edt_txzhm0 = (EditText) view0.findViewById(R.id.edt_txzhm_f);
                View view1 = layout_content.getChildAt(1);
                EditText edt_driverName1 = (EditText) view1.findViewById(R.id.edt_driverName_f);
                EditText edt_drivingLicence1 = (EditText) view1.findViewById(R.id.edt_drivingLicence_f);
                EditText edt_fileNumber1 = (EditText) view1.findViewById(R.id.edt_fileNumber_f);
                EditText edt_txzhm1 = (EditText) view1.findViewById(R.id.edt_txzhm_f);
                if (TextUtils.isEmpty(edt_driverName0.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_7));
                    return;
                }
                if (TextUtils.isEmpty(edt_drivingLicence0.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_8));
                    return;
                }
                if (TextUtils.isEmpty(edt_fileNumber0.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_9));
                    return;
                }
                if (TextUtils.isEmpty(edt_txzhm0.getText())) {
                    ToastHelper.show(getResources().getString(R.string.car_txzhm_hint1));
                    return;
                }
                if (TextUtils.isEmpty(edt_driverName1.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_10));
                    return;
                }
                if (TextUtils.isEmpty(edt_drivingLicence1.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_11));
                    return;
                }
                if (TextUtils.isEmpty(edt_fileNumber1.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_car_message_12));
                    return;
                }
                if (TextUtils.isEmpty(edt_txzhm1.getText())) {
                    ToastHelper.show(getResources().getString(R.string.car_txzhm_hint2));
                    return;
                }
                httpQuotaNext(Apis.URL_QUOTA_COMMIT);
            }
        }
    }

    //提交本页资料 进入下一页
    private void httpQuotaNext(String url){
        // The progress overlay stays visible until onSuccess or onError hides it.
        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);
        HttpHeaders headers = new HttpHeaders();
        // Every request on this screen carries the same token header and the same mobile type, app
        // version and millisecond timestamp fields.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(NewPlateCarMessageActivity.this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            // For a new order orderNo is null, and org.json removes a key that is put with null,
            // so the key is then left out instead of being sent as null.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("carNo", edt_carNo.getText().toString());
            jsonObject.put("engineNo", edt_engineNo.getText().toString());
            jsonObject.put("driverName", edt_driverName.getText().toString());
            jsonObject.put("drivingLicence", edt_drivingLicence.getText().toString());
            jsonObject.put("fileNumber", edt_fileNumber.getText().toString());
            // The main pass type comes from passTypeListBean_main, which httpPageInfo's default,
            // httpQuotaInfo or a pick has last set.
            jsonObject.put("passTypeId", passTypeListBean_main.getId());
            jsonObject.put("passTypeName", passTypeListBean_main.getName());
            jsonObject.put("passNo", edt_txzhm.getText().toString());
            // Missing extra drivers are sent as empty name, licence and file-number strings, while
            // their pass-type and pass-number keys are left out. Keys ending in 1 belong to the
            // first row in layout order and keys ending in 2 to the second.
            if (layout_content.getChildCount() == 0) {
                jsonObject.put("driverName1", "");
                jsonObject.put("drivingLicence1", "");
                jsonObject.put("fileNumber1", "");
                jsonObject.put("driverName2", "");
                jsonObject.put("drivingLicence2", "");
                jsonObject.put("fileNumber2", "");
            } else if (layout_content.getChildCount() == 1) {
                View view = layout_content.getChildAt(0);
                EditText edt_driverName = (EditText) view.findViewById(R.id.edt_driverName_f);
                EditText edt_drivingLicence = (EditText) view.findViewById(R.id.edt_drivingLicence_f);
                EditText edt_fileNumber = (EditText) view.findViewById(R.id.edt_fileNumber_f);
                TextView tv_txz_type_f = (TextView) view.findViewById(R.id.tv_txz_type_f);
                EditText edt_txzhm = (EditText) view.findViewById(R.id.edt_txzhm_f);
                jsonObject.put("driverName1", edt_driverName.getText().toString());
                jsonObject.put("drivingLicence1", edt_drivingLicence.getText().toString());
                jsonObject.put("fileNumber1", edt_fileNumber.getText().toString());
                jsonObject.put("driverName2", "");
                jsonObject.put("drivingLicence2", "");
                jsonObject.put("fileNumber2", "");
                //先获取到tv_txz_type_f 的值 然后手动去比较集合 设置相应的id
                for (int i = 0; i < txzBeans_Main.size(); i++) {
                    // Every entry whose name equals the displayed text writes the keys, so with
                    // duplicate names the last match wins. If nothing matches, for example because
                    // the list never loaded, passTypeId1 and passTypeName1 are absent.
                    if (txzBeans_Main.get(i).getName().equals(tv_txz_type_f.getText().toString())) {
                        jsonObject.put("passTypeId1", txzBeans_Main.get(i).getId());
                        jsonObject.put("passTypeName1", txzBeans_Main.get(i).getName());
                    }
                }
                jsonObject.put("passNo1", edt_txzhm.getText().toString());
            } else if (layout_content.getChildCount() == 2) {
                // The loop index maps to the key suffix: j 0 fills the keys ending in 1 and j 1
                // fills those ending in 2.
                for (int j = 0; j < layout_content.getChildCount(); j++) {
                    View view = layout_content.getChildAt(j);
                    EditText edt_driverName = (EditText) view.findViewById(R.id.edt_driverName_f);
                    EditText edt_drivingLicence = (EditText) view.findViewById(R.id.edt_drivingLicence_f);
                    EditText edt_fileNumber = (EditText) view.findViewById(R.id.edt_fileNumber_f);
                    EditText edt_txzhm = (EditText) view.findViewById(R.id.edt_txzhm_f);
                    if (j == 0) {
                        jsonObject.put("driverName1", edt_driverName.getText().toString());
                        jsonObject.put("drivingLicence1", edt_drivingLicence.getText().toString());
                        jsonObject.put("fileNumber1", edt_fileNumber.getText().toString());
                        TextView tv_txz_type_f = (TextView) layout_content.getChildAt(0).findViewById(R.id.tv_txz_type_f);
                        //先获取到tv_txz_type_f 的值 然后手动去比较集合 设置相应的id
                        for (int i = 0; i < txzBeans_Main.size(); i++) {
                            if (txzBeans_Main.get(i).getName().equals(tv_txz_type_f.getText().toString())) {
                                jsonObject.put("passTypeId1", txzBeans_Main.get(i).getId());
                                jsonObject.put("passTypeName1", txzBeans_Main.get(i).getName());
                            }
                        }
                        jsonObject.put("passNo1", edt_txzhm.getText().toString());
                    } else if (j == 1) {
                        jsonObject.put("driverName2", edt_driverName.getText().toString());
                        jsonObject.put("drivingLicence2", edt_drivingLicence.getText().toString());
                        jsonObject.put("fileNumber2", edt_fileNumber.getText().toString());
                        TextView tv_txz_type_f = (TextView) layout_content.getChildAt(1).findViewById(R.id.tv_txz_type_f);
                        //先获取到tv_txz_type_f 的值 然后手动去比较集合 设置相应的id
                        for (int i = 0; i < txzBeans_Main.size(); i++) {
                            if (txzBeans_Main.get(i).getName().equals(tv_txz_type_f.getText().toString())) {
                                jsonObject.put("passTypeId2", txzBeans_Main.get(i).getId());
                                jsonObject.put("passTypeName2", txzBeans_Main.get(i).getName());
                            }
                        }
                        jsonObject.put("passNo2", edt_txzhm.getText().toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three requests are tagged with this activity, which onDestroy cancels, and they
        // share the cache key "cachePostKey". The body is the JSON text.
        OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString()).headers(headers).execute(new StringCallback() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Gson gson = new Gson();
                // The reply is parsed twice: first as BaseHttpBean to read the code and the
                // message, then as BusinessDeatailBean to read businessNo.
                BaseHttpBean baseHttpBean = gson.fromJson(result, BaseHttpBean.class);
                if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    // businessNo is passed to the submit screen under the extra "businessNo". This
                    // screen is not finished here.
                    startActivity(new Intent(NewPlateCarMessageActivity.this, NewPlateSubmitActivity.class).putExtra("businessNo",
                            gson.fromJson(result, BusinessDeatailBean.class).getData().getBusinessNo()));
                    //通知业务刷新
                    EventBus.getDefault().post(new MessageEvent(EventBusParam.BUSINESS_REFRESH));
                } else {
                    ToastHelper.show(baseHttpBean.getMsg());
                }
                // The overlay is hidden both after success and after a server error code.
                layout_progress.setVisibility(View.GONE);
                progressview.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a transport failure the error is logged and a generic toast is shown. The
                // form is left as typed, so the user can press the button again.
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
                layout_progress.setVisibility(View.GONE);
                progressview.setVisibility(View.GONE);
            }
        });
    }

    //获取缓存单中的数据 缓存单就是 暂存 补资料等等
    private void httpQuotaInfo(String url, String orderNo, String pageNo) {
        // Sends ywlxTypeId, orderNo and pageNo. A successful reply overwrites the main fields and
        // appends one row for each stored extra driver.
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(NewPlateCarMessageActivity.this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("ywlxTypeId", ywlxTypeId);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString()).headers(headers).execute(new StringCallback() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Gson gson = new Gson();
                BaseHttpBean baseHttpBean = gson.fromJson(result, BaseHttpBean.class);
                if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    NewPlateQueryOfficialBean newPlateQueryOfficialBean = gson.fromJson(result, NewPlateQueryOfficialBean.class);
                    // These setText calls replace anything the user typed before the reply
                    // arrived.
                    edt_carNo.setText(newPlateQueryOfficialBean.getData().getCarNo());
                    edt_engineNo.setText(newPlateQueryOfficialBean.getData().getEngineNo());
                    edt_driverName.setText(newPlateQueryOfficialBean.getData().getDriverName());
                    edt_drivingLicence.setText(newPlateQueryOfficialBean.getData().getDrivingLicence());
                    edt_fileNumber.setText(newPlateQueryOfficialBean.getData().getFileNumber());
                    // The saved pass type is what the commit sends back unless another is picked.
                    tv_txz_type.setText(newPlateQueryOfficialBean.getData().getPassTypeName());
                    passTypeListBean_main.setId(newPlateQueryOfficialBean.getData().getPassTypeId());
                    passTypeListBean_main.setName(newPlateQueryOfficialBean.getData().getPassTypeName());
                    edt_txzhm.setText(newPlateQueryOfficialBean.getData().getPassNo());
                    if (isSee) { //如果是此界面查看进入的 通行证类型不能操作
                        relativelayout_txz_type.setClickable(false);
                    }
                    // A row is built only when the stored driverName1 is non-empty, and likewise
                    // for driverName2 further down.
                    if (!newPlateQueryOfficialBean.getData().getDriverName1().equals("")) {
                        //拿到添加进来的那个View
                        final View view = View.inflate(NewPlateCarMessageActivity.this, R.layout.new_plate_car_message_list_item_normal, null);
                        final TextView tv_n_driver_message = (TextView) view.findViewById(R.id.tv_n_driver_message);
                        tv_n_driver_messages.add(tv_n_driver_message);
                        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NewPlateCarMessageActivity.this, R.style.Theme_Transparent));
                                View dialogView = LayoutInflater.from(AppApplication.getInstance()).inflate(R.layout.dialog_view_normal, null);
                                builder.setView(dialogView);
                                TextView tv_1 = (TextView) dialogView.findViewById(R.id.tv_1);
                                tv_1.setText(getResources().getString(R.string.new_plate_car_message_is_delete_0));
                                TextView tv_2 = (TextView) dialogView.findViewById(R.id.tv_2);
                                tv_2.setText(getResources().getString(R.string.new_plate_car_message_is_delete));
                                final Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
                                Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
                                final AlertDialog alertDialog = builder.create();
                                //将位于 Window上的 Dialog的padding 全部设置为 0
                                alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
                                alertDialog.show();
                                btn_no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                btn_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // The list and the layout are updated together, so the
                                        // titles stay in step with the rows before they are
                                        // renumbered.
                                        tv_n_driver_messages.remove(tv_n_driver_message);
                                        layout_content.removeView(view);
                                        refresh_tv_n_driver_message();
                                    }
                                });
                            }

                        });
                        final RelativeLayout relativelayout_txz_type_f = (RelativeLayout) view.findViewById(R.id.relativelayout_txz_type_f);
                        final EditText edt_driverName = (EditText) view.findViewById(R.id.edt_driverName_f);
                        final  EditText edt_drivingLicence = (EditText) view.findViewById(R.id.edt_drivingLicence_f);
                        final EditText edt_fileNumber = (EditText) view.findViewById(R.id.edt_fileNumber_f);
                        final  TextView tv_txz_type_f = (TextView) view.findViewById(R.id.tv_txz_type_f);
                        final  EditText edt_txzhm = (EditText) view.findViewById(R.id.edt_txzhm_f);
                        edt_driverName.setText(newPlateQueryOfficialBean.getData().getDriverName1());
                        edt_drivingLicence.setText(newPlateQueryOfficialBean.getData().getDrivingLicence1());
                        edt_fileNumber.setText(newPlateQueryOfficialBean.getData().getFileNumber1());
                        // Only the name is kept in the row; httpQuotaNext maps it back to an id
                        // through txzBeans_Main.
                        tv_txz_type_f.setText(newPlateQueryOfficialBean.getData().getPassTypeName1());
                        edt_txzhm.setText(newPlateQueryOfficialBean.getData().getPassNo1());
                        layout_content.addView(view);
                        refresh_tv_n_driver_message();
                        relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                        relativelayout_txz_type_f.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                                SoftKeyboardUtil.hideSoftKeyboard(NewPlateCarMessageActivity.this);
                                txzSpinnerPopWindowsF.setWidth(relativelayout_txz_type_f.getWidth());
                                txzSpinnerPopWindowsF.showAsDropDown(relativelayout_txz_type_f);
                            }
                        });
                        // Restamped after the listener is set. The later value is what
                        // IOnItemSelectListenerTXZ_F compares, and row 2, which is built later,
                        // gets an equal or larger stamp.
                        relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                        // In view mode the delete button is hidden and the inputs are locked.
                        // setClickable(false) comes after setOnClickListener, so the pop-up cannot
                        // be opened.
                        if (isSee) {
                            btn_delete.setVisibility(View.GONE);
                            edt_driverName.setFocusable(false);
                            edt_driverName.setFocusableInTouchMode(false);
                            edt_drivingLicence.setFocusable(false);
                            edt_drivingLicence.setFocusableInTouchMode(false);
                            edt_fileNumber.setFocusable(false);
                            edt_fileNumber.setFocusableInTouchMode(false);
                            relativelayout_txz_type_f.setClickable(false);
                            edt_txzhm.setFocusable(false);
                            edt_txzhm.setFocusableInTouchMode(false);
                        }
                    }
                    // The second stored driver gets the same treatment as the first and is
                    // appended after it.
                    if (!newPlateQueryOfficialBean.getData().getDriverName2().equals("")) {
                        //拿到添加进来的那个View
                        final View view = View.inflate(NewPlateCarMessageActivity.this, R.layout.new_plate_car_message_list_item_normal, null);
                        final TextView tv_n_driver_message = (TextView) view.findViewById(R.id.tv_n_driver_message);
                        tv_n_driver_messages.add(tv_n_driver_message);
                        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NewPlateCarMessageActivity.this, R.style.Theme_Transparent));
                                // This confirmation inflates dialog_view with the activity as its
                                // context, while the other delete dialogs inflate
                                // dialog_view_normal from the application context.
                                final View dialogView = View.inflate(NewPlateCarMessageActivity.this, R.layout.dialog_view, null);
                                builder.setView(dialogView);
                                TextView tv_1 = (TextView) dialogView.findViewById(R.id.tv_1);
                                tv_1.setText(getResources().getString(R.string.new_plate_car_message_is_delete_0));
                                TextView tv_2 = (TextView) dialogView.findViewById(R.id.tv_2);
                                tv_2.setText(getResources().getString(R.string.new_plate_car_message_is_delete));
                                Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
                                Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
                                final AlertDialog alertDialog = builder.create();
                                //将位于 Window上的 Dialog的padding 全部设置为 0
                                alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
                                alertDialog.show();
                                btn_no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                btn_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        tv_n_driver_messages.remove(tv_n_driver_message);
                                        layout_content.removeView(view);
                                        refresh_tv_n_driver_message();
                                    }
                                });
                            }
                        });
                        final RelativeLayout relativelayout_txz_type_f = (RelativeLayout) view.findViewById(R.id.relativelayout_txz_type_f);
                        final EditText edt_driverName = (EditText) view.findViewById(R.id.edt_driverName_f);
                        final EditText edt_drivingLicence = (EditText) view.findViewById(R.id.edt_drivingLicence_f);
                        final EditText edt_fileNumber = (EditText) view.findViewById(R.id.edt_fileNumber_f);
                        final TextView tv_txz_type_f = (TextView) view.findViewById(R.id.tv_txz_type_f);
                        final EditText edt_txzhm = (EditText) view.findViewById(R.id.edt_txzhm_f);
                        edt_driverName.setText(newPlateQueryOfficialBean.getData().getDriverName2());
                        edt_drivingLicence.setText(newPlateQueryOfficialBean.getData().getDrivingLicence2());
                        edt_fileNumber.setText(newPlateQueryOfficialBean.getData().getFileNumber2());
                        tv_txz_type_f.setText(newPlateQueryOfficialBean.getData().getPassTypeName2());
                        edt_txzhm.setText(newPlateQueryOfficialBean.getData().getPassNo2());
                        layout_content.addView(view);
                        refresh_tv_n_driver_message();
                        relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                        relativelayout_txz_type_f.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                                SoftKeyboardUtil.hideSoftKeyboard(NewPlateCarMessageActivity.this);
                                txzSpinnerPopWindowsF.setWidth(relativelayout_txz_type_f.getWidth());
                                txzSpinnerPopWindowsF.showAsDropDown(relativelayout_txz_type_f);
                            }
                        });
                        relativelayout_txz_type_f.setTag(System.currentTimeMillis());
                        if (isSee) {
                            btn_delete.setVisibility(View.GONE);
                            edt_driverName.setFocusable(false);
                            edt_driverName.setFocusableInTouchMode(false);
                            edt_drivingLicence.setFocusable(false);
                            edt_drivingLicence.setFocusableInTouchMode(false);
                            edt_fileNumber.setFocusable(false);
                            edt_fileNumber.setFocusableInTouchMode(false);
                            relativelayout_txz_type_f.setClickable(false);
                            edt_txzhm.setFocusable(false);
                            edt_txzhm.setFocusableInTouchMode(false);
                        }
                    }
                } else {
                    // On a server error code the message is shown and nothing is prefilled.
                    ToastHelper.show(baseHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
            }
        });
    }

    /**
     * Titles of the extra-driver rows, in the same order as their views in layout_content.
     */
    ArrayList<TextView> tv_n_driver_messages = new ArrayList<>();

    //刷新tv_n_driver_message
    private void refresh_tv_n_driver_message() {
        // Each label is built as prefix + (i + 1) + suffix; with two rows the labels read 1 and 2.
        // This runs after every add and every delete.
        for (int i = 0; i < tv_n_driver_messages.size(); i++) {
            tv_n_driver_messages.get(i).setText(getResources().getString(R.string.car_message_n_driver_1) + (i + 1) + getResources().getString(R.string.car_message_n_driver_2));
        }
    }


    //获取页面配置信息 初始化通行证类型下拉列表
    private void httpPageInfo(String url, final String pageNo) {
        // Sends only ywlxTypeId and pageNo, without orderNo, and its reply fills the pass-type
        // lists.
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(NewPlateCarMessageActivity.this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("ywlxTypeId", ywlxTypeId);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString()).headers(headers).execute(new StringCallback() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Gson gson = new Gson();
                BaseHttpBean baseHttpBean = gson.fromJson(result, BaseHttpBean.class);
                if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    newPlatePageInfoBean = gson.fromJson(result, NewPlatePageInfoBean.class);
                    //获取通行证下拉列表 默认选中第一个（载入已存的订单时保留其通行证类型）
                    if (!((isModify || isSee) && orderNo != null)) {
                        // The first type is shown as the default only when no stored order is
                        // loading. If a stored order's type was set first by httpQuotaInfo, this
                        // line would otherwise overwrite it. get(0) assumes the server list has at
                        // least one entry.
                        tv_txz_type.setText(newPlatePageInfoBean.getData().getPassTypeList().get(0).getName());
                        passTypeListBean_main.setId(newPlatePageInfoBean.getData().getPassTypeList().get(0).getId());
                        passTypeListBean_main.setName(newPlatePageInfoBean.getData().getPassTypeList().get(0).getName());
                        passTypeListBean_main.setDataFlag(newPlatePageInfoBean.getData().getPassTypeList().get(0).getDataFlag());
                    }
                    // Both lists are appended to, not cleared, and they end up with identical
                    // entries in server order. initView makes only one call per screen.
                    for (int i = 0; i < newPlatePageInfoBean.getData().getPassTypeList().size(); i++) {
                        TXZBean txzBean = new TXZBean();
                        txzBean.setId(newPlatePageInfoBean.getData().getPassTypeList().get(i).getId());
                        txzBean.setName(newPlatePageInfoBean.getData().getPassTypeList().get(i).getName());
                        txzBeans_Main.add(txzBean);
                    }
                    for (int i = 0; i < newPlatePageInfoBean.getData().getPassTypeList().size(); i++) {
                        TXZBean txzBean = new TXZBean();
                        txzBean.setId(newPlatePageInfoBean.getData().getPassTypeList().get(i).getId());
                        txzBean.setName(newPlatePageInfoBean.getData().getPassTypeList().get(i).getName());
                        txzBeans_F.add(txzBean);
                    }
                } else {
                    ToastHelper.show(baseHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
            }
        });
    }

    /**
     * Adapter for the help dialog's list. Each item shows a title and an image, and tapping the
     * image opens ScaleActivity.
     */
    class ViewHoderAdaapters extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<HelpBean> datas;

        public ViewHoderAdaapters(Activity context, ArrayList<HelpBean> datas) {
            this.context = context;
            this.datas = datas;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root is null, so the attach flag has no effect and the XML layout params are not
            // applied; full-width params are therefore set by hand.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_help_list_item, null, true);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHoders(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHoders myViewholder = (ViewHoders) holder;
            myViewholder.tv_name.setText(datas.get(position).getName());
            myViewholder.img.setImageBitmap(datas.get(position).getBitmap());
            myViewholder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewPlateCarMessageActivity.this, ScaleActivity.class);
                    // The bitmap is handed over through the static ScaleActivity.help_bitmap
                    // field, which is set before startActivity; the intent itself carries no
                    // extras.
                    ScaleActivity.help_bitmap = datas.get(position).getBitmap();
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size follows the list passed in, which is one entry when help() builds it.
            return datas.size();
        }

        /**
         * Holds the title and image views of one item, looked up once when the holder is created.
         */
        class ViewHoders extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private ImageView img;

            public ViewHoders(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                img = (ImageView) itemView.findViewById(R.id.img);
            }
        }
    }
}
