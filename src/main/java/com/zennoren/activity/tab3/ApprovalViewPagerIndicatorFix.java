package com.zennoren.activity.tab3;

import android.content.Context;
import android.util.AttributeSet;

import com.zennoren.activity.tab2.BusinessViewPagerIndicatorFix;

/**
 * ViewPager Tab指示器 of the approval tab: the same indicator as the business tab's.
 */
public class ApprovalViewPagerIndicatorFix extends BusinessViewPagerIndicatorFix {

    public ApprovalViewPagerIndicatorFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
