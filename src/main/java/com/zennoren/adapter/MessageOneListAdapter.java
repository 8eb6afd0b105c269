/*
 * Shows at most one message-category row: getAdapterItemCount returns 1 for any non-empty list, so
 * only the first entry's time is displayed, under a fixed title from resources. Tapping the row
 * opens MessageTwoActivity with that title as the name extra and hides the row's red dot. For the
 * first row the tap also clears AppApplication's isHasMessege flag and posts a
 * CLICK_MESSAGE_SUCCESS event on the default EventBus. Binding makes the dot visible only while
 * that shared flag is set.
 */
package com.zennoren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zennoren.R;
import com.zennoren.activity.tab1.MessageTwoActivity;
import com.zennoren.bean.MessageOneListBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.main.AppApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息
 * <p>
 * 简单的适配器
 */
public class MessageOneListAdapter extends BaseRecyclerAdapter<MessageOneListAdapter.SimpleAdapterViewHolder> {

    private List<MessageOneListBean.DataBean> list;
    Context context;
    public MessageOneListAdapter(List<MessageOneListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    public void setData(List<MessageOneListBean.DataBean> mData) {
        this.list = mData;
        notifyDataSetChanged();
    }

    // Provide a reference to the type of views you're using
    protected class SimpleAdapterViewHolder extends
            RecyclerView.ViewHolder {

        TextView tv_1,tv_2;
        LinearLayout layout_item;

        ImageView img_message_hongdian;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
                tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
                layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
                img_message_hongdian = (ImageView) itemView.findViewById(R.id.img_message_hongdian);

            }
        }
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {

        final MessageOneListBean.DataBean category = list.get(position);
        // The title comes from a string resource, not from the entry; only the time varies with
        // the data.
        holder.tv_1.setText(context.getResources().getString(R.string.message_one_name));
        holder.tv_2.setText(category.getTime());
        category.getType();
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MessageTwoActivity.class).putExtra("name", holder.tv_1.getText().toString()));
                // Hidden on the bound holder at once, without waiting for a rebind.
                holder.img_message_hongdian.setVisibility(View.INVISIBLE);

                // With the item count capped at 1 the position is always 0, so every tap clears
                // the flag and posts the event.
                if(position==0){
                    AppApplication.getInstance().isHasMessege = false;
                    EventBus.getDefault().post(new MessageEvent(EventBusParam.CLICK_MESSAGE_SUCCESS));
                }
            }
        });

        // Binding only ever shows the dot and never hides it; while the flag is clear, the dot
        // stays as the layout or the last click left it.
        if(AppApplication.getInstance().isHasMessege){
            if(position==0){
                holder.img_message_hongdian.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getAdapterItemCount() {
        // Returns 1 whether the list holds 1 entry or 20; entries after the first are never bound.
        if(list.size()!=0){
            return 1;
        }else {
            return 0;
        }

    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public MessageOneListAdapter.SimpleAdapterViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean isItem) {
        // One row layout serves the only view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_one_list_item, parent, false);

        return new MessageOneListAdapter.SimpleAdapterViewHolder(v, true);
    }

    @Override
    public MessageOneListAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        return new MessageOneListAdapter.SimpleAdapterViewHolder(view, false);
    }

    /**
     * Inserting grows the held list, but the visible count stays at 1 once the list is non-empty.
     */
    public void insert(MessageOneListBean.DataBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }
}
