/*
 * A currency drop-down list whose rows come from the adapter given to setAdatper. The position of
 * a tapped row goes to the listener given to setItemListener, and then the list closes.
 */
package com.zennoren.view;

import android.content.Context;

import com.zennoren.adapter.NewPlateCompanySpinerMoneyTypeAdapter;

/**
 * Currency drop-down of the applicant page.
 */
public class HKLimitedCompanySpinerMoneyTypePopWindow extends SpinnerPopWindow {

    private NewPlateCompanySpinerMoneyTypeAdapter.IOnItemSelectListenerMoneyType mItemSelectListener;

    public HKLimitedCompanySpinerMoneyTypePopWindow(Context context) {
        super(context);
    }

    public void setAdatper(NewPlateCompanySpinerMoneyTypeAdapter adapter) {
        setListAdapter(adapter);
    }

    public void setItemListener(NewPlateCompanySpinerMoneyTypeAdapter.IOnItemSelectListenerMoneyType listener) {
        mItemSelectListener = listener;
    }

    @Override
    void select(int position) {
        // The listener must be set before any row is tapped, because it is called without a null
        // check.
        mItemSelectListener.OnItemSelectListenerMoneyType(position);
    }
}
