/*
 * Collects an applicant's details for one step of a multi-step application; the pageNo extra
 * decides which sections show, and the server supplies the card types, currencies and ports. On
 * create, doIntent reads the extras, shows or hides each section by pageNo and calls httpPageInfo.
 * When isModify or isSee is set, the success of httpPageInfo calls httpQuotaInfo, which refills
 * the form from a saved order. A picture takes this path: add tile or license tile, addImage,
 * camera or album, BasicActivity, a CROP_SUCCESS event, then httpUploadFile, which stores the
 * returned address in urls_HZ, urls_TZS or url_yyzz according to the image type. On next, doNext
 * checks the visible fields in a fixed order and httpQuotaNext posts them, then opens the car or
 * company screen by pageNo; in view mode doNext skips the post and only moves on.
 */
package com.zennoren.activity.tab1;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.zennoren.R;
import com.zennoren.activity.tab4.BasicActivity;
import com.zennoren.activity.tab4.ScaleActivity;
import com.zennoren.adapter.GuQuanSpinerAdapter;
import com.zennoren.adapter.NewPlateCompanySpinerMoneyTypeAdapter;
import com.zennoren.adapter.NewPlateCompanySpinerPapersNameAdapter;
import com.zennoren.bean.ApplyPerMessagePortBean;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.GuQuanBean;
import com.zennoren.bean.HelpBean;
import com.zennoren.bean.MyEntity;
import com.zennoren.bean.NewPlateCompanyMoneyTypeBean;
import com.zennoren.bean.NewPlateCompanyPapersNameBean;
import com.zennoren.bean.NewPlatePageInfoBean;
import com.zennoren.bean.NewPlateQueryOfficialBean;
import com.zennoren.bean.NewPlateSubmitNextBean;
import com.zennoren.bean.UpLoadBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.main.FragmentHome;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ImageUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PhotoUtils;
import com.zennoren.util.SoftKeyboardUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.GuQuanSpinnerPopWindows;
import com.zennoren.view.HKLimitedCompanySpinerMoneyTypePopWindow;
import com.zennoren.view.HKLimitedCompanySpinerPapersNamePopWindow;
import com.zennoren.country.MyGridView;
import com.zennoren.view.MyHorizontalListView;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;
import com.zx.dialoglib.BottomDialog;
import com.zx.dialoglib.SelectPositionCallBack;

import java.io.File;
import java.text.DecimalFormat;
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
 * Implements the three picker callbacks, so the money-type, papers-name and equity pop-ups report
 * the chosen row straight back to this activity. Every view field below is bound by ButterKnife in
 * onCreate and is null until then.
 */
