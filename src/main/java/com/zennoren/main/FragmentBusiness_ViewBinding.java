/*
 * Connects FragmentBusiness to its layout. The constructor finds five views by id in the source
 * view and stores each one in the matching field of the fragment. unbind sets those fields back to
 * null and can run only once for each binding.
 */
package com.zennoren.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.activity.tab2.BusinessViewPagerIndicatorFix;

public class FragmentBusiness_ViewBinding implements Unbinder {
  private FragmentBusiness target;

  @UiThread
  public FragmentBusiness_ViewBinding(FragmentBusiness target, View source) {
    this.target = target;

    // Each lookup must find a view with that id and of the given class, or the lookup fails. The
    // quoted text names the field in that failure message.
    target.id_indicator_business = Utils.findRequiredViewAsType(source, R.id.id_indicator_business, "field 'id_indicator_business'", BusinessViewPagerIndicatorFix.class);
    target.id_vp_business = Utils.findRequiredViewAsType(source, R.id.id_vp_business, "field 'id_vp_business'", ViewPager.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBusiness target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views it no longer shows.
    target.id_indicator_business = null;
    target.id_vp_business = null;
    target.layout_title = null;
    target.img_search = null;
    target.layout_top = null;
  }
}
