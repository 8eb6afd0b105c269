/*
 * An ID-type drop-down list whose rows come from the adapter given to setAdatper. The position of
 * a tapped row goes to the listener given to setItemListener, and then the list closes.
 */
package com.zennoren.view;

import android.content.Context;

import com.zennoren.adapter.NewPlateCompanySpinerPapersNameAdapter;

/**
 * ID-type drop-down of the applicant page.
 */
public class HKLimitedCompanySpinerPapersNamePopWindow extends SpinnerPopWindow {

    private NewPlateCompanySpinerPapersNameAdapter.IOnItemSelectListenerPapersName mItemSelectListener;

    public HKLimitedCompanySpinerPapersNamePopWindow(Context context) {
        super(context);
    }

    public void setAdatper(NewPlateCompanySpinerPapersNameAdapter adapter) {
        setListAdapter(adapter);
    }

    public void setItemListener(NewPlateCompanySpinerPapersNameAdapter.IOnItemSelectListenerPapersName listener) {
        mItemSelectListener = listener;
    }

    @Override
    void select(int position) {
        // The listener must be set before any row is tapped, because it is called without a null
        // check.
        mItemSelectListener.OnItemSelectListenerPapersName(position);
    }
}