public class NewPlateApplyPersonMessageActivity extends FragmentActivity implements View.OnClickListener, NewPlateCompanySpinerMoneyTypeAdapter.IOnItemSelectListenerMoneyType, NewPlateCompanySpinerPapersNameAdapter.IOnItemSelectListenerPapersName, GuQuanSpinerAdapter.IOnItemSelectListenerGuquan {
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.img_help)
    ImageView img_help;
    @BindView(R.id.img_right2)
    ImageView img_right2;
    @BindView(R.id.relativelayout_papers_name_more)
    RelativeLayout relativelayout_papers_name_more;
    @BindView(R.id.relativelayout_papers_name_single)
    RelativeLayout relativelayout_papers_name_single;
    @BindView(R.id.relativelayout_money_type)
    RelativeLayout relativelayout_money_type;
    @BindView(R.id.tv_papers_name)
    TextView tv_papers_name;
    @BindView(R.id.tv_single_papers_name)
    TextView tv_single_papers_name;
    @BindView(R.id.tv_money_type)
    TextView tv_money_type;
    @BindView(R.id.img_help_zjhm)
    ImageView img_help_zjhm;
    @BindView(R.id.tv_cardNo)
    EditText tv_cardNo;
    @BindView(R.id.tv_regCertificate)
    EditText tv_regCertificate;
    @BindView(R.id.edt_regAmount)
    EditText edt_regAmount;
    @BindView(R.id.edt_lastTax)
    EditText edt_lastTax;
    @BindView(R.id.edt_contactName)
    EditText edt_contactName;
    @BindView(R.id.edt_contactTel)
    EditText edt_contactTel;
    @BindView(R.id.edt_contactAddress)
    EditText edt_contactAddress;
    @BindView(R.id.tv_applyType)
    TextView tv_applyType;
    @BindView(R.id.tv_nasje)
    TextView tv_nasje;
    @BindView(R.id.edt_newplate_name)
    EditText edt_newplate_name;
    @BindView(R.id.edt_newplate_en_name)
    EditText edt_newplate_en_name;
    @BindView(R.id.edt_newplate_Investor_name)
    EditText edt_newplate_Investor_name;
    @BindView(R.id.edt_newplate_Investor_en_name)
    EditText edt_newplate_Investor_en_name;
    @BindView(R.id.tv_guquan_type)
    TextView tv_guquan_type;
    @BindView(R.id.relativelayout_guquan_type)
    RelativeLayout relativelayout_guquan_type;
    @BindView(R.id.gridview)
    MyGridView gridView;
    @BindView(R.id.gridviewHZ)
    MyHorizontalListView gridviewHZ;
    @BindView(R.id.gridviewTZS)
    MyHorizontalListView gridviewTZS;
    @BindView(R.id.img_yyzz)
    ImageView img_yyzz;
    @BindView(R.id.tv_yyzz_center)
    TextView tv_yyzz_center;
    @BindView(R.id.layout_name)
    LinearLayout layout_name;
    @BindView(R.id.layout_investor)
    LinearLayout layout_investor;
    @BindView(R.id.layout_zczsh)
    LinearLayout layout_zczsh;
    @BindView(R.id.layout_zczb)
    LinearLayout layout_zczb;
    @BindView(R.id.layout_yyzz)
    LinearLayout layout_yyzz;
    @BindView(R.id.layout_contact)
    LinearLayout layout_contact;
    @BindView(R.id.layout_ncdw)
    LinearLayout layout_ncdw;
    @BindView(R.id.layout_lastTax)
    LinearLayout layout_lastTax;
    @BindView(R.id.layout_newplate_en_name)
    LinearLayout layout_newplate_en_name;
    @BindView(R.id.layout_currencyType)
    LinearLayout layout_currencyType;
    @BindView(R.id.layout_guquan)
    LinearLayout layout_guquan;
    @BindView(R.id.layout_guquan_parent)
    LinearLayout layout_guquan_parent;
    @BindView(R.id.edt_ncdw)
    EditText edt_ncdw;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    /**
     * Each picker is an adapter plus the pop-up window that shows it, wired once in initView. The
     * papers and money lists are filled later by httpPageInfo; the equity list is fixed in
     * initView.
     */
    private NewPlateCompanySpinerMoneyTypeAdapter hkLimitedCompanySpinerMoneyTypeAdapter;
    private HKLimitedCompanySpinerMoneyTypePopWindow hkLimitedCompanySpinerMoneyTypePopWindow;
    private NewPlateCompanySpinerPapersNameAdapter hkLimitedCompanySpinerPapersNameAdapter;
    private HKLimitedCompanySpinerPapersNamePopWindow hkLimitedCompanySpinerPapersNamePopWindow;
    private GuQuanSpinerAdapter guQuanSpinerAdapter;
    private GuQuanSpinnerPopWindows guQuanSpinnerPopWindows;
    /**
     * Filled in httpPageInfo in the same order as the page info currency list, so one picker
     * position indexes both lists alike.
     */
    private List<NewPlateCompanyMoneyTypeBean> mListMoneyType = new ArrayList<NewPlateCompanyMoneyTypeBean>();
    /**
     * Filled only when the page info returns more than one card type; otherwise it stays empty and
     * the multi-choice row is hidden.
     */
    private List<NewPlateCompanyPapersNameBean> mListPapersName = new ArrayList<NewPlateCompanyPapersNameBean>();
    /**
     * Holds exactly two entries built in initView, yes at index 0 and no at index 1;
     * IOnItemSelectListenerGuquan branches on those positions.
     */
    private List<GuQuanBean> guQuanBeans = new ArrayList<>();
    ViewHoderAdaapters_Port viewHoderAdaapters_Port;
    /**
     * The add tiles are inflated once; the item views are inflated again on every add-tile tap and
     * later filled by the upload that tap starts.
     */
    View view_addHZ;
    View view_addTZS;
    View view_itemHZ;
    View view_itemTZS;
    ImageView img_addHZ;
    ImageView img_addTZS;
    /**
     * Slot 0 of viewsHZ is always the add tile, and uploaded images sit at 1 and up. urls_HZ
     * stays index-aligned with it: urls_HZ[k] belongs to viewsHZ[k + 1].
     */
    ArrayList<View> viewsHZ = new ArrayList<>();
    /**
     * Slot 0 of viewsTZS is always the add tile, and uploaded images sit at 1 and up. urls_TZS stays
     * index-aligned with it: urls_TZS[k] belongs to viewsTZS[k + 1]. Every insert and delete below
     * keeps this pairing.
     */
    ArrayList<View> viewsTZS = new ArrayList<>();
    GridAdapterHZ gridAdapterHZ;
    GridAdapterTZS gridAdapterTZS;
    /**
     * The add tiles and img_yyzz set this before the picker opens, and onMessageEvent reads it
     * again when CROP_SUCCESS arrives, so the most recent tap decides which upload a cropped image
     * feeds.
     */
    private int current_img_type = 0;//0收条，1是通知书，2是营业执照
    /**
     * Rebuilt on each addImage call: row 0 leads to the permission and camera path, row 1 to the
     * album.
     */
    List<MyEntity> list = null;
    /**
     * Shared by both picture adapters, so disableAllItemChoser on either adapter locks the tiles
     * of both grids.
     */
    boolean isAllItemEnable = true;
    /**
     * Uploads insert at index 0, so the newest address comes first; addresses restored from a
     * saved order are appended in their stored order.
     */
    ArrayList<String> urls_HZ = new ArrayList<>();//收条
    ArrayList<String> urls_TZS = new ArrayList<>();//通知书
    /**
     * Rebuilt from arrayList_portTypeListBean as comma-joined values on every submit, and read
     * only inside httpQuotaNext.
     */
    String portTypeId;//表示所选端口类型
    String portTypeName;//表示所选端口名称
    /**
     * Ports currently ticked, in the order they were ticked. The checkbox listener in
     * ViewHoderAdaapters_Port adds and removes entries, and doNext refuses to submit while the
     * list is empty.
     */
    ArrayList<NewPlatePageInfoBean.DataBean.PortTypeListBean> arrayList_portTypeListBean = new ArrayList<>();
    /**
     * Set by a successful httpPageInfo. The port listener, the money picker callback and
     * httpQuotaNext all read it, so they depend on that call having succeeded.
     */
    NewPlatePageInfoBean newPlatePageInfoBean;
    /**
     * One row per page info port, each starting with flag "0"; httpQuotaInfo overwrites the flags
     * by index from the saved order.
     */
    ArrayList<ApplyPerMessagePortBean> applyPerMessagePortBeans = new ArrayList<>();
    boolean isport_only_one = true;// 判断端口是否多选
    /**
     * Address of the uploaded license picture. It stays null until an upload or a saved order sets
     * it, and doNext blocks while the license section is visible and this is null.
     */
    String url_yyzz;
    /**
     * Holds whichever help dialog was built last, so the key listener and the button both dismiss
     * that dialog.
     */
    AlertDialog alertDialog;

    //图片上传
    String receiptPics;
    /**
     * Comma-joined forms of urls_HZ and urls_TZS, reset to the empty string at the start of each
     * submit.
     */
    String noticePics;

    //页面逻辑判断
    String pageNo;
    /**
     * Null for a new application. Modify and view pass in the saved order, and a new application
     * takes the order number returned by the submit when it moves on.
     */
    String orderNo;
    String name;
    String ywlxTypeId;
    /**
     * "2" hides both help icons; in the help dialogs "0" gives one entry, "1" gives two, and any
     * other value gives an empty list.
     */
    String zj_type;

    /**
     * Dismisses the help dialog when the back key goes down. Both help dialogs are built
     * non-cancelable, so without this the back key would not close them. Returning false lets the
     * dialog handle the event as well.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                alertDialog.dismiss();
            }
            return false;

        }
    };

    /**
     * Currency sent on submit. It starts as the first page info entry, then the saved order's
     * currency replaces it in httpQuotaInfo, and the money picker replaces it again on any choice.
     */
    NewPlatePageInfoBean.DataBean.CurrencyTypeListBean currencyTypeListBean = new NewPlatePageInfoBean.DataBean.CurrencyTypeListBean();

    /**
     * True while the equity section is on; doNext then requires at least one uploaded picture in
     * each of the two grids.
     */
    boolean isShowGuquan = false;

    /**
     * Both flags come from the extras. isSee locks the form and turns next into navigation only;
     * either flag makes page info load the saved order.
     */
    boolean isModify;
    boolean isSee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plate_apply_person_message_activity);
        // Binding has to come before initView, which uses the bound views.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Stays registered for the whole life of the screen; onDestroy unregisters it so no event
        // reaches a finished activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the requests this screen started, since each one is tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    //方法名任意，只要保证方法的格式是public、返回值void、参数是MessageEvent，然后加上@Subscribe这个注解就可以了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == EventBusParam.EXIT_NEW) {
            finish();
        } else if (event.getMessage() == EventBusParam.BUSINESS_EXIT_SEE) {
            finish();
        } else if (event.getMessage() == EventBusParam.CROP_SUCCESS) {
            // The image itself comes through the static BasicActivity.uri_result, not the event.
            // The current_img_type field picks where it is uploaded, so the tile tapped last
            // decides. A type other than 0, 1 or 2 uploads nothing.
            if (BasicActivity.uri_result != null) {
                if (current_img_type == 0) {
                    // Each branch passes its type on, and httpUploadFile keeps that value for its
                    // callbacks even if the field changes later.
                    httpUploadFile(Apis.URL_UPLOAD_FILE, Utils.uriToFile(BasicActivity.uri_result, AppApplication.getInstance()).toString(), 0);
                } else if (current_img_type == 1) {
                    httpUploadFile(Apis.URL_UPLOAD_FILE, Utils.uriToFile(BasicActivity.uri_result, AppApplication.getInstance()).toString(), 1);
                } else if (current_img_type == 2) {
                    httpUploadFile(Apis.URL_UPLOAD_FILE, Utils.uriToFile(BasicActivity.uri_result, AppApplication.getInstance()).toString(), 2);
                }
            }
        }
    }

    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        layout_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        img_help.setOnClickListener(this);
        img_right2.setOnClickListener(this);
        img_right2.setVisibility(View.VISIBLE);

        // Focus moves to btn_temp, so no text field holds focus when the screen opens.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();

        // The single-type label starts with a hint; httpPageInfo replaces it when exactly one card
        // type comes back.
        tv_single_papers_name.setText(getResources().getString(R.string.hk_limited_company_papers_name_hint));

        img_help_zjhm.setOnClickListener(this);

        // The pickers are built over the still empty lists; httpPageInfo fills mListMoneyType and
        // mListPapersName later.
        hkLimitedCompanySpinerMoneyTypeAdapter = new NewPlateCompanySpinerMoneyTypeAdapter(this, mListMoneyType);
        hkLimitedCompanySpinerMoneyTypeAdapter.refreshData(mListMoneyType, 0);
        hkLimitedCompanySpinerMoneyTypePopWindow = new HKLimitedCompanySpinerMoneyTypePopWindow(this);
        hkLimitedCompanySpinerMoneyTypePopWindow.setAdatper(hkLimitedCompanySpinerMoneyTypeAdapter);
        hkLimitedCompanySpinerMoneyTypePopWindow.setItemListener(this);

        hkLimitedCompanySpinerPapersNameAdapter = new NewPlateCompanySpinerPapersNameAdapter(this, mListPapersName);
        hkLimitedCompanySpinerPapersNameAdapter.refreshData(mListPapersName, 0);
        hkLimitedCompanySpinerPapersNamePopWindow = new HKLimitedCompanySpinerPapersNamePopWindow(this);
        hkLimitedCompanySpinerPapersNamePopWindow.setAdatper(hkLimitedCompanySpinerPapersNameAdapter);
        hkLimitedCompanySpinerPapersNamePopWindow.setItemListener(this);

        // Equity options are fixed here: id "0" for yes at index 0, id "1" for no at index 1.
        GuQuanBean bean1 = new GuQuanBean();
        bean1.setId("0");
        bean1.setName(getResources().getString(R.string.guquan_yes));
        GuQuanBean bean2 = new GuQuanBean();
        bean2.setId("1");
        bean2.setName(getResources().getString(R.string.guquan_no));
        guQuanBeans.add(bean1);
        guQuanBeans.add(bean2);
        guQuanSpinerAdapter = new GuQuanSpinerAdapter(this, guQuanBeans);
        guQuanSpinerAdapter.refreshData(guQuanBeans, 0);
        guQuanSpinnerPopWindows = new GuQuanSpinnerPopWindows(this);
        guQuanSpinnerPopWindows.setAdatper(guQuanSpinerAdapter);
        guQuanSpinnerPopWindows.setItemListener(this);

        relativelayout_money_type.setOnClickListener(this);
        relativelayout_papers_name_more.setOnClickListener(this);
        relativelayout_guquan_type.setOnClickListener(this);
        img_yyzz.setOnClickListener(this);
        img_help.setOnClickListener(this);

        viewHoderAdaapters_Port = new ViewHoderAdaapters_Port();
        gridView.setAdapter(viewHoderAdaapters_Port);

        // The form starts with equity set to no, which matches isShowGuquan starting false.
        tv_guquan_type.setText(getResources().getString(R.string.guquan_no));

        // Add tile for the first picture grid; it stays at slot 0 of viewsHZ.
        view_addHZ = View.inflate(this, R.layout.feedback_img_add, null);
        img_addHZ = (ImageView) view_addHZ.findViewById(R.id.img_add);
        img_addHZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current_img_type = 0;
                addImage();
                view_itemHZ = null;
                view_itemHZ = View.inflate(NewPlateApplyPersonMessageActivity.this, R.layout.feedback_img_item, null);
            }
        });
        viewsHZ.add(view_addHZ);
        gridAdapterHZ = new GridAdapterHZ();
        gridviewHZ.setAdapter(gridAdapterHZ);

        // Same set-up for the second grid: its add tile sits at slot 0 of viewsTZS, and a tap sets
        // type 1 and inflates a fresh view_itemTZS.
        view_addTZS = View.inflate(this, R.layout.feedback_img_add, null);
        img_addTZS = (ImageView) view_addTZS.findViewById(R.id.img_add);
        img_addTZS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current_img_type = 1;
                addImage();
                view_itemTZS = null;
                view_itemTZS = View.inflate(NewPlateApplyPersonMessageActivity.this, R.layout.feedback_img_item, null);
            }
        });
        viewsTZS.add(view_addTZS);
        gridAdapterTZS = new GridAdapterTZS();
        gridviewTZS.setAdapter(gridAdapterTZS);

        // doIntent runs last because it uses the adapters and grids set up above; doSee, for one,
        // locks both picture adapters.
        doIntent();
    }


    /**
     * 添加图片
     */
    private void addImage() {
        // Two options: position 0 asks for storage and camera permission and then takes a photo,
        // position 1 opens the album through PhotoUtils. Both results come back through
        // onActivityResult.
        list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MyEntity myEntity = new MyEntity();
            if (i == 0) {
                myEntity.name = "拍照";
                list.add(myEntity);
            } else if (i == 1) {
                myEntity.name = "相册";
                list.add(myEntity);
            }
        }
        new BottomDialog<>(NewPlateApplyPersonMessageActivity.this, list, new SelectPositionCallBack() {
            @Override
            public void selectPosition(int position) {
                if (position == 0) {
                    requestSdPermission();
                } else if (position == 1) {
                    PhotoUtils.aldumPhoto(NewPlateApplyPersonMessageActivity.this);
                }
            }
        }).show();
    }


    private void doIntent() {
        // Each extra is read in its own try block. A missing bundle or key then leaves only that
        // field at its default, null or false, and the remaining extras are still read.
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
            name = getIntent().getExtras().getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            zj_type = getIntent().getExtras().getString("zj_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ywlxTypeId = getIntent().getExtras().getString("ywlxTypeId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For "2" both help icons are hidden; help() and help_zjhm() would only build an empty
        // list for that value.
        if (zj_type != null) {
            if (zj_type.equals("2")) {
                img_help.setVisibility(View.GONE);
                img_help_zjhm.setVisibility(View.GONE);
            }
        }

        // View mode locks the inputs right away, before any data has arrived.
        if (isSee) {
            doSee();
        }

        // Only a new application, neither modified nor viewed, gets the prompt text on the license
        // tile.
        if (!isSee) {
            if (!isModify) {
                tv_yyzz_center.setText(getResources().getString(R.string.yyzz_center));
            }
        }

        // Page info is requested before the sections below are toggled, but its reply arrives
        // later. The toggles here therefore apply first, and httpQuotaInfo can still hide or show
        // sections afterwards.
        httpPageInfo(Apis.URL_CONFIG_PAGEINFO, pageNo);

        // With pageNo null none of the blocks below runs, and every section keeps the visibility
        // it was inflated with.
        if (pageNo != null) {
            // Pages 1-4 to 1-7, 2-11 to 2-13 and 2-15 ask for the name pair, and every other page
            // asks for the investor pair. For example, "2-14" is not listed, so it shows the
            // investor pair.
            if (pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7") || pageNo.equals("2-11")
                    || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-15")) {
                layout_name.setVisibility(View.VISIBLE);
                layout_investor.setVisibility(View.GONE);
            } else {
                layout_name.setVisibility(View.GONE);
                layout_investor.setVisibility(View.VISIBLE);
            }
        }

        if (pageNo != null) {
            // Only these six codes show the registration certificate. For example, "1-1-1" shows
            // it and "1-2-8" hides it.
            if (pageNo.equals("1-1-1") || pageNo.equals("1-2-7") || pageNo.equals("1-3-13") || pageNo.equals("2-8-17") || pageNo.equals("2-9-23") || pageNo.equals("2-10-29")) {
                layout_zczsh.setVisibility(View.VISIBLE);
            } else {
                layout_zczsh.setVisibility(View.GONE);
            }
        }

        if (pageNo != null) {
            // Registered capital is hidden for 1-4 to 1-7, 2-11 to 2-15 and 3-16 to 3-18, and
            // shown for every other page, such as "1-1-1".
            if (pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7") || pageNo.equals("2-11")
                    || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                    || pageNo.equals("2-15") || pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18")) {
                layout_zczb.setVisibility(View.GONE);
            } else {
                layout_zczb.setVisibility(View.VISIBLE);
            }
        }

        if (pageNo != null) {
            // Same list as the capital check but without "3-18", so "3-18" hides capital yet keeps
            // the last-tax field. Where the field shows and ywlxTypeId is "2", its label switches
            // to the nsje2 text.
            if (pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7") || pageNo.equals("2-11")
                    || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                    || pageNo.equals("2-15") || pageNo.equals("3-16") || pageNo.equals("3-17")) {
                layout_lastTax.setVisibility(View.GONE);
            } else {
                layout_lastTax.setVisibility(View.VISIBLE);
                if (ywlxTypeId.equals("2")) {
                    tv_nasje.setText(getResources().getString(R.string.nsje2));
                }
            }
        }

        if (pageNo != null) {
            // The contact fields appear exactly where capital is hidden, and the equity block
            // appears exactly where capital shows. So "1-4" has contact on and equity off, and
            // "1-1-1" has the reverse.
            if (pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7") || pageNo.equals("2-11")
                    || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                    || pageNo.equals("2-15") || pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18")) {
                layout_contact.setVisibility(View.VISIBLE);
            } else {
                layout_contact.setVisibility(View.GONE);
            }
        }

        if (pageNo != null) {
            if (pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7") || pageNo.equals("2-11")
                    || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                    || pageNo.equals("2-15") || pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18")) {
                layout_guquan_parent.setVisibility(View.GONE);
            } else {
                layout_guquan_parent.setVisibility(View.VISIBLE);
            }
        }


        // Only 3-16 to 3-18 ask for the license picture. Traced through all the blocks, "3-18"
        // ends with investor, last tax, contact and license on, and name, certificate, capital,
        // equity and ncdw off.
        if (pageNo != null) {
            if (pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18")) {
                layout_yyzz.setVisibility(View.VISIBLE);
            } else {
                layout_yyzz.setVisibility(View.GONE);
            }
        }

        if (pageNo != null) {
            // The ncdw field follows the same page list as the name pair.
            if (pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7") || pageNo.equals("2-11")
                    || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-15")) {
                layout_ncdw.setVisibility(View.VISIBLE);
            } else {
                layout_ncdw.setVisibility(View.GONE);
            }
        }

    }

    //查看模式下禁止编辑
    private void doSee() {
        // Text fields are made unfocusable, so they take no typing. The picker rows and the
        // license tile stop taking clicks, and both picture grids are locked through the shared
        // flag.
        relativelayout_papers_name_more.setClickable(false);
        tv_cardNo.setFocusable(false);
        tv_cardNo.setFocusableInTouchMode(false);
        tv_regCertificate.setFocusable(false);
        tv_regCertificate.setFocusableInTouchMode(false);
        relativelayout_money_type.setClickable(false);
        edt_regAmount.setFocusable(false);
        edt_regAmount.setFocusableInTouchMode(false);
        edt_lastTax.setFocusable(false);
        edt_lastTax.setFocusableInTouchMode(false);
        edt_contactName.setFocusable(false);
        edt_contactName.setFocusableInTouchMode(false);
        edt_contactTel.setFocusable(false);
        edt_contactTel.setFocusableInTouchMode(false);
        edt_contactAddress.setFocusable(false);
        edt_contactAddress.setFocusableInTouchMode(false);
        edt_newplate_name.setFocusable(false);
        edt_newplate_name.setFocusableInTouchMode(false);
        edt_newplate_en_name.setFocusable(false);
        edt_newplate_en_name.setFocusableInTouchMode(false);
        edt_newplate_Investor_name.setFocusable(false);
        edt_newplate_Investor_name.setFocusableInTouchMode(false);
        edt_newplate_Investor_en_name.setFocusable(false);
        edt_newplate_Investor_en_name.setFocusableInTouchMode(false);
        relativelayout_guquan_type.setClickable(false);
        // Either call alone would lock both grids, since the two adapters share isAllItemEnable
        // and each refreshes both.
        gridAdapterHZ.disableAllItemChoser();
        gridAdapterTZS.disableAllItemChoser();
        img_yyzz.setClickable(false);
        edt_ncdw.setFocusable(false);
        edt_ncdw.setFocusableInTouchMode(false);
    }


    /**
     * 准备提交数据
     */
    private void doNext() {
        // In view mode nothing is checked or sent. The same page list as httpQuotaNext picks the
        // next screen, and the existing orderNo and isSee are passed on.
        if (isSee) {
            if (pageNo != null) {
                if (pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18") || pageNo.equals("2-11") || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                        || pageNo.equals("2-15")
                        || pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7")
                        ) {
                    // Pages 1-4 to 1-7, 2-11 to 2-15 and 3-16 to 3-18 go to the car screen; all
                    // others go to the company screen.
                    startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, NewPlateCarMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", orderNo).putExtra("isModify", isModify).putExtra("isSee", isSee).putExtra("ywlxTypeId", ywlxTypeId));
                } else {
                    startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, NewPlateCompanyMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", orderNo).putExtra("isModify", isModify).putExtra("isSee", isSee).putExtra("ywlxTypeId", ywlxTypeId));
                }
            }
        } else {
            //多种证件时需选择证件类型
            if (relativelayout_papers_name_more.getVisibility() == View.VISIBLE) {
                // The multi-type row keeps showing the select-please prompt until a type is
                // picked, so matching text means nothing was chosen.
                if (tv_papers_name.getText().toString().equals(getResources().getString(R.string.select_please))) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_10));
                    return;
                }
            }

            // The checks run in this order and stop at the first failure, so the user sees one
            // toast at a time. Most checks apply only while their section is visible.
            if (TextUtils.isEmpty(tv_cardNo.getText())) {
                ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_1));
                return;
            }


            if (layout_name.getVisibility() == View.VISIBLE) {
                // Either name is enough; only both being empty is rejected.
                if (TextUtils.isEmpty(edt_newplate_name.getText()) && TextUtils.isEmpty(edt_newplate_en_name.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_13));
                    return;
                }
            }

            if (layout_investor.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(edt_newplate_Investor_name.getText()) && TextUtils.isEmpty(edt_newplate_Investor_en_name.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_14));
                    return;
                }

                if (pageNo != null) {
                    if (pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18")) {
                        // On 3-16 to 3-18 the investor name must contain the bxbh_company text,
                        // tested as a plain substring.
                        if (!edt_newplate_Investor_name.getText().toString().contains(getResources().getString(R.string.bxbh_company))) {
                            ToastHelper.show(getResources().getString(R.string.bxbh_company_toast));
                            return;
                        }
                    }
                }
            }


            if (layout_zczsh.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(tv_regCertificate.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_3));
                    return;
                }
            }

            if (layout_zczb.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(edt_regAmount.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_4));
                    return;
                }
            }


            if (layout_lastTax.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(edt_lastTax.getText())) {
                    // The message for an empty tax field follows the same ywlxTypeId "2" switch as
                    // its label in doIntent.
                    if (ywlxTypeId.equals("2")) {
                        ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_15));
                    } else {
                        ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_5));
                    }
                    return;
                }
            }


            //判断是否选择端口
            if (arrayList_portTypeListBean.size() == 0) {
                // Ports are counted only through the checkbox listener, so a form with no ticked
                // row stops here.
                ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_12));
                return;
            }

            if (layout_ncdw.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(edt_ncdw.getText())) {
                    ToastHelper.show(getResources().getString(R.string.ncdw_toast));
                    return;
                }
            }


            if (layout_guquan_parent.getVisibility() == View.VISIBLE) {
                //选择了股权时需上传图片
                if (isShowGuquan) {
                    // The check reads the url lists, not the tiles, so the add tile does not
                    // count. A picture still uploading has no address yet and does not count
                    // either.
                    if (urls_HZ.size() == 0) {
                        ToastHelper.show(getResources().getString(R.string.guquan_hz_toast));
                        return;
                    }
                    if (urls_TZS.size() == 0) {
                        ToastHelper.show(getResources().getString(R.string.guquan_tzs_toast));
                        return;
                    }
                }

            }

            if (layout_yyzz.getVisibility() == View.VISIBLE) {
                // Only an uploaded address counts; a license picture still uploading leaves this
                // null.
                if (url_yyzz == null) {
                    ToastHelper.show(getResources().getString(R.string.yyzz_toast));
                    return;
                }
            }


            if (layout_contact.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(edt_contactName.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_7));
                    return;
                }
                if (TextUtils.isEmpty(edt_contactTel.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_8));
                    return;
                }
                if (TextUtils.isEmpty(edt_contactAddress.getText())) {
                    ToastHelper.show(getResources().getString(R.string.new_plate_apply_person_message_9));
                    return;
                }
            }

            // All visible checks passed. The form is posted, and the move to the next screen
            // happens in the reply.
            httpQuotaNext(Apis.URL_QUOTA_NEXT);
        }


    }


    /**
     * 上传图片
     *
     * @param url
     * @param filePath
     * @param current_img_type
     */
    private void httpUploadFile(String url, String filePath, int current_img_type) {
        // Clears the license tile's center text whatever the upload type, so old percent text does
        // not stay there.
        tv_yyzz_center.setText(null);
        // This upload keeps the item views of the add-tile click that started it; a later click
        // replaces the fields while it is in flight.
        final View view_itemHZ = this.view_itemHZ;
        final View view_itemTZS = this.view_itemTZS;
        // No token is put into these headers, unlike the JSON requests on this screen.
        HttpHeaders headers = new HttpHeaders();
        File file = new File(filePath);
        // Multipart post with the file under the Apis.FILENAME field; the tag lets onDestroy
        // cancel it.
        PostRequest postRequest = OkGo.post(url)
                .tag(this)
                .isMultipart(true)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(Apis.FILENAME, file);
        postRequest.headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response resp) {
                        // 请求成功
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
                        // The body is parsed twice: first for code and message, then as UpLoadBean
                        // for the address once the code equals REQUEST_SUCCESS.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            UpLoadBean upLoadBean = gson.fromJson(body, UpLoadBean.class);
                            // The parameter current_img_type hides the field of the same name. The
                            // grid filled is therefore the one chosen when this upload started,
                            // even if the field has changed since.
                            if (current_img_type == 0) {
                                // Only a non-empty address is recorded; an empty one leaves both
                                // lists as they were, so no blank tile appears.
                                if (!upLoadBean.getData().getOssobj_url().equals("") && upLoadBean.getData().getOssobj_url() != null) {
                                    // The address goes to urls_HZ[0] and the tile to viewsHZ[1],
                                    // right after the add tile, so the pairing holds. For example,
                                    // urls [a] and views [add, A] become [b, a] and [add, B, A].
                                    urls_HZ.add(0, upLoadBean.getData().getOssobj_url());
                                    // Fills the item view of the add-tile click that started
                                    // this upload.
                                    ImageView view = (ImageView) view_itemHZ.findViewById(R.id.img);
                                    ImageUtil.httpGetBitmapPicasso(NewPlateApplyPersonMessageActivity.this, upLoadBean.getData().getOssobj_url(), view, R.drawable.upload_temp_small);
                                    viewsHZ.add(1, view_itemHZ);
                                    gridAdapterHZ.notifyDataSetChanged();
                                }

                            } else if (current_img_type == 1) {
                                // Same insert for the second grid: the address goes to urls_TZS[0]
                                // and the tile to viewsTZS[1].
                                if (!upLoadBean.getData().getOssobj_url().equals("") && upLoadBean.getData().getOssobj_url() != null) {
                                    urls_TZS.add(0, upLoadBean.getData().getOssobj_url());
                                    // Fills the item view of the add-tile click that started
                                    // this upload.
                                    ImageView view = (ImageView) view_itemTZS.findViewById(R.id.img);
                                    ImageUtil.httpGetBitmapPicasso(NewPlateApplyPersonMessageActivity.this, upLoadBean.getData().getOssobj_url(), view, R.drawable.upload_temp_small);
                                    viewsTZS.add(1, view_itemTZS);
                                    gridAdapterTZS.notifyDataSetChanged();
                                }

                            } else if (current_img_type == 2) {
                                if (!upLoadBean.getData().getOssobj_url().equals("") && upLoadBean.getData().getOssobj_url() != null) {
                                    // The license keeps one address; a new upload replaces the
                                    // previous address and the picture shown on img_yyzz.
                                    url_yyzz = upLoadBean.getData().getOssobj_url();
                                    ImageUtil.httpGetBitmapPicasso(NewPlateApplyPersonMessageActivity.this, upLoadBean.getData().getOssobj_url(), img_yyzz, R.drawable.yyzz_temp);

                                }
                            }
                        } else {
                            // A code other than REQUEST_SUCCESS shows the server message and
                            // records nothing.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed upload only logs and shows the generic failure toast; no tile
                        // or address is added.
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        try {
                            // Progress is a fraction from 0 to 1, and DecimalFormat("0") rounds
                            // the percent to a whole number. For example, 0.456 gives 45.6 and
                            // shows "46%".
                            String format = new DecimalFormat("0").format(progress * 100) + "%";
                            // The percent goes to the center label of this upload's own tile, or
                            // to the license tile for type 2.
                            if (current_img_type == 2) {
                                tv_yyzz_center.setText(format);
                            } else if (current_img_type == 1) {
                                TextView tv_center = (TextView) view_itemTZS.findViewById(R.id.tv_center);
                                tv_center.setText(format);
                            } else if (current_img_type == 0) {
                                TextView tv_center = (TextView) view_itemHZ.findViewById(R.id.tv_center);
                                tv_center.setText(format);
                            }
                            // This toast fires when the upload progress reaches 1.0, before the
                            // server reply is handled in onSuccess.
                            if (progress == 1.0) {
                                ToastHelper.show(getResources().getString(R.string.upload_success));
                            }
                        } catch (Exception e) {
                            // Any exception while updating a label is only printed, so the upload
                            // carries on.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 页面信息
     */
    private void httpPageInfo(String url, String pageNo) {
        HttpHeaders headers = new HttpHeaders();
        // The token header and the mobile type, version and time fields are sent with every JSON
        // request on this screen.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jo = new JSONObject();
        try {
            jo.put(Apis.MOBILETYPE, Apis.ANDROID);
            jo.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jo.put(Apis.TIME, System.currentTimeMillis() + "");

            // The reply depends on both pageNo and ywlxTypeId; if either is null, JSONObject.put
            // leaves that key out.
            jo.put("pageNo", pageNo);
            jo.put("ywlxTypeId", ywlxTypeId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jo.toString());
        postRequest.headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response resp) {
                        // 请求成功
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
                        // Everything below runs only for a success code. Otherwise only the server
                        // message is shown and no list is filled, so the ports stay empty and
                        // doNext cannot pass.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            newPlatePageInfoBean = gson.fromJson(body, NewPlatePageInfoBean.class);
                            tv_applyType.setText(newPlatePageInfoBean.getData().getApplyType());
                            //判断证件数量
                            if (newPlatePageInfoBean.getData().getCardTypeList().size() == 1) {
                                tv_single_papers_name.setText(newPlatePageInfoBean.getData().getCardTypeList().get(0).getName());
                                relativelayout_papers_name_more.setVisibility(View.GONE);
                            } else if (newPlatePageInfoBean.getData().getCardTypeList().size() > 1) {
                                for (int i = 0; i < newPlatePageInfoBean.getData().getCardTypeList().size(); i++) {
                                    NewPlateCompanyPapersNameBean hkLimitedCompanyPapersNameBean = new NewPlateCompanyPapersNameBean();
                                    hkLimitedCompanyPapersNameBean.setId(newPlatePageInfoBean.getData().getCardTypeList().get(i).getId());
                                    hkLimitedCompanyPapersNameBean.setName(newPlatePageInfoBean.getData().getCardTypeList().get(i).getName());
                                    mListPapersName.add(hkLimitedCompanyPapersNameBean);
                                }
                                relativelayout_papers_name_single.setVisibility(View.GONE);
                            }


                            //默认选中第一个币种
                            tv_money_type.setText(newPlatePageInfoBean.getData().getCurrencyTypeList().get(0).getName());
                            // The first currency is set both on screen and in
                            // currencyTypeListBean, so a submit without touching the picker sends
                            // it.
                            currencyTypeListBean.setId(newPlatePageInfoBean.getData().getCurrencyTypeList().get(0).getId());
                            currencyTypeListBean.setName(newPlatePageInfoBean.getData().getCurrencyTypeList().get(0).getName());
                            //币种数组赋值
                            for (int i = 0; i < newPlatePageInfoBean.getData().getCurrencyTypeList().size(); i++) {
                                // Built in the same order as the page info list;
                                // OnItemSelectListenerMoneyType reads both lists with one
                                // position.
                                NewPlateCompanyMoneyTypeBean hkLimitedCompanyMoneyTypeBean = new NewPlateCompanyMoneyTypeBean();
                                hkLimitedCompanyMoneyTypeBean.setId(newPlatePageInfoBean.getData().getCurrencyTypeList().get(i).getId());
                                hkLimitedCompanyMoneyTypeBean.setName(newPlatePageInfoBean.getData().getCurrencyTypeList().get(i).getName());
                                mListMoneyType.add(hkLimitedCompanyMoneyTypeBean);
                            }

                            //端口列表赋值
                            for (int i = 0; i < newPlatePageInfoBean.getData().getPortTypeList().size(); i++) {
                                // Each port starts unticked with flag "0"; httpQuotaInfo later
                                // sets the saved flags by position.
                                ApplyPerMessagePortBean applyPerMessagePortBean = new ApplyPerMessagePortBean();
                                applyPerMessagePortBean.setId(newPlatePageInfoBean.getData().getPortTypeList().get(i).getId());
                                applyPerMessagePortBean.setName(newPlatePageInfoBean.getData().getPortTypeList().get(i).getName());
                                applyPerMessagePortBean.setDataFlag("0");
                                applyPerMessagePortBeans.add(applyPerMessagePortBean);
                            }
                            // The ticked list is emptied before the port grid redraws. Rows the
                            // redraw ticks, on the locked pages or with flag "1", add themselves
                            // back through the checkbox listener.
                            arrayList_portTypeListBean.clear();
                            viewHoderAdaapters_Port.notifyDataSetChanged();

                            // The saved order is fetched only after page info succeeds.
                            // httpQuotaInfo writes flags into applyPerMessagePortBeans by index,
                            // and the port rows read newPlatePageInfoBean.
                            if (isModify || isSee) {
                                httpQuotaInfo(Apis.URL_QUOTA_INFO, orderNo, pageNo);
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
     * 查询额度信息
     */
    private void httpQuotaInfo(String url, String orderNo, String pageNo) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jo = new JSONObject();
        try {
            jo.put(Apis.MOBILETYPE, Apis.ANDROID);
            jo.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jo.put(Apis.TIME, System.currentTimeMillis() + "");

            // The saved order is looked up by orderNo and pageNo; a null orderNo leaves that key
            // out.
            jo.put("orderNo", orderNo);
            jo.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jo.toString());
        postRequest.headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response resp) {
                        // 请求成功
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
                        // Every field is filled from the saved order, visible or not. Certificate,
                        // capital, tax and contact values are sent again on submit whatever their
                        // visibility.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            NewPlateQueryOfficialBean queryOfficialBean = gson.fromJson(body, NewPlateQueryOfficialBean.class);
                            tv_cardNo.setText(queryOfficialBean.getData().getCardNo());
                            tv_regCertificate.setText(queryOfficialBean.getData().getRegCertificate());
                            edt_regAmount.setText(queryOfficialBean.getData().getRegAmount());
                            edt_lastTax.setText(queryOfficialBean.getData().getLastTax());
                            edt_contactName.setText(queryOfficialBean.getData().getContactName());
                            edt_contactTel.setText(queryOfficialBean.getData().getContactTel());
                            edt_contactAddress.setText(queryOfficialBean.getData().getContactAddress());
                            tv_money_type.setText(queryOfficialBean.getData().getCurrencyTypeName());
                            // The saved currency replaces the preset first entry, so a resubmit
                            // keeps it.
                            currencyTypeListBean.setName(queryOfficialBean.getData().getCurrencyTypeName());
                            currencyTypeListBean.setId(queryOfficialBean.getData().getCurrencyTypeId());
                            // Only the picker text is restored; httpQuotaNext finds the card type
                            // id again by matching this name.
                            tv_papers_name.setText(queryOfficialBean.getData().getCardTypeName());
                            edt_newplate_name.setText(queryOfficialBean.getData().getName());
                            edt_newplate_en_name.setText(queryOfficialBean.getData().getEnName());
                            edt_newplate_Investor_name.setText(queryOfficialBean.getData().getInvestor());
                            edt_newplate_Investor_en_name.setText(queryOfficialBean.getData().getEnInvestor());


                            //判断是否显示（注册证书）
                            if (queryOfficialBean.getData().getRegCertificate().equals("")) {
                                // An empty saved value hides its section even on a page that
                                // showed it; a non-empty value never shows a section that pageNo
                                // hid.
                                layout_zczsh.setVisibility(View.GONE);
                            }

                            //判断是否显示（注册资本）
                            if (queryOfficialBean.getData().getRegAmount().equals("")) {
                                layout_zczb.setVisibility(View.GONE);
                            }

                            //判断是否显示（上次年度纳税总额）
                            if (queryOfficialBean.getData().getLastTax().equals("")) {
                                layout_lastTax.setVisibility(View.GONE);
                            }


                            //判断是否是选中状态
                            for (int i = 0; i < queryOfficialBean.getData().getPortList().size(); i++) {
                                // Flags are copied by position, so the saved port list must line
                                // up with the page info ports. Only flag "1" ticks a row when the
                                // grid redraws.
                                applyPerMessagePortBeans.get(i).setDataFlag(queryOfficialBean.getData().getPortList().get(i).getDataFlag());
                            }
                            // The picked ports stay: rows already checked are not checked again, so
                            // they would not add themselves back.
                            viewHoderAdaapters_Port.notifyDataSetChanged();


                            //判断是否显示（股权）
                            if (!queryOfficialBean.getData().getChangeState().equals("1") && queryOfficialBean.getData().getNoticePics().equals("")) {
                                // Equity shows if changeState is "1" or notice pictures were
                                // saved. For example, changeState "0" with noticePics "" hides it,
                                // and changeState "0" with one saved picture shows it.
                                tv_guquan_type.setText(getResources().getString(R.string.guquan_no));
                                isShowGuquan = false;
                                layout_guquan.setVisibility(View.GONE);
                            } else {
                                tv_guquan_type.setText(getResources().getString(R.string.guquan_yes));
                                isShowGuquan = true;
                                layout_guquan.setVisibility(View.VISIBLE);
                            }

                            //判断图片
                            for (int i = 0; !queryOfficialBean.getData().getReceiptPics().equals("") && i < queryOfficialBean.getData().getReceiptPics().split(",").length; i++) {
                                // The empty check in the loop condition is needed because
                                // "".split(",") returns one empty element. For example, "a,b"
                                // appends urls a and b and tiles at viewsHZ[1] and [2], keeping
                                // the k to k + 1 pairing when only the add tile was there.
                                urls_HZ.add(queryOfficialBean.getData().getReceiptPics().split(",")[i]);
                                View view_item = View.inflate(NewPlateApplyPersonMessageActivity.this, R.layout.feedback_img_item, null);
                                ImageView imageView = (ImageView) view_item.findViewById(R.id.img);
                                ImageUtil.httpGetBitmap(NewPlateApplyPersonMessageActivity.this, queryOfficialBean.getData().getReceiptPics().split(",")[i], imageView);
                                viewsHZ.add(view_item);
                            }
                            gridAdapterHZ.notifyDataSetChanged();

                            for (int i = 0; !queryOfficialBean.getData().getNoticePics().equals("") && i < queryOfficialBean.getData().getNoticePics().split(",").length; i++) {
                                // Same rule for the second grid; restored tiles follow any tiles
                                // already present.
                                urls_TZS.add(queryOfficialBean.getData().getNoticePics().split(",")[i]);
                                View view_item = View.inflate(NewPlateApplyPersonMessageActivity.this, R.layout.feedback_img_item, null);
                                ImageView imageView = (ImageView) view_item.findViewById(R.id.img);
                                ImageUtil.httpGetBitmap(NewPlateApplyPersonMessageActivity.this, queryOfficialBean.getData().getNoticePics().split(",")[i], imageView);
                                viewsTZS.add(view_item);
                            }
                            gridAdapterTZS.notifyDataSetChanged();

                            //判断（营业执照）
                            if (!queryOfficialBean.getData().getLicensePic().equals("")) {
                                // A saved license shows its section even on pages that hid it, and
                                // sets url_yyzz so doNext accepts it.
                                url_yyzz = queryOfficialBean.getData().getLicensePic();
                                layout_yyzz.setVisibility(View.VISIBLE);
                                Picasso.with(NewPlateApplyPersonMessageActivity.this)
                                        .load(queryOfficialBean.getData().getLicensePic())
                                        .error(R.drawable.yyzz_temp)
                                        .placeholder(R.drawable.yyzz_temp).into(img_yyzz);
                            } else {
                                layout_yyzz.setVisibility(View.GONE);
                            }


                            //判断（内词经营单位）
                            if (!queryOfficialBean.getData().getCompanyAddress().equals("")) {
                                // A saved companyAddress likewise shows and fills the ncdw field;
                                // an empty one hides the field on every page.
                                layout_ncdw.setVisibility(View.VISIBLE);
                                edt_ncdw.setText(queryOfficialBean.getData().getCompanyAddress());
                            } else {
                                layout_ncdw.setVisibility(View.GONE);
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
     * Lists the ports from applyPerMessagePortBeans. Each row's checkbox listener adds or removes
     * the page info port at the same position in arrayList_portTypeListBean.
     */
    class ViewHoderAdaapters_Port extends BaseAdapter {

        @Override
        public int getCount() {
            return applyPerMessagePortBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; rows are reached by position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHoder holder = null;
            // Rows are recycled through the holder tag, and both listeners are replaced on every
            // bind so they act on the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.new_plate_apply_person_message_port_list_item, null);
                holder = new ViewHoder();
                holder.tv_port_name = (TextView) convertView.findViewById(R.id.tv_port_name);
                holder.checkbox_port = (CheckBox) convertView.findViewById(R.id.checkbox_port);
                holder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoder) convertView.getTag();
            }
            holder.tv_port_name.setText(applyPerMessagePortBeans.get(position).getName());
            final ViewHoder viewHoder = holder;
            // A tap anywhere on the row toggles the checkbox, which then runs the checkbox
            // listener below.
            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHoder.checkbox_port.isChecked()) {
                        viewHoder.checkbox_port.setChecked(false);
                    } else {
                        viewHoder.checkbox_port.setChecked(true);
                    }
                }
            });
            // This listener is attached before the saved and locked ticks further down, so those
            // ticks made in code also add their ports.
            holder.checkbox_port.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // contains compares the page info port objects, so ticking a port already
                        // in the list adds nothing.
                        if (!arrayList_portTypeListBean.contains(newPlatePageInfoBean.getData().getPortTypeList().get(position))) {
                            //除以下业务类型和页面外，只能选择一个端口
                            if (!ywlxTypeId.equals("2") && !pageNo.equals("2-11") && !pageNo.equals("2-12") && !pageNo.equals("2-13") && !pageNo.equals("2-14") && !pageNo.equals("2-15")
                                    && !pageNo.equals("2-8-17") && !pageNo.equals("2-8-18") && !pageNo.equals("2-8-19") && !pageNo.equals("2-8-20") && !pageNo.equals("2-8-21") && !pageNo.equals("2-8-22")
                                    && !pageNo.equals("2-9-23") && !pageNo.equals("2-9-24") && !pageNo.equals("2-9-25") && !pageNo.equals("2-9-26") && !pageNo.equals("2-9-27") && !pageNo.equals("2-9-28")
                                    && !pageNo.equals("2-10-29") && !pageNo.equals("2-10-30") && !pageNo.equals("2-10-31") && !pageNo.equals("2-10-32")) {
                                // Single-port pages allow one tick, and a second tick is undone
                                // with a toast. Undoing runs this listener again with false, and
                                // the removal branch finds nothing, since that port was never
                                // added.
                                if (arrayList_portTypeListBean.size() > 0) {
                                    viewHoder.checkbox_port.setChecked(false);
                                    ToastHelper.show(getResources().getString(R.string.you_has_port_one));
                                } else {
                                    arrayList_portTypeListBean.add(newPlatePageInfoBean.getData().getPortTypeList().get(position));
                                }
                            } else {
                                // On multi-port pages every tick is added.
                                arrayList_portTypeListBean.add(newPlatePageInfoBean.getData().getPortTypeList().get(position));
                            }

                        }
                    } else {
                        // Unticking removes the port; a port that was never added is ignored.
                        if (arrayList_portTypeListBean.contains(newPlatePageInfoBean.getData().getPortTypeList().get(position))) {
                            arrayList_portTypeListBean.remove(newPlatePageInfoBean.getData().getPortTypeList().get(position));
                        }
                    }
                }
            });


            // Only flag "1" ticks a row here; "0" or any other value leaves the checkbox as it is
            // and never unticks it.
            if (!applyPerMessagePortBeans.get(position).getDataFlag().equals("0")) {
                if (applyPerMessagePortBeans.get(position).getDataFlag().equals("1")) {
                    holder.checkbox_port.setChecked(true);
                }
            }


            // On these pages, and for ywlxTypeId "2", every port is ticked and locked, so all
            // ports are submitted and the choice cannot change.
            if (ywlxTypeId.equals("2") || pageNo.equals("2-11") || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14") || pageNo.equals("2-15")
                    || pageNo.equals("2-8-17") || pageNo.equals("2-8-18") || pageNo.equals("2-8-19") || pageNo.equals("2-8-20") || pageNo.equals("2-8-21") || pageNo.equals("2-8-22")
                    || pageNo.equals("2-9-23") || pageNo.equals("2-9-24") || pageNo.equals("2-9-25") || pageNo.equals("2-9-26") || pageNo.equals("2-9-27") || pageNo.equals("2-9-28")
                    || pageNo.equals("2-10-29") || pageNo.equals("2-10-30") || pageNo.equals("2-10-31") || pageNo.equals("2-10-32")) {
                holder.checkbox_port.setChecked(true);
                holder.checkbox_port.setEnabled(false);
                holder.layout_item.setClickable(false);
            }


            // View mode blocks clicks on the row and the checkbox but leaves the ticks showing.
            if (isSee) {
                holder.layout_item.setClickable(false);
                holder.checkbox_port.setClickable(false);
            }

            return convertView;
        }

        class ViewHoder {
            TextView tv_port_name;
            CheckBox checkbox_port;
            LinearLayout layout_item;
        }
    }


    /**
     * Rows of the help dialogs; each row shows a name and a picture, and a tap on the picture
     * opens ScaleActivity with it.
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
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_help_list_item, null, true);
            // The row is inflated without a parent, so its layout params are set here to span the
            // list width.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHoders(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHoders viewHoder = (ViewHoders) holder;
            viewHoder.tv_name.setText(datas.get(position).getName());
            viewHoder.img.setImageBitmap(datas.get(position).getBitmap());
            viewHoder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewPlateApplyPersonMessageActivity.this, ScaleActivity.class);
                    // ScaleActivity takes its bitmap from a static field, so the field is set
                    // before the activity starts.
                    ScaleActivity.help_bitmap = datas.get(position).getBitmap();
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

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

    /**
     * 帮助dialog
     */
    private void help() {
        // Builds a non-cancelable dialog on a transparent theme with example pictures chosen by
        // zj_type. The back key closes it through onKeyListener, and the button closes it
        // directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Transparent));
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_help, null);
        builder.setView(view);
        Button btn_know = (Button) view.findViewById(R.id.btn_know);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recy_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<HelpBean> arrayList = new ArrayList<>();
        // "0" gives one entry named after the single card type label; "1" gives two entries with
        // fixed names; null or any other value gives an empty list.
        if (zj_type != null) {
            if (zj_type.equals("0")) {
                HelpBean helpBean = new HelpBean();
                helpBean.setName(tv_single_papers_name.getText().toString());
                helpBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help1));
                arrayList.add(helpBean);
            } else if (zj_type.equals("1")) {
                HelpBean helpBean = new HelpBean();
                helpBean.setName(getResources().getString(R.string.new_plate_apply_person_message_help_tv1));
                helpBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help2));
                arrayList.add(helpBean);

                HelpBean helpBean2 = new HelpBean();
                helpBean2.setName(getResources().getString(R.string.new_plate_apply_person_message_help_tv2));
                helpBean2.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help3));
                arrayList.add(helpBean2);
            }
        }


        recyclerView.setAdapter(new ViewHoderAdaapters(this, arrayList));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        alertDialog = builder.create();
        // The window background is replaced with the transparent drawable, so only the inflated
        // content shows.
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        alertDialog.show();
        // The key listener is the only way the back key closes this dialog, since it was built
        // non-cancelable.
        alertDialog.setOnKeyListener(onKeyListener);

        //知道了点击事件
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    /**
     * 帮助dialog
     */
    private void help_zjhm() {
        // Same dialog as help(), with another set of pictures for the card number icon; it also
        // replaces alertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Transparent));
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_help, null);
        builder.setView(view);
        Button btn_know = (Button) view.findViewById(R.id.btn_know);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recy_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<HelpBean> arrayList = new ArrayList<>();
        if (zj_type != null) {
            if (zj_type.equals("0")) {
                HelpBean helpBean = new HelpBean();
                helpBean.setName(tv_single_papers_name.getText().toString());
                helpBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help_zjhm_1));
                arrayList.add(helpBean);
            } else if (zj_type.equals("1")) {
                HelpBean helpBean = new HelpBean();
                helpBean.setName(getResources().getString(R.string.new_plate_apply_person_message_help_tv1));
                helpBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help_zjhm_2));
                arrayList.add(helpBean);

                HelpBean helpBean2 = new HelpBean();
                helpBean2.setName(getResources().getString(R.string.new_plate_apply_person_message_help_tv2));
                helpBean2.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.help_zjhm_3));
                arrayList.add(helpBean2);
            }
        }


        recyclerView.setAdapter(new ViewHoderAdaapters(this, arrayList));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        alertDialog.show();
        alertDialog.setOnKeyListener(onKeyListener);

        //知道了点击事件
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    private void showPapersNameSpinWindow() {
        // The pop-up takes its anchor row's width and opens below it; the width is zero if the row
        // has not been laid out yet.
        hkLimitedCompanySpinerPapersNamePopWindow.setWidth(relativelayout_papers_name_more.getWidth());
        hkLimitedCompanySpinerPapersNamePopWindow.showAsDropDown(relativelayout_papers_name_more);
    }

    private void showMoneyTypeSpinWindow() {
        // Same sizing for the currency pop-up under its row.
        hkLimitedCompanySpinerMoneyTypePopWindow.setWidth(relativelayout_money_type.getWidth());
        hkLimitedCompanySpinerMoneyTypePopWindow.showAsDropDown(relativelayout_money_type);
    }


    private void showGuquanpinWindow() {
        // Same sizing for the equity pop-up under its row.
        guQuanSpinnerPopWindows.setWidth(relativelayout_guquan_type.getWidth());
        guQuanSpinnerPopWindows.showAsDropDown(relativelayout_guquan_type);
    }


    @Override
    public void OnItemSelectListenerMoneyType(int position) {
        // Shows the name from mListMoneyType but takes id and name from the page info list at the
        // same position; both lists match because httpPageInfo builds one from the other in order.
        tv_money_type.setText(mListMoneyType.get(position).getName());
        currencyTypeListBean.setId(newPlatePageInfoBean.getData().getCurrencyTypeList().get(position).getId());
        currencyTypeListBean.setName(newPlatePageInfoBean.getData().getCurrencyTypeList().get(position).getName());
    }

    @Override
    public void OnItemSelectListenerPapersName(int position) {
        // Only the text changes; httpQuotaNext maps this name back to a card type id at submit
        // time.
        tv_papers_name.setText(mListPapersName.get(position).getName());
    }


    @Override
    public void IOnItemSelectListenerGuquan(int position) {
        // The position follows guQuanBeans: 0 is yes, 1 is no. Both branches clear the pictures,
        // so choosing yes again also drops pictures already uploaded.
        tv_guquan_type.setText(guQuanBeans.get(position).getName());
        if (position == 0) {//选择是
            isShowGuquan = true;
            layout_guquan.setVisibility(View.VISIBLE);
            initGuQuan();
        } else if (position == 1) {//选择否
            // Choosing no hides the section and drops its images too, so none is sent.
            isShowGuquan = false;
            layout_guquan.setVisibility(View.GONE);
            initGuQuan();
        }

    }

    private void initGuQuan() {
        // Empties both url lists and rebuilds each view list with only its add tile, which keeps
        // the slot-0 rule and the url pairing.
        urls_HZ.clear();
        viewsHZ.clear();
        viewsHZ.add(view_addHZ);
        gridAdapterHZ.notifyDataSetChanged();

        urls_TZS.clear();
        viewsTZS.clear();
        viewsTZS.add(view_addTZS);
        gridAdapterTZS.notifyDataSetChanged();
    }

    /**
     * 提交数据
     */
    private void httpQuotaNext(String url) {
        // The overlay shows while the request runs; both callbacks hide it again.
        layout_progress.setVisibility(View.VISIBLE);
        progressview.setVisibility(View.VISIBLE);
        // Reset so a retried submit rebuilds the joined values from scratch; with no picture left
        // the picture lists are sent empty.
        portTypeId = null;
        portTypeName = null;
        receiptPics = "";
        noticePics = "";
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jo = new JSONObject();
        try {
            jo.put(Apis.MOBILETYPE, Apis.ANDROID);
            jo.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jo.put(Apis.TIME, System.currentTimeMillis() + "");

            jo.put("ywlxTypeId", ywlxTypeId);
            jo.put("pageNo", pageNo);
            // An edit saves into its own order; a new application has none yet (the key is left out).
            jo.put("orderNo", orderNo);

            // With one card type its id is sent directly. With several, the id whose name equals
            // the picker text is sent; the loop does not stop, so the last match wins, and with no
            // match the key is left out.
            if (newPlatePageInfoBean.getData().getCardTypeList().size() == 1) {
                jo.put("cardTypeId", newPlatePageInfoBean.getData().getCardTypeList().get(0).getId());
            } else if (newPlatePageInfoBean.getData().getCardTypeList().size() > 1) {
                for (int i = 0; i < newPlatePageInfoBean.getData().getCardTypeList().size(); i++) {
                    if (newPlatePageInfoBean.getData().getCardTypeList().get(i).getName().equals(tv_papers_name.getText().toString())) {
                        jo.put("cardTypeId", newPlatePageInfoBean.getData().getCardTypeList().get(i).getId());
                    }
                }
            }

            // The card type name comes from whichever of the two rows is visible.
            if (relativelayout_papers_name_more.getVisibility() == View.VISIBLE) {
                jo.put("cardTypeName", tv_papers_name.getText().toString());
            } else {
                jo.put("cardTypeName", tv_single_papers_name.getText().toString());
            }

            jo.put("cardNo", tv_cardNo.getText().toString());


            // Only the visible pair is sent; if both are hidden, neither pair is sent.
            if (layout_name.getVisibility() == View.VISIBLE) {
                jo.put("name", edt_newplate_name.getText().toString());
                jo.put("enName", edt_newplate_en_name.getText().toString());
            } else if (layout_investor.getVisibility() == View.VISIBLE) {
                jo.put("investor", edt_newplate_Investor_name.getText().toString());
                jo.put("enInvestor", edt_newplate_Investor_en_name.getText().toString());
            }


            // These values are sent whatever their sections show, including text restored into
            // hidden fields.
            jo.put("regCertificate", tv_regCertificate.getText().toString());
            jo.put("currencyTypeId", currencyTypeListBean.getId());
            jo.put("currencyTypeName", currencyTypeListBean.getName());
            jo.put("regAmount", edt_regAmount.getText().toString());
            jo.put("lastTax", edt_lastTax.getText().toString());

            // Joins the ticked ports in the order they were ticked. For example, ids "3" and "5"
            // with names "A" and "B" give "3,5" and "A,B". With one port the first branch gives
            // the same result the loop would.
            if (arrayList_portTypeListBean.size() == 1) {
                portTypeId = arrayList_portTypeListBean.get(0).getId();
                portTypeName = arrayList_portTypeListBean.get(0).getName();
            } else {
                for (int i = 0; i < arrayList_portTypeListBean.size(); i++) {
                    if (i == 0) {
                        portTypeId = arrayList_portTypeListBean.get(i).getId();
                        portTypeName = arrayList_portTypeListBean.get(i).getName();
                    } else {
                        portTypeId = portTypeId + "," + arrayList_portTypeListBean.get(i).getId();
                        portTypeName = portTypeName + "," + arrayList_portTypeListBean.get(i).getName();
                    }
                }
            }

            // doNext ensures at least one port, so these are set; a null value would make put
            // leave the key out.
            jo.put("portTypeId", portTypeId);
            jo.put("portTypeName", portTypeName);

            // The three company keys start empty, and companyAddress is overwritten below by the
            // ncdw field, since a later put replaces the value.
            jo.put("companyName", "");
            jo.put("companyCode", "");
            jo.put("companyAddress", "");

            jo.put("contactName", edt_contactName.getText().toString());
            jo.put("contactTel", edt_contactTel.getText().toString());
            jo.put("contactAddress", edt_contactAddress.getText().toString());

            // Null when no license was uploaded or restored; put then leaves the key out.
            jo.put("licensePic", url_yyzz);

            jo.put("companyAddress", edt_ncdw.getText().toString());


            // For uploads made here the newest address comes first, since uploads go to the front
            // of urls_HZ. With no pictures the value stays the empty string set above.
            if (urls_HZ.size() == 1) {
                receiptPics = urls_HZ.get(0);
            } else {
                for (int i = 0; i < urls_HZ.size(); i++) {
                    if (i == 0) {
                        receiptPics = urls_HZ.get(0);
                    } else {
                        receiptPics = receiptPics + "," + urls_HZ.get(i);
                    }
                }
            }
            jo.put("receiptPics", receiptPics);


            // Same join for the second grid into noticePics.
            if (urls_TZS.size() == 1) {
                noticePics = urls_TZS.get(0);
            } else {
                for (int i = 0; i < urls_TZS.size(); i++) {
                    if (i == 0) {
                        noticePics = urls_TZS.get(0);
                    } else {
                        noticePics = noticePics + "," + urls_TZS.get(i);
                    }
                }
            }
            jo.put("noticePics", noticePics);


        } catch (JSONException e) {
            // A failure while building the body is only printed, and the request still goes out
            // with the values put so far.
            e.printStackTrace();
        }


        PostRequest postRequest = OkGo.post(url)
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jo.toString());
        postRequest.headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response resp) {
                        // 请求成功
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
                        // The next screen opens only on a success code; either way this screen
                        // stays in the back stack.
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            NewPlateSubmitNextBean newPlateSubmitNextBean = gson.fromJson(body, NewPlateSubmitNextBean.class);

                            LogUtil.e("pageNo=" + pageNo);

                            // Modify and view reuse the orderNo they came with and pass isSee on.
                            // A new application takes the orderNo from the reply and sends no
                            // isSee, so the next screen gets its default.
                            if (isModify || isSee) {
                                if (pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18") || pageNo.equals("2-11") || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                                        || pageNo.equals("2-15")
                                        || pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7")
                                        ) {
                                    startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, NewPlateCarMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", orderNo).putExtra("isModify", isModify).putExtra("isSee", isSee).putExtra("ywlxTypeId", ywlxTypeId));
                                } else {
                                    startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, NewPlateCompanyMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", orderNo).putExtra("isModify", isModify).putExtra("isSee", isSee).putExtra("ywlxTypeId", ywlxTypeId));
                                }
                            } else {
                                if (pageNo.equals("3-16") || pageNo.equals("3-17") || pageNo.equals("3-18") || pageNo.equals("2-11") || pageNo.equals("2-12") || pageNo.equals("2-13") || pageNo.equals("2-14")
                                        || pageNo.equals("2-15")
                                        || pageNo.equals("1-4") || pageNo.equals("1-5") || pageNo.equals("1-6") || pageNo.equals("1-7")
                                        ) {
                                    startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, NewPlateCarMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", newPlateSubmitNextBean.getData().getOrderNo()).putExtra("isModify", isModify).putExtra("ywlxTypeId", ywlxTypeId));
                                } else {
                                    startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, NewPlateCompanyMessageActivity.class).putExtra("pageNo", pageNo).putExtra("orderNo", newPlateSubmitNextBean.getData().getOrderNo()).putExtra("isModify", isModify).putExtra("ywlxTypeId", ywlxTypeId));
                                }
                            }

                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                        // The overlay is cleared after both outcomes, so another submit can start.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.btn_next:
                // pageNo drives every check and the choice of next screen, so next refuses to run
                // without it.
                if (pageNo != null) {
                    doNext();
                } else {
                    ToastHelper.show("pageNo不能为null");
                }
                break;
            case R.id.img_help:
                help();
                break;
            case R.id.img_help_zjhm:
                help_zjhm();
                break;
            case R.id.img_right2:
                //在线客服图标
                if (AppApplication.getInstance().isLogin) {
                    ChatParamsBody chatParamsBody = new ChatParamsBody();
                    chatParamsBody.goodsId = "lorrolor_test";
                    chatParamsBody.settingId = FragmentHome.settingid1;
                    Lorrolor.getInstance().startChat(NewPlateApplyPersonMessageActivity.this, chatParamsBody);
                }

                break;
            case R.id.relativelayout_papers_name_more:
                showPapersNameSpinWindow();
                break;
            case R.id.relativelayout_money_type:
                showMoneyTypeSpinWindow();
                break;
            case R.id.relativelayout_guquan_type:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                showGuquanpinWindow();
                break;
            case R.id.img_yyzz:
                // Type 2 sends the coming upload to the license picture.
                current_img_type = 2;
                addImage();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result is ignored, with a toast, while external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "SDcard不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request 1 is the camera. On RESULT_OK the photo in PhotoUtils.picFile is shared through
        // the FileProvider authority, which must match the provider declared in the manifest, and
        // is handed to BasicActivity.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (Uri.fromFile(PhotoUtils.picFile) != null) {
                Uri uriForFile = FileProvider.getUriForFile(this, "com.zennoren.fileProvider", PhotoUtils.picFile);
                startActivity(BasicActivity.createIntent(this, uriForFile));
            }
        }
        // Request 2 is the album. A result with data passes its Uri to BasicActivity, and a result
        // without data does nothing.
        if (requestCode == 2) {
            if (data != null) {
                startActivity(BasicActivity.createIntent(this, data.getData()));
            }
        }
    }


    /**
     * The camera chain asks for storage permission first (request 10), then camera permission
     * (request 222), then calls PhotoUtils.takePhoto; onRequestPermissionsResult continues the
     * chain after each prompt.
     */
    private void requestSdPermission() {
        //判断读写sd卡权限是否已开启
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请读写sd卡权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        } else {
            //权限已开启，请求照相权限
            requestCamraPermission();
        }
    }

    private void requestCamraPermission() {
        // Below API 23 permissions are granted at install, so the photo is taken directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查拍照权限是否已经获取
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 权限还没有授予，需要在这里写申请权限的代码
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        222);
            } else {
                // 权限已经被授予，在这里直接写要执行的相应方法即可
                PhotoUtils.takePhoto(NewPlateApplyPersonMessageActivity.this);

            }
        } else {
            //6.0以下版本直接调用拍照即可
            PhotoUtils.takePhoto(NewPlateApplyPersonMessageActivity.this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 10 and 222 match the requests above. A denial ends the chain with a toast, and any
        // other code goes to the superclass.
        switch (requestCode) {
            case 10:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //表示用户授权
                    //权限已开启，请求拍照权限
                    requestCamraPermission();
                } else { //表示用户拒绝了
                    ToastHelper.show(getResources().getString(R.string.sd_permission));
                }
                break;
            case 222:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意，直接拍照
                    PhotoUtils.takePhoto(NewPlateApplyPersonMessageActivity.this);

                } else {
                    // 权限被用户拒绝
                    ToastHelper.show(getResources().getString(R.string.photo_permission));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the stored tiles of viewsHZ instead of recycled views, since each tile holds its own
     * picture and progress label.
     */
    class GridAdapterHZ extends BaseAdapter {

        @Override
        public int getCount() {
            return viewsHZ.size();
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reads one shared flag, so view mode disables all tiles of both grids at
            // once.
            return isAllItemEnable;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        /**
         * Flips the flag shared with GridAdapterTZS and refreshes both grids, so calling it on
         * either adapter locks both.
         */
        public void disableAllItemChoser() {
            isAllItemEnable = false;
            gridAdapterHZ.notifyDataSetChanged();
            gridAdapterTZS.notifyDataSetChanged();
        }

        public void enableItemChoser() {
            isAllItemEnable = true;
            gridAdapterHZ.notifyDataSetChanged();
            gridAdapterTZS.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Slot 0 is the add tile; every other slot is a picture tile with a preview tap and a
            // delete button.
            if (i != 0) {
                LinearLayout ll = (LinearLayout) viewsHZ.get(i).findViewById(R.id.layout_main);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview hands the tile's current bitmap to ScaleActivity through its
                        // static field.
                        ImageView img = (ImageView) viewsHZ.get(i).findViewById(R.id.img);
                        BitmapDrawable drawable1 = (BitmapDrawable) img.getDrawable();
                        ScaleActivity.help_bitmap = drawable1.getBitmap();
                        startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, ScaleActivity.class));
                    }
                });
                ImageView img_delete = (ImageView) viewsHZ.get(i).findViewById(R.id.img_delete);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the tile at i and its address at i - 1. For example, views [add,
                        // X, Y] and urls [x, y] with Y deleted at i = 2 leave [add, X] and [x].
                        // The redraw then binds the listeners again with the new positions.
                        viewsHZ.remove(i);
                        gridAdapterHZ.notifyDataSetChanged();
                        urls_HZ.remove(i - 1);

                    }
                });
                // The enabled state is set on every bind, so a change of the flag takes effect on
                // the next notifyDataSetChanged.
                if (!isAllItemEnable) {
                    ll.setEnabled(false);
                    img_delete.setEnabled(false);
                } else {
                    ll.setEnabled(true);
                    img_delete.setEnabled(true);
                }
            } else {
                // The add tile is where every new upload starts, so disabling it stops new
                // pictures in view mode.
                ImageView img_add = (ImageView) viewsHZ.get(i).findViewById(R.id.img_add);
                if (!isAllItemEnable) {
                    img_add.setEnabled(false);
                } else {
                    img_add.setEnabled(true);
                }
            }
            return viewsHZ.get(i);
        }
    }


    /**
     * Same as GridAdapterHZ for the second grid, over viewsTZS and urls_TZS with the same slot-0
     * rule.
     */
    class GridAdapterTZS extends BaseAdapter {

        @Override
        public int getCount() {
            return viewsTZS.size();
        }

        @Override
        public boolean isEnabled(int position) {
            return isAllItemEnable;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (i != 0) {
                LinearLayout ll = (LinearLayout) viewsTZS.get(i).findViewById(R.id.layout_main);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) viewsTZS.get(i).findViewById(R.id.img);
                        BitmapDrawable drawable1 = (BitmapDrawable) img.getDrawable();
                        ScaleActivity.help_bitmap = drawable1.getBitmap();
                        startActivity(new Intent(NewPlateApplyPersonMessageActivity.this, ScaleActivity.class));
                    }
                });
                ImageView img_delete = (ImageView) viewsTZS.get(i).findViewById(R.id.img_delete);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the tile at i and its address at i - 1, keeping urls_TZS[k] with
                        // viewsTZS[k + 1].
                        viewsTZS.remove(i);
                        gridAdapterTZS.notifyDataSetChanged();
                        urls_TZS.remove(i - 1);

                    }
                });
                if (!isAllItemEnable) {
                    ll.setEnabled(false);
                    img_delete.setEnabled(false);
                } else {
                    ll.setEnabled(true);
                    img_delete.setEnabled(true);
                }
            } else {
                ImageView img_add = (ImageView) viewsTZS.get(i).findViewById(R.id.img_add);
                if (!isAllItemEnable) {
                    img_add.setEnabled(false);
                } else {
                    img_add.setEnabled(true);
                }
            }

            return viewsTZS.get(i);
        }

        /**
         * Same shared switch as in GridAdapterHZ; either adapter's call locks both grids.
         */
        public void disableAllItemChoser() {
            isAllItemEnable = false;
            gridAdapterHZ.notifyDataSetChanged();
            gridAdapterTZS.notifyDataSetChanged();
        }

        public void enableItemChoser() {
            isAllItemEnable = true;
            gridAdapterHZ.notifyDataSetChanged();
            gridAdapterTZS.notifyDataSetChanged();
        }
    }
}
