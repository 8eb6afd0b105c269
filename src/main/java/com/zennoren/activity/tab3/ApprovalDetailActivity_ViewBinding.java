/*
 * Binds the views of an approval-detail screen to the activity's fields and releases them.
 * Compared with the entry screen, this one also binds a RecyclerView and a delete button, and it
 * has no checkboxes. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor finds each view by id and checks its class, and Butter Knife's lookup
 * throws at bind time if a view is missing or of another type. unbind may run once, and it nulls
 * every field that was bound.
 */
package com.zennoren.activity.tab3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private ApprovalDetailActivity target;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // Needs the content view already set, because lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target, View source) {
    this.target = target;

    // The quoted name only appears in the exception raised when the id is missing from the layout
    // or holds another widget type.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", RelativeLayout.class);
    target.approvalNo = Utils.findRequiredViewAsType(source, R.id.approvalNo, "field 'approvalNo'", EditText.class);
    target.localLicence = Utils.findRequiredViewAsType(source, R.id.localLicence, "field 'localLicence'", EditText.class);
    target.edt_hkLicence = Utils.findRequiredViewAsType(source, R.id.edt_hkLicence, "field 'edt_hkLicence'", EditText.class);
    target.edt_amLicence = Utils.findRequiredViewAsType(source, R.id.edt_amLicence, "field 'edt_amLicence'", EditText.class);
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    target.mainDriverName = Utils.findRequiredViewAsType(source, R.id.mainDriverName, "field 'mainDriverName'", EditText.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    // The list is bound only as a RecyclerView. Its adapter and layout manager are set up
    // elsewhere in the activity.
    target.recy_view = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recy_view'", RecyclerView.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.edt_driverName1 = Utils.findRequiredViewAsType(source, R.id.edt_driverName1, "field 'edt_driverName1'", EditText.class);
    target.edt_driverName2 = Utils.findRequiredViewAsType(source, R.id.edt_driverName2, "field 'edt_driverName2'", EditText.class);
    target.btn_delete_approval = Utils.findRequiredViewAsType(source, R.id.btn_delete_approval, "field 'btn_delete_approval'", Button.class);
    target.edt_shanghao = Utils.findRequiredViewAsType(source, R.id.edt_shanghao, "field 'edt_shanghao'", EditText.class);
    target.edt_ncdw = Utils.findRequiredViewAsType(source, R.id.edt_ncdw, "field 'edt_ncdw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above rejects any later call.
    this.target = null;

    // Once cleared, the activity's view fields read as null. Code that runs after unbind must not
    // use them.
    target.layout_main = null;
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.btn_next = null;
    target.tv_right = null;
    target.layout_right = null;
    target.approvalNo = null;
    target.localLicence = null;
    target.edt_hkLicence = null;
    target.edt_amLicence = null;
    target.tv_time_start = null;
    target.mainDriverName = null;
    target.tv_time_end = null;
    target.recy_view = null;
    target.btn_temp = null;
    target.edt_driverName1 = null;
    target.edt_driverName2 = null;
    target.btn_delete_approval = null;
    target.edt_shanghao = null;
    target.edt_ncdw = null;
  }
}
