/*
 * Draws a tab strip for a ViewPager, with coloured titles and a sliding underline. setTabTitle
 * adds one equal-width TextView per title and wires clicks to the pager; setViewPager listens to
 * scrolling. The listener stores the page index and scroll fraction in position and ration,
 * recolours the titles and asks for a redraw. dispatchDraw then paints the underline under that
 * tab, as wide as its title, using the size kept by onSizeChanged. Titles should be set before the
 * pager scrolls, since mTabCount drives every loop, and clicks move the pager only after
 * setViewPager.
 */
package com.zennoren.activity.tab2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoren.R;

import java.util.List;

/**
 * ViewPager Tab指示器
 */
public class BusinessViewPagerIndicatorFix extends LinearLayout {
    private Paint mPaint;
    private RectF rectF;
    private int mViewWidth;
    private int mViewHeight;
    private int mTabCount;
    /**
     * Field initializers run after the superclass constructor, so getResources and getContext
     * already work here.
     */
    private int mSelectedColor = getResources().getColor(R.color.text_blue);
    private int mNormalColor = getResources().getColor(R.color.text_gray);
    /**
     * Size in sp used both by the TextViews and by mPaint, so the measured title width matches the
     * drawn text.
     */
    private int mTextSize = 14;
    private List<String> mTabTitleList;
    private ViewPager mViewPager;
    /**
     * Scroll fraction from 0 to 1 of the way from page position toward the next page.
     */
    private float ration;
    private int position;
    /**
     * Underline thickness: 3 dp converted to pixels.
     */
    private int mPagerIndicatorHeight = dp2px(3);

    /**
     * The only constructor takes attributes, so this view is built by inflating XML.
     */
    public BusinessViewPagerIndicatorFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectF = new RectF();
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        initPaint();
    }


    private int sp2px(float sp) {
        // Converts with the screen's metrics and truncates to int; dp2px below works the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void initPaint() {
        //初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(sp2px(mTextSize));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mSelectedColor);
    }

    /**
     * 获取该View的宽与高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn until titles are set; position must be a valid index into the title
        // list.
        if (mTabTitleList != null && mTabCount > 0) {
            String indicateTitle = mTabTitleList.get(position);
            int textWidth = (int) mPaint.measureText(indicateTitle);

            // Worked example: width 1080 with 4 tabs gives tabWidth = 270. At position 1 with ration
            // 0.5 the center is 270 * 1.5 + 135 = 540, so a 56 px title spans 512..568.
            int tabWidth = mViewWidth / mTabCount;

            //设置下划线位置
            rectF.set(tabWidth * (position + ration) + tabWidth / 2 - textWidth / 2,
                    mViewHeight - mPagerIndicatorHeight,
                    tabWidth * (position + ration) + tabWidth / 2 + textWidth / 2,
                    mViewHeight);
            canvas.drawRect(rectF, mPaint);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int curr, float ration, int pixel) {
                position = curr;
                BusinessViewPagerIndicatorFix.this.ration = ration;

                // Rounds to the nearer tab: curr 1 with ration 0.6 gives round(1.6) = 2, so tab 2
                // turns blue once past halfway.
                int index = Math.round(curr + ration);

                for (int i = 0; i < mTabCount; i++) {
                    // Treats child i as the i-th title view; the first mTabCount children are
                    // expected to be the TextViews added by setTabTitle.
                    TextView textView = (TextView) getChildAt(i);
                    if (i == index) {
                        textView.setTextColor(mSelectedColor);
                    } else {
                        textView.setTextColor(mNormalColor);
                    }
                }
                // Redraws so dispatchDraw reads the new position and ration.
                postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setTabTitle(List<String> tabTitleList) {
        if (tabTitleList == null) {
            return;
        }
        this.mTabTitleList = tabTitleList;
        // The new views are added after any existing children; mTabCount follows the latest list.
        this.mTabCount = tabTitleList.size();
        for (int i = 0; i < tabTitleList.size(); i++) {
            TextView textView = generateText(tabTitleList.get(i));
            addView(textView);
        }

        setTabOnClickListener();
    }

    public TextView generateText(String title) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setTextColor(mNormalColor);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);

        // Zero width with weight 1 gives each tab an equal share, which the mViewWidth / mTabCount
        // calculation in dispatchDraw relies on.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setTabOnClickListener() {
        if (mTabTitleList != null) {
            for (int i = 0; i < mTabCount; i++) {
                TextView textView = (TextView) getChildAt(i);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The child index is used as the page index, and setCurrentItem scrolls
                        // smoothly, so the scroll listener moves the underline.
                        int curr = indexOfChild(v);
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(curr, true);
                        }
                    }
                });
            }
        }
    }
}
