/*
 * Builds the whole list once when the dialog is created. Rows follow the order of the list, so
 * each reported position indexes the same list.
 */
package com.zx.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoren.R;

import java.util.List;

/**
 * 底部弹出的选择框：每个 Entity 的 name 一行，点一行回调它的位置并关闭。
 */
public class BottomDialog<T extends Entity> extends Dialog {

    public BottomDialog(Context context, List<T> list, final SelectPositionCallBack callBack) {
        super(context, R.style.Theme_Transparent);
        setContentView(R.layout.bottom_dialog);
        // Gravity and layout are set after setContentView, placing the window at the bottom at
        // full width and as tall as its rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_list);
        for (int i = 0; i < list.size(); i++) {
            // Inflating with the parent, without attaching, gives the row LinearLayout params;
            // addView attaches it afterwards.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.bottom_dialog_item, layout, false);
            row.setText(list.get(i).name);
            // The listener needs a final copy of i, which fixes each row to its own index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs.
                    dismiss();
                    callBack.selectPosition(position);
                }
            });
            layout.addView(row);
        }
    }
}
