/*
 * Shows the third level of a category menu. It reads id, name and ywlxTypeId from the launching
 * Intent, posts id as applyTypeId to the proposer-type list endpoint, and fills a vertical
 * RecyclerView with the returned entries. Tapping an entry opens
 * NewPlateApplyPersonMessageActivity with that entry's pageNo, name and id, a zj_type flag chosen
 * by row position, and the ywlxTypeId passed through from the previous screen. The screen stays
 * subscribed to EventBus from onCreate to onDestroy so an EXIT_NEW message closes it, and
 * onDestroy cancels any request tagged with this activity.
 */
package com.zennoren.activity.tab1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.NewPlateThreeBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三级菜单
 */
public class NewPlateThreeActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    /**
     * Both values are read from Intent extras in initView: id decides whether the list request is
     * sent at all, and name is only shown in tv_name.
     */
    String id,name;
    /**
     * Replaced by a new adapter on every successful list response.
     */
    ViewHoderAdaapters adaapters;
    @BindView(R.id.recy_view)
    RecyclerView recy_view;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Not used by this screen itself; it is forwarded unchanged to every detail screen opened from
     * a row, and stays null when the extra is absent.
     */
    String ywlxTypeId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foreign_invest_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Paired with the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber, and skipping the unregister would keep this activity referenced by the
        // bus.
        EventBus.getDefault().register(this);//订阅
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending list request tagged with this activity, so its callback does not try
        // to fill views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    //在主线程中接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)  // 在ui线程执行
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == EventBusParam.EXIT_NEW) {
            finish();
        }
    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        layout_left.setOnClickListener(this);
        layout_main.setBackgroundColor(Color.parseColor("#ffffff"));
        recy_view.setLayoutManager(new LinearLayoutManager(this));
        // Each extra is read in its own try block because getExtras() returns null when the Intent
        // carries no extras; the NullPointerException is logged and the remaining reads still run.
        try {
            id = this.getIntent().getExtras().getString("id");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            name = this.getIntent().getExtras().getString("name");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Without an id no request is sent and no adapter is ever set, so the list stays empty.
        if(id!=null){
            httpProposerTypeList(Apis.URL_PROPOSER_TYPE_LIST,id);
        }
        // The request runs asynchronously, so this field is still set before any row exists to be
        // tapped, even though it is read after the request starts.
        try {
            ywlxTypeId = this.getIntent().getExtras().getString("ywlxTypeId");
        }catch (Exception e){
            e.printStackTrace();
        }

        if(name!=null){
            tv_name.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }
    /**
     * The body carries applyTypeId, the platform, the app version and the current time in
     * milliseconds as a string.
     */
    private void httpProposerTypeList(String url, final String applyTypeId) {
        // The session token goes in a header, while the platform, version, time and applyTypeId go
        // in the JSON body.
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The timestamp is sent as a decimal string, e.g. 1700000000000 becomes
            // "1700000000000".
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("applyTypeId", applyTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag lets onDestroy cancel this call. The cacheKey is the same literal that
        // NewPlateTwoActivity uses, and CacheMode.DEFAULT leaves caching to the HTTP cache
        // headers.
        OkGo.post(url)//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .upJson(jsonObject.toString())
                .headers(headers)//

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed twice: first as BaseHttpBean to read code and msg,
                        // then, only when the code equals REQUEST_SUCCESS, as NewPlateThreeBean
                        // for the list entries.
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            NewPlateThreeBean newPlateThreeBean = gson.fromJson(s, NewPlateThreeBean.class);
                            adaapters = new ViewHoderAdaapters(NewPlateThreeActivity.this, newPlateThreeBean);
                            recy_view.setAdapter(adaapters);
                        } else {
                            // Any other code shows the server's msg as a toast and leaves the
                            // current list as it was.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport or parse failure is logged and reported with the generic
                        // request_fail string rather than a server message.
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * An inner, non-static adapter, so its click handlers can start activities from the enclosing
     * screen and read its ywlxTypeId; it renders one row per entry of the bean's data list.
     */
    class ViewHoderAdaapters extends RecyclerView.Adapter {
        private Context context;
        private NewPlateThreeBean newPlateThreeBean;

        public ViewHoderAdaapters(Activity context, NewPlateThreeBean newPlateThreeBean) {
            this.context = context;
            this.newPlateThreeBean = newPlateThreeBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row view is inflated without a parent, so the item layout's root layout
            // parameters are not applied from the RecyclerView.
            return new ViewHoders(View.inflate(parent.getContext(), R.layout.new_plate_three_item, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((ViewHoders) holder).tv_name.setText(newPlateThreeBean.getData().get(position).getName());
            // Rows 0 and 1 send zj_type "0" and every later row sends "1"; for example, tapping
            // the third row (position 2) opens the detail screen with zj_type "1".
            if(position==0||position==1){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the entry's pageNo, name and id (as three_id) together with
                        // zj_type and the pass-through ywlxTypeId.
                        startActivity(new Intent(NewPlateThreeActivity.this, NewPlateApplyPersonMessageActivity.class).putExtra("pageNo", newPlateThreeBean.getData().get(position).getPageNo()).putExtra("name", newPlateThreeBean.getData().get(position).getName()).putExtra("three_id", newPlateThreeBean.getData().get(position).getId()).putExtra("zj_type","0").putExtra("ywlxTypeId",ywlxTypeId));
                    }
                });
            }else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NewPlateThreeActivity.this, NewPlateApplyPersonMessageActivity.class).putExtra("pageNo", newPlateThreeBean.getData().get(position).getPageNo()).putExtra("name", newPlateThreeBean.getData().get(position).getName()).putExtra("three_id", newPlateThreeBean.getData().get(position).getId()).putExtra("zj_type","1").putExtra("ywlxTypeId",ywlxTypeId));
                    }
                });

            }


        }

        @Override
        public int getItemCount() {
            // The row count is exactly the number of entries in the parsed data list.
            return newPlateThreeBean.getData().size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding only sets text.
         */
        class ViewHoders extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private RelativeLayout layout_item;

            public ViewHoders(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
            }

        }

    }
  }
