/*
 * Lists individual messages, each row showing its content and creation time, and routes a tap by
 * message type. Type 1 opens ApprovalDetailActivity and type 2 opens BusinessDetailActivity in
 * view mode, and both receive the message's request number as id. onBindViewHolder captures the
 * type and id in final locals, so the listener keeps the values of the item bound at that moment.
 * setData swaps the list and redraws, and insert, remove and clear edit the held list through the
 * base adapter.
 */
package com.zennoren.adapter;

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
import com.zennoren.activity.tab3.ApprovalDetailActivity;
import com.zennoren.bean.MessageTwoListBean;

import java.util.List;

/**
 * 消息
 * <p>
 * 简单的适配器
 */
public class MessageTwoListAdapter extends BaseRecyclerAdapter<MessageTwoListAdapter.SimpleAdapterViewHolder> {

    private List<MessageTwoListBean.DataBean.ListBean> list;
    Context context;

    public MessageTwoListAdapter(List<MessageTwoListBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    public void setData(List<MessageTwoListBean.DataBean.ListBean> mData) {
        this.list = mData;
        notifyDataSetChanged();
    }

    // Provide a reference to the type of views you're using
    public class SimpleAdapterViewHolder extends
            RecyclerView.ViewHolder {

        TextView tv_1, tv_2, tv_3;
        LinearLayout layout_item;

        /**
         * With isItem false the lookups are skipped and all fields stay null.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
                tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
                tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
                layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
            }
        }
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {

        MessageTwoListBean.DataBean.ListBean message = list.get(position);
        holder.tv_1.setText(message.getContent());
        holder.tv_2.setText(message.getCreateTime());
        final String msgType = message.getMsgType();
        // Converted to a String, so both detail screens receive the id as a String extra.
        final String id = String.valueOf(message.getRequestNo());

        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than 1 or 2 makes the tap do nothing.
                if (msgType.equals("1")) {
                    context.startActivity(new Intent(context, ApprovalDetailActivity.class).putExtra("id", id));
                } else if (msgType.equals("2")) {
                    // The isSee flag is added only for the business screen, not for the approval
                    // screen.
                    context.startActivity(new Intent(context, BusinessDetailActivity.class).putExtra("id", id).putExtra("isSee", true));
                }

            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // One row per message, all of view type 0.
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public MessageTwoListAdapter.SimpleAdapterViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_two_list_item, parent, false);

        return new MessageTwoListAdapter.SimpleAdapterViewHolder(v, true);
    }

    @Override
    public MessageTwoListAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        return new MessageTwoListAdapter.SimpleAdapterViewHolder(view, false);
    }

    /**
     * Edits whichever list setData or the constructor last set.
     */
    public void insert(MessageTwoListBean.DataBean.ListBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }
}
