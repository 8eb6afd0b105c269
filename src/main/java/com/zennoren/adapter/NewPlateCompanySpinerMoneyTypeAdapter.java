/*
 * Feeds currency bean names to SpinnerNameAdapter, which draws one text row per bean in list
 * order.
 */
package com.zennoren.adapter;

import android.content.Context;

import com.zennoren.bean.NewPlateCompanyMoneyTypeBean;

import java.util.List;

/**
 * Currencies of the applicant page's registered-capital drop-down.
 */
public class NewPlateCompanySpinerMoneyTypeAdapter extends SpinnerNameAdapter<NewPlateCompanyMoneyTypeBean> {

	/**
	 * One-method callback taking a row position; nothing in the adapter calls it.
	 */
	public interface IOnItemSelectListenerMoneyType {
		public void OnItemSelectListenerMoneyType(final int position);
	}

	public NewPlateCompanySpinerMoneyTypeAdapter(Context context, List<NewPlateCompanyMoneyTypeBean> objects) {
		super(context, objects);
	}

	@Override
	String nameOf(NewPlateCompanyMoneyTypeBean object) {
		return object.getName();
	}
}
