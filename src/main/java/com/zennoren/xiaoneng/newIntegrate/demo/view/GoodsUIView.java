/*
 * Custom layout that inflates list_item_order into itself and makes its tv_send view send a fixed
 * text message through the NSDKMsgUtils singleton when tapped. All three constructors run the same
 * setup, so the view works whether it is built in code or from XML.
 */
package com.zennoren.xiaoneng.newIntegrate.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorrolor.chatuicore.NSDKMsgUtils;

import com.zennoren.R;

public class GoodsUIView extends LinearLayout {

    public GoodsUIView(Context context) {
        super(context);
        onCreate(context);
    }

    public GoodsUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public GoodsUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context);
    }

    private void onCreate(Context context) {

        // Inflating with this as root attaches the children directly to this LinearLayout; it must
        // run before initView so that findViewById can find tv_send.
        LayoutInflater.from(context).inflate(R.layout.list_item_order, this);
        initView();
    }

    private void initView() {
        // The cast assumes tv_send in the inflated layout is a TextView.
        TextView textView = (TextView) findViewById(R.id.tv_send);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                //自动发送文本消息
                NSDKMsgUtils.getInstance().sendTextMsg("自定义UI,点击发送测试");
            }
        });
    }
}
