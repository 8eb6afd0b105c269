package com.zennoren.view;

import android.content.Context;

import com.zennoren.adapter.TXZSpinnerAdapterMain;

/**
 * Pass-type drop-down of the main driver (car page).
 */
public class TXZSpinnerPopWindowsMain extends SpinnerPopWindow {

    private TXZSpinnerAdapterMain.IOnItemSelectListenerTXZ mItemSelectListener;

    public TXZSpinnerPopWindowsMain(Context context) {
        super(context);
    }

    public void setAdatper(TXZSpinnerAdapterMain adapter) {
        setListAdapter(adapter);
    }

    public void setItemListener(TXZSpinnerAdapterMain.IOnItemSelectListenerTXZ listener) {
        mItemSelectListener = listener;
    }

    @Override
    void select(int position) {
        mItemSelectListener.IOnItemSelectListenerTXZ(position);
    }
}
