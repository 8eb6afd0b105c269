/*
 * Keeps the row in step with the adapter through one observer: setAdapter moves that observer from
 * any earlier adapter to the new one and fills the row at once.
 */
package com.zennoren.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of the adapter's views that scrolls sideways, rebuilt on every notifyDataSetChanged. Each
 * view is a square as tall as this view's layout height. The views keep their own click
 * listeners; a tap on an item the adapter disables reaches none.
 */
public class MyHorizontalListView extends HorizontalScrollView {

    private final LinearLayout mRow;
    private BaseAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is the scroll view's only child, since HorizontalScrollView allows just one.
        mRow = new LinearLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                            // Intercepting the press keeps it from the child, so that child's
                            // click listener never sees it. The index matches the adapter position
                            // because fill adds views in adapter order.
                            return !mAdapter.isEnabled(i);
                        }
                    }
                }
                return false;
            }
        };
        addView(mRow);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops an old adapter's changes from refilling this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null.
        mAdapter.registerDataSetObserver(mObserver);
        fill();
    }

    private void fill() {
        mRow.removeAllViews();
        // With a fixed layout height, such as 60px, each item becomes 60 by 60. With no params
        // yet, or a match or wrap height, items wrap their content.
        int side = getLayoutParams() != null && getLayoutParams().height > 0
                ? getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds every view anew.
            View view = mAdapter.getView(i, null, mRow);
            // A returned view still attached to another parent would make addView throw, so it is
            // detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mRow.addView(view, new LinearLayout.LayoutParams(side, side));
        }
    }
}
