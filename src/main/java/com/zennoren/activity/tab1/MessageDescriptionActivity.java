/*
 * Shows the title and description of a push message, read from fields on the AppApplication
 * singleton, under a header whose back area finishes the activity.
 */
package com.zennoren.activity.tab1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;

/**
 * 推送消息描述
 */
public class MessageDescriptionActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;


    @BindView(R.id.tv_description)
    TextView tv_description;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_description_activity);
        //透明导航栏
        ColorUtil.setStatusBarImmerseYes(this);
        // Binding comes after the status bar setup here but must stay before initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    @SuppressLint("ResourceAsColor")
    private void initView() {
        //标题
        tx_title.setText(getString(R.string.message_result_title));
        tx_title.setVisibility(View.VISIBLE);
        //返回
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);

        layout_left.setOnClickListener(this);




        // Each value is applied only when set, so a null title or description leaves the layout's
        // text in place.
        if (AppApplication.getInstance().baidupush_title != null) {
            tx_title.setText(AppApplication.getInstance().baidupush_title);
        }
        if (AppApplication.getInstance().baidupush_description != null) {
            tv_description.setText(AppApplication.getInstance().baidupush_description);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

}
