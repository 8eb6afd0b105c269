/*
 * A plain ScrollView with the constructors used from code and from layout inflation; it adds no
 * behaviour.
 */
package com.zennoren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the My tab.
 */
public class PullToZoomScrollView2 extends ScrollView {

    public PullToZoomScrollView2(Context context) {
        super(context);
    }

    public PullToZoomScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
