/*
 * Shows news items as RecyclerView rows with a title, a date cut from the time string and an
 * optional picture. Tapping a row opens InformationDetailActivity with the item's url. Holders
 * resolve their child views once when created for items, and onBindViewHolder fills them from the
 * item at the position. The picture view is shown and loaded only when the item has a non-empty
 * image address; otherwise it is hidden. setData replaces the list and redraws, and insert, remove
 * and clear edit the held list through the base adapter.
 */
package com.zennoren.adapter;

import android.app.Activity;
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
import com.zennoren.activity.tab1.InformationDetailActivity;
import com.zennoren.bean.NewsListBean;
import com.zennoren.util.ImageUtil;

import java.util.List;

/**
 * 资讯的简单的适配器
 */
public class InformationListSimpleAdapter extends BaseRecyclerAdapter<InformationListSimpleAdapter.SimpleAdapterViewHolder> {

    private List<NewsListBean.DataBean.ListBean> list;

    /**
     * Used to start the detail screen, and passed to ImageUtil for the image load.
     */
    private Activity activity;

    public InformationListSimpleAdapter(List<NewsListBean.DataBean.ListBean> list, Activity activity) {
        this.list = list;

        this.activity = activity;
    }


    public void setData(List<NewsListBean.DataBean.ListBean> mData) {
        this.list = mData;
        notifyDataSetChanged();
    }

    // Provide a reference to the type of views you're using
    public class SimpleAdapterViewHolder extends
            RecyclerView.ViewHolder {
        TextView tv_title;

        LinearLayout layout_item;

        TextView tv_time;

        ImageView img_zixun_head;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);

                img_zixun_head = (ImageView) itemView.findViewById(R.id.img_zixun_head);
            }
        }
    }


    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final NewsListBean.DataBean.ListBean news = list.get(position);

        holder.tv_title.setText(news.getName());

        // Keeps the first ten characters of the time, so a value shaped yyyy-MM-dd HH:mm:ss
        // becomes yyyy-MM-dd. A string shorter than ten characters makes substring throw
        // StringIndexOutOfBoundsException.
        holder.tv_time.setText(news.getTime().substring(0, 10));

        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the url; the detail screen receives nothing else about the item.
                activity.startActivity(new Intent(activity, InformationDetailActivity.class).putExtra("url", news.getUrl()));
            }
        });

        if (news.getImg() != null && !news.getImg().equals("")) {
            // a recycled holder may have had its image hidden
            holder.img_zixun_head.setVisibility(View.VISIBLE);
            ImageUtil.httpGetBitmap(activity, news.getImg(), holder.img_zixun_head);
        } else {
            // GONE, unlike INVISIBLE, also frees the space the image takes in the row.
            holder.img_zixun_head.setVisibility(View.GONE);
        }

    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public InformationListSimpleAdapter.SimpleAdapterViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean isItem) {
        // One row layout serves the single view type 0.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.information_list_item, parent, false);

        return new InformationListSimpleAdapter.SimpleAdapterViewHolder(v, true);
    }

    @Override
    public InformationListSimpleAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        return new InformationListSimpleAdapter.SimpleAdapterViewHolder(view, false);
    }

    /**
     * Acts on the list currently held, which after setData is the new one.
     */
    public void insert(NewsListBean.DataBean.ListBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }
}
