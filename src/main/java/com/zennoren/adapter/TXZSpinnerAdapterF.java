/*
 * Feeds a list of TXZBean items to an AdapterView, such as a spinner, using the classic
 * BaseAdapter pattern, and shows each item's name in a single TextView row. getView reuses a
 * recycled row when one is given. It keeps that row's holder in the view tag, so the TextView
 * lookup happens only once per row. refreshData swaps in a new list and notifies observers so they
 * redraw.
 */
package com.zennoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoren.R;
import com.zennoren.bean.TXZBean;

import java.util.List;

public class TXZSpinnerAdapterF extends BaseAdapter {


	private List<TXZBean> mObjects;
	private LayoutInflater mInflater;

	public interface IOnItemSelectListenerTXZ_F {
		public void IOnItemSelectListenerTXZ_F(final int position);
	}

	public TXZSpinnerAdapterF(Context context, List<TXZBean> objects) {
		this.mObjects = objects;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void refreshData(List<TXZBean> objects, int firstVisiblePosition) {
		this.mObjects = objects;
		// Clamps the index into the range 0 to size: -3 becomes 0, and 9 with four items becomes
		// 4.
		if (firstVisiblePosition < 0) {
			firstVisiblePosition = 0; // 如果传进来的firstVisiblePostion小于零,则将其置为0
		}
		if (firstVisiblePosition >= mObjects.size()) {
			firstVisiblePosition = mObjects.size(); // 如果传进来的firstVisiblePostion大于列表数量,则将其置为列表数量
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item's toString text, not the TXZBean itself, while getView displays
		// getName.
		return mObjects.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order rather than the items.
		return position;
	}


	public static class ViewHolder {
		public TextView mTextView;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TXZSpinnerAdapterMain.ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the row's root layout params are not taken from the
			// parent.
			convertView = mInflater.inflate(
					R.layout.hk_limited_company_spinner_item, null);
			holder = new TXZSpinnerAdapterMain.ViewHolder();
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (TXZSpinnerAdapterMain.ViewHolder) convertView.getTag();
		}

		// Set on every call, so a reused row never keeps the previous item's name.
		holder.mTextView.setText(mObjects.get(position).getName());

		return convertView;
	}
}
