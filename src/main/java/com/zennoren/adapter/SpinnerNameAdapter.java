package com.zennoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoren.R;

import java.util.List;

/**
 * Rows of a drop-down list, one name each; the drop-down adapters of the new-application pages
 * say how a bean gives its name. The caller's list is kept, so rows it adds later show too.
 */
public abstract class SpinnerNameAdapter<T> extends BaseAdapter {

	private List<T> mObjects;
	private LayoutInflater mInflater;

	SpinnerNameAdapter(Context context, List<T> objects) {
		this.mObjects = objects;
		this.mInflater = LayoutInflater.from(context);
	}

	public void refreshData(List<T> objects, int firstVisiblePosition) {
		this.mObjects = objects;
		notifyDataSetChanged();
	}

	abstract String nameOf(T object);

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TXZSpinnerAdapterMain.ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hk_limited_company_spinner_item, null);
			holder = new TXZSpinnerAdapterMain.ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (TXZSpinnerAdapterMain.ViewHolder) convertView.getTag();
		}
		holder.mTextView.setText(nameOf(mObjects.get(position)));
		return convertView;
	}
}
