/*
 * Shows a confirmation screen with a title bar. The back area just closes it. The submit button
 * first posts EXIT_FEEDBACK on EventBus, which makes a registered FeedBackActivity finish too, and
 * then closes this screen.
 */
package com.zennoren.activity.tab4;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedBackSuccessActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_success_activity);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Uses the same title bar setup as the feedback screen; btn_temp takes focus when the screen
     * opens.
     */
    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.feedback_title));
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        btn_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;

            case R.id.btn_submit:
                // The event goes to FeedBackActivity's main-thread subscriber, which finishes that
                // screen as well.
                MessageEvent messageEvent = new MessageEvent(EventBusParam.EXIT_FEEDBACK);
                EventBus.getDefault().post(messageEvent);
                finish();
                break;

        }
    }

}
