/*
 * Binds FragmentApproval's seven annotated view fields. The constructor looks up each view by id
 * in the inflated layout, checks its type and assigns it to the fragment. unbind sets every field
 * back to null and drops the fragment reference, so calling it a second time throws.
 */
package com.zennoren.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.activity.tab3.ApprovalViewPagerIndicatorFix;

public class FragmentApproval_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nulling marks the bindings as cleared.
   */
  private FragmentApproval target;

  @UiThread
  public FragmentApproval_ViewBinding(FragmentApproval target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of another
    // type.
    target.id_indicator_approval = Utils.findRequiredViewAsType(source, R.id.id_indicator_approval, "field 'id_indicator_approval'", ApprovalViewPagerIndicatorFix.class);
    target.id_vp_approval = Utils.findRequiredViewAsType(source, R.id.id_vp_approval, "field 'id_vp_approval'", ViewPager.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
    target.btn_add_approval = Utils.findRequiredViewAsType(source, R.id.btn_add_approval, "field 'btn_add_approval'", Button.class);
    target.img_service = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'img_service'", ImageView.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentApproval target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any further unbind call fails
    // fast.
    this.target = null;

    target.id_indicator_approval = null;
    target.id_vp_approval = null;
    target.layout_title = null;
    target.layout_top = null;
    target.btn_add_approval = null;
    target.img_service = null;
    target.img_search = null;
  }
}
