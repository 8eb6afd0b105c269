/*
 * A drop-down list that takes its rows from the adapter given to setAdatper and passes the
 * position of each tapped row to the listener given to setItemListener.
 */
package com.zennoren.view;

import android.content.Context;

import com.zennoren.adapter.GuQuanSpinerAdapter;

/**
 * Equity change yes/no drop-down of the applicant page.
 */
public class GuQuanSpinnerPopWindows extends SpinnerPopWindow {

    private GuQuanSpinerAdapter.IOnItemSelectListenerGuquan mItemSelectListener;

    public GuQuanSpinnerPopWindows(Context context) {
        super(context);
    }

    public void setAdatper(GuQuanSpinerAdapter adapter) {
        setListAdapter(adapter);
    }

    public void setItemListener(GuQuanSpinerAdapter.IOnItemSelectListenerGuquan listener) {
        mItemSelectListener = listener;
    }

    @Override
    void select(int position) {
        // setItemListener must be called before the first tap; the list closes after this returns.
        mItemSelectListener.IOnItemSelectListenerGuquan(position);
    }
}
