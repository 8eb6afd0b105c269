/*
 * Shows a list of one-line notices in a ViewAnimator, one TextView child per notice, and cycles
 * through them with a Runnable that reposts itself. The constructor reads the interval, animation
 * duration, text color and size from attributes and installs the slide-in and slide-out
 * animations. startMarquee rebuilds the children and starts the cycle, and the window attach and
 * detach callbacks restart and stop it; the flip is scheduled only when there are at least two
 * children.
 */
package com.bx.marqueeviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * 公告滚动：startMarquee 给的每一行依次从下方进入、从上方离开。
 * This module's R keeps the ids of an earlier build; only ico_news still has its id in this one,
 * so the anims and the styleable are taken from the app's R.
 */
public class MarqueeView extends ViewAnimator {
    /**
     * Milliseconds between flips; the default 3000 moves to the next notice every three seconds.
     */
    private int interval = 3000;
    private int animDuration = 1000;
    private int textColor = Color.parseColor("#333333");
    private float textSize;
    /**
     * Advances to the next child and reposts itself, so one post keeps the cycle going until
     * removeCallbacks; showNext wraps from the last child back to the first.
     */
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, interval);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default of 14sp in pixels, e.g. 28px at a scaled density of 2; getDimension also
        // returns pixels, which is why startMarquee sets the size with COMPLEX_UNIT_PX.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zennoren.R.styleable.MarqueeViewStyle);
        interval = typedArray.getInteger(com.zennoren.R.styleable.MarqueeViewStyle_mvInterval, interval);
        animDuration = typedArray.getInteger(com.zennoren.R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        textColor = typedArray.getColor(com.zennoren.R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        textSize = typedArray.getDimension(com.zennoren.R.styleable.MarqueeViewStyle_mvTextSize, textSize);
        typedArray.recycle();

        Animation in = AnimationUtils.loadAnimation(context, com.zennoren.R.anim.anim_bottom_into);
        // The duration from the attributes replaces whatever the anim resource sets, for both
        // animations.
        in.setDuration(animDuration);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(context, com.zennoren.R.anim.anim_top_out);
        out.setDuration(animDuration);
        setOutAnimation(out);
    }

    /**
     * 显示这些公告，替换之前的；空列表什么都不显示
     */
    public void startMarquee(List<String> notices) {
        // Removing the pending flip first keeps repeated calls from stacking several flip chains.
        removeCallbacks(flip);
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_news, 0, 0, 0);
            // 8dp of space between icon and text, e.g. 24px at density 3.
            textView.setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            postDelayed(flip, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the callback, so it has to be scheduled again here; removing it first
        // keeps a second chain from starting.
        removeCallbacks(flip);
        if (getChildCount() > 1) {
            postDelayed(flip, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
