/*
 * Final screen of the add-business flow: shows the business number from the Intent and a note with
 * a highlighted phrase. The next button posts EXIT_NEW and EXIT_MODIFY_BUSINESS over EventBus.
 * Through its own subscriber this finishes the screen, along with subscribed screens such as
 * NewPlateOneActivity. The top-right image opens a chat only while the app marks the user as
 * logged in.
 */
package com.zennoren.activity.tab1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.zennoren.R;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.main.AppApplication;
import com.zennoren.main.FragmentHome;
import com.zennoren.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增业务资料提交页面
 */
public class NewPlateSubmitActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_miaoshu)
    TextView tv_miaoshu;
    @BindView(R.id.img_right2)
    ImageView img_right2;

    String ywlxTypeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_data_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        // This screen needs the registration too: it closes only by receiving the EXIT_NEW it
        // posts itself.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //传递msg过来的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        if (msg.getMessage() == EventBusParam.EXIT_NEW) {
            this.finish();
        }

    }

    private void initView() {
        btn_next.setOnClickListener(this);
        // The order label is the resource prefix followed by the businessNo extra.
        tv_order.setText(getResources().getString(R.string.submit_data_order_name) + getIntent().getStringExtra("businessNo"));
        // Html.fromHtml renders the font tag, so the quoted phrase shows grey and larger than the
        // rest.
        tv_miaoshu.setText(Html.fromHtml("申请将进入审核状态，审核结果届时将有工作人员与您联系或可通过APP的" +
                "“<font color='#8E8E93'><big>业务进度</big></font>”中进行查询"));
        img_right2.setVisibility(View.VISIBLE);
        img_right2.setOnClickListener(this);

        try {
            ywlxTypeId = this.getIntent().getExtras().getString("ywlxTypeId");
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //关闭新增业务流程的页面
                EventBus.getDefault().post(new MessageEvent(EventBusParam.EXIT_NEW));
                //关闭修改业务的页面
                EventBus.getDefault().post(new MessageEvent(EventBusParam.EXIT_MODIFY_BUSINESS));
                break;

            case R.id.img_right2:
                // When the user is not logged in, the tap does nothing.
                if (AppApplication.getInstance().isLogin) {
                    //跳转到聊天页面
                    ChatParamsBody chatParamsBody = new ChatParamsBody();
                    chatParamsBody.goodsId="lorrolor_test";
                    // settingid1 is a static field of FragmentHome, read at the moment of the tap.
                    chatParamsBody.settingId = FragmentHome.settingid1;
                    Lorrolor.getInstance().startChat(NewPlateSubmitActivity.this, chatParamsBody);
                }
                break;
        }

    }
}
