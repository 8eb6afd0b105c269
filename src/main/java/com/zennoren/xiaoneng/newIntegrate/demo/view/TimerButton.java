/*
 * Button that can lock itself after a click and show a countdown before it accepts clicks again.
 * It routes all clicks through its own onClick, which forwards them to the outside listener only
 * while idle (mCurrentTime equals CLICK_DURATION). When interception is on, it also starts a
 * once-a-second main-thread tick that counts mCurrentTime down and restores the button when done.
 * Attach and detach stop and resume the tick.
 */
package com.zennoren.xiaoneng.newIntegrate.demo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 描    述：本控件用于拦截重复点击，类似于“验证码”标签
 */
@SuppressLint("AppCompatCustomView")
public class TimerButton extends Button implements View.OnClickListener {

    /**
     * 点击间隔时间，单位“秒”
     */
    private static final int CLICK_DURATION = 3;

    /**
     * 当前时间，单位“秒”
     */
    private int mCurrentTime = CLICK_DURATION;

    /**
     * 外部已设置的点击监听器
     */
    private OnClickListener mOnClickListener;

    /**
     * 是否需要“拦截”
     */
    private boolean mNeedIntercept;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Trace with CLICK_DURATION 3: the ticks show 3, 2 and 1 seconds, then the plain text at 0,
     * and one more second later (at -1) restore clickability and reset to 3. Each tick disables
     * clicks and clears the selected state, so the lockout lasts about four seconds.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentTime >= 0) {
                setClickable(false);
                setSelected(false);
                setProperText();
                mCurrentTime--;
                mHandler.postDelayed(this, 1000);
            } else {
                // The selected state is true only while idle, so a state-based background can tell
                // idle from counting down.
                setClickable(true);
                setSelected(true);
                setProperText();
                mCurrentTime = CLICK_DURATION;
            }
        }
    };

    /**
     * 原始文本
     */
    private String mOriginalText;

    public TimerButton(Context context) {
        super(context);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a countdown already in progress is resumed; an idle button schedules nothing.
        if (mCurrentTime != CLICK_DURATION) {
            // 倒计时中被移出窗口，再次显示时接着倒计时
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Drops pending ticks so the countdown stops updating a detached view;
            // onAttachedToWindow goes on with it.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        // Registers this object with the base class, so every click, even when a null listener is
        // passed, goes through onClick, which holds the outside listener.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks during a countdown are dropped. post only queues the first tick, so the outside
        // listener still runs before the button locks.
        if (mCurrentTime == CLICK_DURATION) {
            if (mNeedIntercept) {
                startInterceptClick();
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    }

    /**
     * 设置是否需要“拦截点击”
     * @param needIntercept 是否需要
     */
    public void setIntercept(boolean needIntercept) {
        this.mNeedIntercept = needIntercept;
    }

    /**
     * 设置原始文本
     * @param originalText 原始文本
     */
    public void setOriginalText(String originalText) {
        if (TextUtils.isEmpty(originalText)) {
            mOriginalText = "点击";
        } else {
            mOriginalText = originalText;
        }
    }

    private void init() {
        // Runs after the superclass constructor has applied any XML text; blank text becomes the
        // default label.
        setOriginalText(getText().toString().trim());
        setSelected(true);
    }

    private void setProperText() {
        // At 0 the plain label shows, even though one more tick remains before clicks return.
        setText(mCurrentTime > 0 ?
                String.format("请在%s秒后%s", mCurrentTime, mOriginalText) :
                mOriginalText);
    }

    private void startInterceptClick() {
        mHandler.post(mRunnable);
    }




}
