/*
 * Stand-in for the XRefreshView library (com.andview.refreshview), which no registry serves: the
 * footer row at the end of the list, showing "加载中..." while more rows load.
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    private final TextView text;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setVisibility(GONE);
        addView(text);
    }

    void show(boolean show) {
        text.setVisibility(show ? VISIBLE : GONE);
    }
}
