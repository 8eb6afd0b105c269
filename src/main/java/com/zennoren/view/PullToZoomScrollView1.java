/*
 * Watches each touch before the ScrollView handles it, to catch a downward pull that begins at the
 * top. On release it flags the home page and posts a refresh event; touches still pass through
 * unchanged.
 */
package com.zennoren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.main.FragmentHome;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页滚动视图: a ScrollView that, when pulled down while at the top, asks the home page to
 * reload without its loading overlay.
 */
public class PullToZoomScrollView1 extends ScrollView {
    private float downY;
    private boolean atTop;

    public PullToZoomScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A gesture counts only if it started with the content at its top.
                atTop = getScrollY() == 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() != 0) {
                    // Once the content scrolls, the gesture no longer counts, even if it later
                    // returns to the top.
                    atTop = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 顶部下拉超过80dp时刷新首页
                if (atTop && getScrollY() == 0 && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                    // At density 3 the finger must travel more than 240px. The flag is set before
                    // posting, so it is already in place when the event is handled.
                    FragmentHome.isPullRefresh = true;
                    EventBus.getDefault().post(new MessageEvent(EventBusParam.REFRESH_HOME));
                }
                atTop = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                atTop = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
