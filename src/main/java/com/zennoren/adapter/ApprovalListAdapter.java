/*
 * Binds a list of approval records to the rows of a pull-to-refresh RecyclerView.
 * onCreateViewHolder inflates one row layout, and the holder looks up its child views once.
 * onBindViewHolder then copies the record at each position into those views and picks the status
 * badge and row background. Tapping a row opens ApprovalDetailActivity for a result through the
 * hosting Activity. setData swaps the backing list reference and redraws everything, while insert,
 * remove and clear pass the current list to the base adapter's helpers, so they change whichever
 * list was last passed in.
 */
package com.zennoren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zennoren.R;
import com.zennoren.activity.tab3.ApprovalDetailActivity;
import com.zennoren.bean.ApprovalListBean;

import java.util.List;

/**
 * 前台审批的简单的适配器
 *
 */
public class ApprovalListAdapter extends BaseRecyclerAdapter<ApprovalListAdapter.SimpleAdapterViewHolder> {

    /**
     * Held by reference, not copied, so edits made through insert, remove or clear also land in
     * the caller's list.
     */
    private List<ApprovalListBean.DataBean.ListBean> list;

    /**
     * Needed as an Activity, not just a Context, because row clicks use startActivityForResult,
     * which sends the result back to this Activity.
     */
    private Activity activity;
    int position;

    public ApprovalListAdapter(List<ApprovalListBean.DataBean.ListBean> list, Activity activity, int position) {
        this.list = list;
        this.activity = activity;
        this.position = position;
    }


    /**
     * Replaces the whole list and rebinds every visible row; only notifyDataSetChanged is called,
     * so no per-item change is signalled.
     */
    public void setData(List<ApprovalListBean.DataBean.ListBean> mData) {
        this.list = mData;
        notifyDataSetChanged();
    }

    // Provide a reference to the type of views you're using
    public class SimpleAdapterViewHolder extends
            RecyclerView.ViewHolder {

        LinearLayout layout_item;

        TextView approvalNo;

        TextView mainDriverName;

        TextView tv_hkLicence;

        TextView tv_amLicence;

        TextView localLicence;

        TextView passPort;

        TextView tv_time;

        Button btn_state;

        TextView tv_shanghao;

        TextView tv_ncdw;

        LinearLayout layout_ncdw;

        /**
         * With isItem false every lookup is skipped and all view fields stay null;
         * onBindViewHolder uses these fields directly, so it expects a holder built with true.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);

                approvalNo = (TextView) itemView.findViewById(R.id.approvalNo);

                mainDriverName = (TextView) itemView.findViewById(R.id.mainDriverName);

                tv_hkLicence = (TextView) itemView.findViewById(R.id.tv_hkLicence);

                tv_amLicence = (TextView) itemView.findViewById(R.id.tv_amLicence);

                localLicence = (TextView) itemView.findViewById(R.id.localLicence);

                passPort = (TextView) itemView.findViewById(R.id.passPort);

                tv_time = (TextView) itemView.findViewById(R.id.tv_time);

                btn_state = (Button) itemView.findViewById(R.id.btn_state);

                tv_shanghao = (TextView) itemView.findViewById(R.id.tv_shanghao);

                tv_ncdw = (TextView) itemView.findViewById(R.id.tv_ncdw);

                layout_ncdw = (LinearLayout) itemView.findViewById(R.id.layout_ncdw);
            }
        }
    }


    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final ApprovalListBean.DataBean.ListBean approval = list.get(position);

        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is that of the item bound to this row, even if rows were inserted or
                // removed above it since. Request code 1 lets the activity recognise this result in
                // onActivityResult.
                activity.startActivityForResult(new Intent(activity, ApprovalDetailActivity.class).putExtra("id", approval.getId()), 1);
            }
        });

        holder.approvalNo.setText(list.get(position).getApprovalNo());

        holder.mainDriverName.setText(list.get(position).getMainDriverName());

        holder.tv_hkLicence.setText(list.get(position).getHkLicence());

        holder.tv_amLicence.setText(list.get(position).getAmLicence());

        holder.localLicence.setText(list.get(position).getLocalLicence());

        holder.passPort.setText(list.get(position).getPassPort());

        // Shows the validity period as the start and end values joined by a hyphen, each exactly
        // as the bean returns it.
        holder.tv_time.setText(list.get(position).getExpiryStartDate() + "-" + list.get(position).getExpiryEndDate());

        holder.tv_shanghao.setText(list.get(position).getFirmName());

        // A null or an empty inner unit hides the whole section; otherwise the section is shown,
        // which also undoes a GONE left on a recycled holder.
        if (list.get(position).getInnerUnit() != null && !list.get(position).getInnerUnit().equals("")) {
            holder.layout_ncdw.setVisibility(View.VISIBLE);
            holder.tv_ncdw.setText(list.get(position).getInnerUnit());
        } else {
            holder.layout_ncdw.setVisibility(View.GONE);
        }

        // isValid 0, 1 or 2 styles the row from state: 0 is blue with a badge, 1 is blue without
        // one, 2 is red with a badge. isValid 3 turns the row gray with no badge. Any other
        // combination leaves the badge and background as the recycled holder last had them.
        if (approval.getIsValid().equals("0") || approval.getIsValid().equals("1") || approval.getIsValid().equals("2")) {
            if (approval.getState().equals("0")) {
                //审核中
                holder.btn_state.setVisibility(View.VISIBLE);
                holder.btn_state.setText(activity.getResources().getString(R.string.tab2_list_item_state_shz));
                holder.btn_state.setBackgroundResource(R.drawable.rectangle_tab2_item_btn_state_shz);
                holder.layout_item.setBackgroundResource(R.drawable.approval_item_bg_blue);
            } else if (approval.getState().equals("1")) {
                //有效
                holder.btn_state.setVisibility(View.GONE);
                holder.layout_item.setBackgroundResource(R.drawable.approval_item_bg_blue);
            } else if (approval.getState().equals("2")) {
                //审核失败
                holder.btn_state.setVisibility(View.VISIBLE);
                holder.btn_state.setText(activity.getResources().getString(R.string.tab2_list_item_state_shsb));
                holder.btn_state.setBackgroundResource(R.drawable.rectangle_tab2_item_btn_state_shsb);
                holder.layout_item.setBackgroundResource(R.drawable.approval_item_bg_red);
            }
        } else if (approval.getIsValid().equals("3")) {
            //失效
            holder.btn_state.setVisibility(View.GONE);
            holder.layout_item.setBackgroundResource(R.drawable.approval_item_bg_gray);
        }


    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Only one view type exists, so every data row uses the same layout.
        return 0;
    }

    @Override
    public ApprovalListAdapter.SimpleAdapterViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot false lets the parent supply layout params without adding the view;
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_fragment_list_item, parent, false);

        return new ApprovalListAdapter.SimpleAdapterViewHolder(v, true);
    }

    @Override
    public ApprovalListAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here pass isItem false, so they carry no child views.
        return new ApprovalListAdapter.SimpleAdapterViewHolder(view, false);
    }

    /**
     * Delegates to the base adapter helper with the list currently held, so after setData it edits
     * the new list.
     */
    public void insert(ApprovalListBean.DataBean.ListBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }


}
