/*
 * Shows the second level of the same menu. It reads id, name and ywlxTypeId from the launching
 * Intent, posts id as carTypeId together with ywlxTypeId to the apply-type list endpoint, and
 * lists the returned entries. Entries whose hasNext is "1" open NewPlateThreeActivity with their
 * id, name and ywlxTypeId. Leaf entries open the detail screen with a zj_type derived from id, and
 * id "3" also switches rows to a two-line layout. Like the third level, the screen closes on an
 * EXIT_NEW EventBus message and cancels its tagged request in onDestroy.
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
import com.zennoren.bean.NewPlateTwoBean;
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
 * 二级菜单
 */
public class NewPlateTwoActivity extends FragmentActivity implements View.OnClickListener {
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
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Replaced by a new adapter on each successful response.
     */
    ViewHoderAdaapters adaapters;
    /**
     * Besides keying the request, id is compared with "3" when creating, binding and holding rows.
     * An adapter only exists after a request that is sent only when id is non-null, so those paths
     * always see a value.
     */
    private String id;
    private String name;
    /**
     * Sent with the request and forwarded unchanged to whichever screen a row opens.
     */
    String ywlxTypeId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plate_two_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // Paired with the unregister in onDestroy, so the bus never keeps a finished screen
        // referenced.
        EventBus.getDefault().register(this);//订阅
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the list request tagged with this activity, so its callback cannot run against a
        // destroyed screen.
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
        // getExtras() returns null when the Intent has no extras, so each read is wrapped on its
        // own and a failure only leaves that field null.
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
        // ywlxTypeId must be read before the request because it goes into the body; with a null
        // value JSONObject.put removes the key, so the request would go out without it.
        try {
            ywlxTypeId = this.getIntent().getExtras().getString("ywlxTypeId");
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no id nothing is requested and no adapter is set, which keeps the id comparisons in
        // the adapter from running.
        if(id!=null){
            httpApplyTypeList(Apis.URL_GET_APPLY_TYPE_LIS,id);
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
     * carTypeID is sent as carTypeId alongside ywlxTypeId.
     */
    private void httpApplyTypeList(String url, final String carTypeID) {
        HttpHeaders headers = new HttpHeaders();
        // The session token goes in a header, while the common fields and both type ids go in the
        // JSON body.
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            // The id received from the previous screen is sent under the key carTypeId.
            jsonObject.put("carTypeId", carTypeID);
            jsonObject.put("ywlxTypeId", ywlxTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag lets onDestroy cancel this call. The fixed cacheKey is the same one
        // NewPlateThreeActivity uses, and CacheMode.DEFAULT follows the HTTP cache headers.
        OkGo.post(url)//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.DEFAULT)//
                .upJson(jsonObject.toString())
                .headers(headers)//

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed first as BaseHttpBean for code and msg, and only on
                        // REQUEST_SUCCESS parsed again as NewPlateTwoBean for the entries.
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            NewPlateTwoBean newPlateTwoBean = gson.fromJson(s, NewPlateTwoBean.class);
                            adaapters = new ViewHoderAdaapters(NewPlateTwoActivity.this, newPlateTwoBean);
                            recy_view.setAdapter(adaapters);
                        } else {
                            // Any other code shows the server's msg and leaves the list unchanged.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed call is logged and reported with the generic request_fail text.
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * An inner, non-static adapter, so it can read id and ywlxTypeId and start activities from the
     * enclosing screen.
     */
    class ViewHoderAdaapters extends RecyclerView.Adapter {
        private Context context;
        private NewPlateTwoBean newPlateTwoBean;

        public ViewHoderAdaapters(Activity context, NewPlateTwoBean newPlateTwoBean) {
            this.context = context;
            this.newPlateTwoBean = newPlateTwoBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHoders  viewHoders;
            // Menu "3" uses the item2 layout, which carries a second text view; every other id
            // uses the single-line layout.
            if(id.equals("3")){
                viewHoders = new ViewHoders(View.inflate(parent.getContext(), R.layout.new_plate_two_item2, null));
            }else {
                viewHoders = new ViewHoders(View.inflate(parent.getContext(), R.layout.new_plate_two_item, null));
            }

            return viewHoders;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
          if(id.equals("3")){
              // For menu "3", a name containing "(" is split at its first "(": "Car (new)" has
              // index 4, so tv_name shows "Car " and tv_name2 shows "(new)". Without "(", tv_name2
              // is hidden, because a recycled holder may still show an earlier row's second line.
              if(newPlateTwoBean.getData().get(position).getName().contains("(")){
                  int index =newPlateTwoBean.getData().get(position).getName().indexOf("(");
                 ((ViewHoders) holder).tv_name.setText(newPlateTwoBean.getData().get(position).getName().substring(0,index));
                  ((ViewHoders) holder).tv_name2.setVisibility(View.VISIBLE);
                  ((ViewHoders) holder).tv_name2.setText(newPlateTwoBean.getData().get(position).getName().substring(index));
              }else {
                  ((ViewHoders) holder).tv_name.setText(newPlateTwoBean.getData().get(position).getName());
                  ((ViewHoders) holder).tv_name2.setVisibility(View.GONE);
              }

          } else {
              ((ViewHoders) holder).tv_name.setText(newPlateTwoBean.getData().get(position).getName());
          }
            // A listener is attached on every bind, replacing the one from the row this holder
            // showed before; on a tap it reads the entry at the bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // A hasNext of "1" marks an entry with a deeper level, so the tap goes to
                // NewPlateThreeActivity; any other value is treated as a leaf.
                if(newPlateTwoBean.getData().get(position).getHasNext().equals("1")){//转下一级
                    startActivity(new Intent(NewPlateTwoActivity.this, NewPlateThreeActivity.class).putExtra("id", newPlateTwoBean.getData().get(position).getId()).putExtra("name", newPlateTwoBean.getData().get(position).getName()).putExtra("ywlxTypeId", ywlxTypeId));
                }else {//不转
                    // Leaf rows take zj_type from id: "3" sends "2", while "1" or "2" send "1",
                    // and for any other id the tap starts nothing. For example, id "2" sends
                    // zj_type "1" with the row's id as two_id.
                    if(id!=null&&id.equals("3")){
                        startActivity(new Intent(NewPlateTwoActivity.this, NewPlateApplyPersonMessageActivity.class).putExtra("pageNo", newPlateTwoBean.getData().get(position).getPageNo()).putExtra("name", newPlateTwoBean.getData().get(position).getName()).putExtra("two_id", newPlateTwoBean.getData().get(position).getId()).putExtra("zj_type","2").putExtra("ywlxTypeId",ywlxTypeId));
                    }else if(id!=null&&(id.equals("2")||id.equals("1"))){
                        startActivity(new Intent(NewPlateTwoActivity.this, NewPlateApplyPersonMessageActivity.class).putExtra("pageNo", newPlateTwoBean.getData().get(position).getPageNo()).putExtra("name", newPlateTwoBean.getData().get(position).getName()).putExtra("two_id", newPlateTwoBean.getData().get(position).getId()).putExtra("zj_type","1").putExtra("ywlxTypeId",ywlxTypeId));
                    }

                }
                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per entry in the parsed data list.
            return newPlateTwoBean.getData().size();
        }

        /**
         * Caches the row's views; tv_name2 exists only in the item2 layout.
         */
        class ViewHoders extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private TextView tv_name2;
            private RelativeLayout layout_item;

            public ViewHoders(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
                // tv_name2 is looked up only for menu "3", matching the layout chosen in
                // onCreateViewHolder; for other ids it stays null, and binding never touches it.
                if(id.equals("3")){
                    tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
                }
            }

        }

    }
}
