/*
 * Shows a list of vehicle types for the business type passed in the starting Intent, then opens
 * the next step for the type the user picks. onCreate binds the views, registers with EventBus and
 * calls initView. initView reads ywlxTypeId and posts it to the car-type list endpoint through
 * OkGo. The callback parses the reply with Gson and attaches a ViewHoderAdaapters built from it to
 * the RecyclerView. A row tap starts NewPlateTwoActivity with that row's id and name plus the same
 * ywlxTypeId. An EXIT_NEW event finishes the screen, and onDestroy unregisters it and cancels
 * requests tagged with this activity.
 */
package com.zennoren.activity.tab1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.NewPlateOneBean;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增业务 选车型页面
 */
public class NewPlateOneActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.recy_view)
    RecyclerView recy_view;

    ArrayList<NewPlateOneBean.DataBean> newPlateBeans = new ArrayList<>();
    //业务类型id
    String ywlxTypeId;
    /**
     * Stays null until a successful response arrives; each success creates a new adapter here.
     */
    ViewHoderAdaapters adaapters;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plate_one_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Paired with the unregister in onDestroy; without this registration onMessageEvent would
        // never receive EXIT_NEW.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The list request is tagged with this activity, so cancelling that tag drops any request
        // still in flight when the screen closes.
        OkGo.getInstance().cancelTag(this);
    }

    //传递msg过来的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // EXIT_NEW is posted by the submit screen's next button, so the screens of the
        // add-business flow close together.
        if (msg.getMessage() == EventBusParam.EXIT_NEW) {
            this.finish();
        }

    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        layout_left.setOnClickListener(this);
        layout_main.setBackgroundColor(Color.parseColor("#ffffff"));
        recy_view.setLayoutManager(new LinearLayoutManager(this));
        // Any failure reading the extra, including a missing extras Bundle, is only logged and
        // leaves ywlxTypeId null; the request below is still sent.
        try {
            ywlxTypeId = this.getIntent().getExtras().getString("ywlxTypeId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpCarTypeList(Apis.URL_CARTYPELIST, ywlxTypeId);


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
     * 车型列表
     */
    private void httpCarTypeList(String url, String ywlxTypeId) {

        HttpHeaders headers = new HttpHeaders();
        // The login token is read from the application singleton at request time and sent as a
        // header.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject js = new JSONObject();
        try {
            js.put(Apis.MOBILETYPE, Apis.ANDROID);
            js.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The client time is sent as a string of epoch milliseconds, for example
            // "1700000000000".
            js.put(Apis.TIME, "" + System.currentTimeMillis());
            // If ywlxTypeId is null, JSONObject.put removes the key, so the body goes out without
            // it.
            js.put("ywlxTypeId", ywlxTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tag ties this request to cancelTag in onDestroy; the body is the JSON string built
        // above, sent with the token header.
        OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(js.toString()).headers(headers).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();
                // The reply is first parsed as BaseHttpBean only to read its code and msg; the
                // full NewPlateOneBean is parsed from the same string only on success.
                BaseHttpBean base = gson.fromJson(s, BaseHttpBean.class);

                if (base.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    NewPlateOneBean bean = gson.fromJson(s, NewPlateOneBean.class);
                    adaapters = new ViewHoderAdaapters(NewPlateOneActivity.this, bean);
                    recy_view.setAdapter(adaapters);


                } else if (base.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {
                    // Expired-token path: clears the stored phone, password and auto-login flag,
                    // shows a toast, posts TOKEN_GUOQI to other subscribers and opens
                    // LoginActivity. This screen ignores that event, so it stays open.
                    AppApplication.getInstance().isLogin = false;
                    //清空帐号和密码
                    SharedPreferences.Editor mEditor = PreferencesUtil.getEditor(NewPlateOneActivity.this, PreferencesUtil.ACCOUNT);
                    mEditor.putString(PreferencesUtil.PHONE, "");
                    mEditor.putString(PreferencesUtil.PASSWORD, "");
                    mEditor.commit();
                    //清空是否自动登录
                    SharedPreferences.Editor mEditor1 = PreferencesUtil.getEditor(NewPlateOneActivity.this, PreferencesUtil.ACCOUNT);
                    mEditor1.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                    mEditor1.commit();
                    //提示
                    ToastHelper.show(getResources().getString(R.string.token_guoqi));
                    //通知登录已过期
                    EventBus.getDefault().post(new MessageEvent(EventBusParam.TOKEN_GUOQI));
                    //跳转到登录界面
                    startActivity(new Intent(NewPlateOneActivity.this, LoginActivity.class));


                } else {
                    // Any other code shows the server's own message, and no adapter is set.
                    ToastHelper.show(base.getMsg());

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or server error no adapter is attached, so the list shows nothing
                // beyond the generic failure toast.
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
            }
        });
    }


    /**
     * Adapter over the response bean's data list. Both getItemCount and every bind read getData()
     * directly, so the bean must carry a non-null data list.
     */
    class ViewHoderAdaapters extends RecyclerView.Adapter {

        private Context context;
        private NewPlateOneBean newPlateBeans;

        public ViewHoderAdaapters(Activity context, NewPlateOneBean newPlateBeans) {
            this.context = context;
            this.newPlateBeans = newPlateBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // The row is inflated with a null parent, so the root layout params of the item layout
            // are not applied against the RecyclerView.
            return new ViewHoders(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_plate_one_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ((ViewHoders) holder).tv_name.setText(newPlateBeans.getData().get(position).getName());

            // The listener captures the position it was bound with and passes that row's id and
            // name, plus the screen's ywlxTypeId, to the next step.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewPlateOneActivity.this, NewPlateTwoActivity.class)
                            .putExtra("id", newPlateBeans.getData().get(position).getId())
                            .putExtra("name", newPlateBeans.getData().get(position).getName())
                            .putExtra("ywlxTypeId", ywlxTypeId));
                }
            });
        }

        @Override
        public int getItemCount() {
            return newPlateBeans.getData().size();
        }


        class ViewHoders extends RecyclerView.ViewHolder {

            private TextView tv_name;
            private RelativeLayout layout_item;

            public ViewHoders(View itemView) {
                super(itemView);

                tv_name = itemView.findViewById(R.id.tv_name);
                layout_item = itemView.findViewById(R.id.layout_item);
            }
        }

    }


}
