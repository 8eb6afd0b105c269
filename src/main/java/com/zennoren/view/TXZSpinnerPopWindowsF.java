package com.zennoren.view;

import android.content.Context;

import com.zennoren.adapter.TXZSpinnerAdapterF;

/**
 * Pass-type drop-down shared by the extra drivers' rows (car page).
 */
public class TXZSpinnerPopWindowsF extends SpinnerPopWindow {

    private TXZSpinnerAdapterF.IOnItemSelectListenerTXZ_F mItemSelectListener;

    public TXZSpinnerPopWindowsF(Context context) {
        super(context);
    }

    public void setAdatper(TXZSpinnerAdapterF adapter) {
        setListAdapter(adapter);
    }

    public void setItemListener(TXZSpinnerAdapterF.IOnItemSelectListenerTXZ_F listener) {
        mItemSelectListener = listener;
    }

    @Override
    void select(int position) {
        mItemSelectListener.IOnItemSelectListenerTXZ_F(position);
    }
}
