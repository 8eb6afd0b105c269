/*
 * Feeds ID-type bean names to SpinnerNameAdapter, which draws one text row per bean in list order.
 */
package com.zennoren.adapter;

import android.content.Context;

import com.zennoren.bean.NewPlateCompanyPapersNameBean;

import java.util.List;

/**
 * ID types of the applicant page's drop-down.
 */
public class NewPlateCompanySpinerPapersNameAdapter extends SpinnerNameAdapter<NewPlateCompanyPapersNameBean> {

	/**
	 * One-method callback taking a row position; nothing in the adapter calls it.
	 */
	public interface IOnItemSelectListenerPapersName {
		public void OnItemSelectListenerPapersName(final int position);
	}

	public NewPlateCompanySpinerPapersNameAdapter(Context context, List<NewPlateCompanyPapersNameBean> objects) {
		super(context, objects);
	}

	@Override
	String nameOf(NewPlateCompanyPapersNameBean object) {
		return object.getName();
	}
}
