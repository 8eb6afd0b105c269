/*
 * Shows the approval tab as a pager of four pages, one per approval status. Each page is built by
 * ApprovalSimpleFragment from its index, and the tab titles come from string resources. The header
 * sits below the status bar and is sized from the display height. The add, service and search
 * controls open their screen when the user is logged in and LoginActivity otherwise.
 */
package com.zennoren.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.zennoren.R;
import com.zennoren.activity.tab3.AddApprovalActivity;
import com.zennoren.activity.tab3.ApprovalSimpleFragment;
import com.zennoren.activity.tab3.ApprovalViewPagerIndicatorFix;
import com.zennoren.activity.tab3.SearchApprovalActivity;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentApproval extends Fragment implements View.OnClickListener {

	@BindView(R.id.id_indicator_approval)
	ApprovalViewPagerIndicatorFix id_indicator_approval;
	@BindView(R.id.id_vp_approval)
	ViewPager id_vp_approval;
	@BindView(R.id.layout_title)
	RelativeLayout layout_title;
	@BindView(R.id.layout_top)
	RelativeLayout layout_top;
	@BindView(R.id.btn_add_approval)
	Button btn_add_approval;
	@BindView(R.id.img_service)
	ImageView img_service;
	@BindView(R.id.img_search)
	ImageView img_search;

	private List<String> mList = new ArrayList<String>();

	/**
	 * The inflated view is cached so a recreated view reuses it. initView then runs once per
	 * fragment instance, which keeps mList from gaining duplicate titles.
	 */
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_approval, container, false);
			ButterKnife.bind(this,view);
			initView();
		}
		return view;
	}

	private void initView() {
		//初始化mList
		mList.add(getString(R.string.approval_use));
		mList.add(getString(R.string.approval_doing));
		mList.add(getString(R.string.approval_will_be_overdue));
		mList.add(getString(R.string.approval_overdue));
		// The tab titles are set and the indicator is linked before the adapter is attached; the
		// page count comes from mList, four entries.
		id_indicator_approval.setTabTitle(mList);
		id_indicator_approval.setViewPager(id_vp_approval);
		// getChildFragmentManager is used because the pages are nested inside this fragment.
		id_vp_approval.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount()
			{
				return mList.size();
			}

			@Override
			public Fragment getItem(int position)
			{

				// Positions 0 to 3 follow mList's order: use, doing, will be overdue, overdue.
				return ApprovalSimpleFragment.newInstance(position);
			}
		});
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
		// The top margin equals the status bar height, so the header starts below it.
		params.setMargins(0, Utils.getStatusBarHeight(getActivity()), 0, 0);
		layout_top.setLayoutParams(params);
		btn_add_approval.setOnClickListener(this);

		// The title takes one sixth of the display height; for example, 1920 px gives 320 px.
		LinearLayout.LayoutParams layout_title_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getDisplayHeight(getActivity())/6);
		layout_title.setLayoutParams(layout_title_params);
		img_service.setOnClickListener(this);
		img_search.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// All three controls share the same login check on AppApplication.isLogin.
		switch (v.getId()) {
			case R.id.btn_add_approval:
				if (AppApplication.getInstance().isLogin) {
					startActivity(new Intent(getActivity(),AddApprovalActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.img_service:
				if (AppApplication.getInstance().isLogin) {
					ChatParamsBody chatParamsBody = new ChatParamsBody();
					// goodsId must be set; settingId is taken from FragmentHome.
					chatParamsBody.goodsId = "lorrolor_test";//必填
					chatParamsBody.settingId = FragmentHome.settingid1;//选填 咨询接待ID
					Lorrolor.getInstance().startChat(getActivity(),  chatParamsBody);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

				break;
			case R.id.img_search:
				if (AppApplication.getInstance().isLogin) {
					startActivity(new Intent(getActivity(),SearchApprovalActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

				break;
		}
	}

}
