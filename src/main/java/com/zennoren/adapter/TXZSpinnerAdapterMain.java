package com.zennoren.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoren.bean.TXZBean;

import java.util.List;

/**
 * Pass types of the main driver's drop-down.
 */
public class TXZSpinnerAdapterMain extends SpinnerNameAdapter<TXZBean> {

	public interface IOnItemSelectListenerTXZ {
		public void IOnItemSelectListenerTXZ(final int position);
	}

	public TXZSpinnerAdapterMain(Context context, List<TXZBean> objects) {
		super(context, objects);
	}

	@Override
	String nameOf(TXZBean object) {
		return object.getName();
	}

	/** Row holder of every drop-down list (TXZSpinnerAdapterF uses it too). */
	public static class ViewHolder {
		public TextView mTextView;
	}
}
