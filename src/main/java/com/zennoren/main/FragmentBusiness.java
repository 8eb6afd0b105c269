/*
 * Shows a business-progress screen with four tabs and a search button. onCreateView inflates the
 * layout once, binds the annotated fields and calls initView. initView fills mList, which supplies
 * both the indicator's tab titles and the pager's page count, so the titles and pages stay in
 * step. The click handler opens search for a logged-in user and the login screen otherwise.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.activity.tab2.BusinessSimpleFragment;
import com.zennoren.activity.tab2.BusinessViewPagerIndicatorFix;
import com.zennoren.activity.tab2.SearchBusinessActivity;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentBusiness extends Fragment implements View.OnClickListener {

	@BindView(R.id.layout_title)
	RelativeLayout layout_title;
	@BindView(R.id.img_search)
	ImageView img_search;
	@BindView(R.id.layout_top)
	RelativeLayout layout_top;
	
	@BindView(R.id.id_indicator_business) 
	BusinessViewPagerIndicatorFix id_indicator_business;
	@BindView(R.id.id_vp_business)
	ViewPager id_vp_business;

	View view;
	/**
	 * Tab titles in page order. The indicator and the adapter's getCount both read this list, and
	 * only initView appends to it.
	 */
	private List<String> mList = new ArrayList<String>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across calls, so binding and initView run only once. Running
		// initView again would append the four titles a second time, giving eight tabs.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_business_progress,
					container, false);
			ButterKnife.bind(this, view);
			// The status bar is made immersive before the layout is adjusted. initView then shifts
			// layout_top down by the status bar height so the content is not drawn beneath it.
			ColorUtil.setStatusBarImmerseYes(getActivity());

			initView();
		}
		return view;

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.e("hidden=" + hidden);
	}

	private void initView() {

		mList.add(getString(R.string.business_all));
		mList.add(getString(R.string.business_doing));
		mList.add(getString(R.string.business_do_success));
		mList.add(getString(R.string.business_do_fail));
		// The indicator gets the same list the adapter counts, so the tab titles and the pages
		// match one to one.
		id_indicator_business.setTabTitle(mList);
		id_indicator_business.setViewPager(id_vp_business);
		id_vp_business.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Each position from 0 to 3 produces a new BusinessSimpleFragment for that index,
				// in the same order as the titles in mList.
				return BusinessSimpleFragment.newInstance(position);
			}
		});
		// Sets the top margin to the status bar height with zero on the other sides. For example,
		// a 72 px status bar moves layout_top down by 72 px.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_top
				.getLayoutParams();
		layoutParams.setMargins(0, Utils.getStatusBarHeight(getActivity()), 0, 0);
		layout_top.setLayoutParams(layoutParams);

		// The title area is one sixth of the display height, so a 1920 px tall display gives 320
		// px. The width matches the parent.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getDisplayHeight(getActivity()) / 6);
		layout_title.setLayoutParams(params);

		img_search.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.img_search: // 搜索
			// The login flag on the application instance decides the target, so a user who is not
			// logged in is sent to LoginActivity instead of search.
			if (AppApplication.getInstance().isLogin) {
				startActivity(new Intent(getActivity(), SearchBusinessActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;

		}
	}

}
