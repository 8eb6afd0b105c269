/*
 * Binds a list of business applications to RecyclerView rows. Each row shows the order number,
 * apply time, business number, process state and name. A tap opens BusinessDetailActivity for the
 * row's id, and a long press copies the business number to the clipboard and shows a toast.
 * Holders look up their views once when created as items, and onBindViewHolder fills them for each
 * position. setData swaps the list reference and redraws, and insert, remove and clear edit the
 * currently held list through the base adapter's helpers.
 */
package com.zennoren.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zennoren.R;
import com.zennoren.activity.tab2.BusinessDetailActivity;
import com.zennoren.bean.BusinessListBean;
import com.zennoren.util.ToastHelper;

import java.util.List;

/**
 * 申请业务的简单的适配器
 *
 */
public class BusinessListAdapter extends BaseRecyclerAdapter<BusinessListAdapter.SimpleAdapterViewHolder> {

    private List<BusinessListBean.DataBean.ListBean> list;


    /**
     * Used to start the detail screen and to reach the clipboard service and string resources.
     */
    private Context context;

    public BusinessListAdapter(List<BusinessListBean.DataBean.ListBean> list, Context context) {
        this.list = list;

        this.context = context;
    }

    public void setData(List<BusinessListBean.DataBean.ListBean> mData) {
        this.list = mData;
        notifyDataSetChanged();
    }

    // Provide a reference to the type of views you're using
    public class SimpleAdapterViewHolder extends
            RecyclerView.ViewHolder {
        LinearLayout layout_item;

        TextView orderNo;

        TextView applyTime;

        TextView businessNo;

        TextView processState;

        TextView businessName;

        LinearLayout layout_line1;
        LinearLayout layout_line2;
        LinearLayout layout_line3;
        LinearLayout layout_line4;


        /**
         * With isItem false nothing is looked up and every field stays null.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
                orderNo = (TextView) itemView.findViewById(R.id.orderNo);

                applyTime = (TextView) itemView.findViewById(R.id.applyTime);

                businessNo = (TextView) itemView.findViewById(R.id.businessNo);

                processState = (TextView) itemView.findViewById(R.id.processState);


                businessName = (TextView) itemView.findViewById(R.id.businessName);

                layout_line1 = (LinearLayout) itemView.findViewById(R.id.layout_line1);
                layout_line2 = (LinearLayout) itemView.findViewById(R.id.layout_line2);
                layout_line3 = (LinearLayout) itemView.findViewById(R.id.layout_line3);
                layout_line4 = (LinearLayout) itemView.findViewById(R.id.layout_line4);
            }
        }

    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final BusinessListBean.DataBean.ListBean business = list.get(position);

        holder.orderNo.setText(list.get(position).getOrderNo());

        // business is final, so this listener keeps the record from the bind that set it; a later
        // rebind of the same holder replaces the listener.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BusinessDetailActivity.class).putExtra("id", business.getId()));
            }
        });

        // Copies the text currently shown in businessNo, which this same bind sets from
        // getBusinessNo below. Returning true consumes the long press, so the ordinary click does
        // not also fire.
        holder.layout_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.
                        getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(holder.businessNo.getText().toString());
                ToastHelper.show(context.getResources().getString(R.string.copy_success));
                return true;
            }
        });

        holder.applyTime.setText(list.get(position).getApplyTime());

        holder.businessNo.setText(list.get(position).getBusinessNo());

        holder.processState.setText(list.get(position).getProcessState());

        holder.businessName.setText(list.get(position).getBusinessName());

        // Only the second call's value stays in effect once this returns: 143 of 255, about 56%
        // opaque.
        holder.layout_line1.getBackground().setAlpha(48);
        holder.layout_line1.getBackground().setAlpha(143);
    }

    @Override
    public int getAdapterItemCount() {
        // Each entry yields one row of the single view type returned below.
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public BusinessListAdapter.SimpleAdapterViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot false means the parent only supplies layout params; RecyclerView adds the
        // view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_lite_item, parent, false);

        return new BusinessListAdapter.SimpleAdapterViewHolder(v, true);
    }

    @Override
    public BusinessListAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        return new BusinessListAdapter.SimpleAdapterViewHolder(view, false);
    }

    /**
     * Edits the list currently held, so after setData the new list changes, not the one given to
     * the constructor.
     */
    public void insert(BusinessListBean.DataBean.ListBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }


}
