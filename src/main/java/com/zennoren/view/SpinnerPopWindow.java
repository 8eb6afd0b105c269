package com.zennoren.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zennoren.R;

/**
 * Drop-down list under a form row: a tap on a row hands its position on, then the list closes.
 * The drop-downs of the new-application pages say where the position goes.
 */
public abstract class SpinnerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView mListView;

    SpinnerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.new_plate_spinner_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background lets a tap outside close the list.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mListView = (ListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
    }

    void setListAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    abstract void select(int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
        dismiss();
    }
}
