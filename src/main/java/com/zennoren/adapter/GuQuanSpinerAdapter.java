/*
 * Feeds GuQuanBean names to SpinnerNameAdapter, which draws one row per bean.
 */
package com.zennoren.adapter;

import android.content.Context;

import com.zennoren.bean.GuQuanBean;

import java.util.List;

/**
 * Equity change yes/no of the applicant page's drop-down.
 */
public class GuQuanSpinerAdapter extends SpinnerNameAdapter<GuQuanBean> {

	/**
	 * One-method callback taking a row position; this adapter never calls it.
	 */
	public interface IOnItemSelectListenerGuquan {
		public void IOnItemSelectListenerGuquan(final int position);
	}

	public GuQuanSpinerAdapter(Context context, List<GuQuanBean> objects) {
		super(context, objects);
	}

	@Override
	String nameOf(GuQuanBean object) {
		return object.getName();
	}
}
