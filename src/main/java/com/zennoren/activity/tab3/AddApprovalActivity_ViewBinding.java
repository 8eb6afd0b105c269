/*
 * Binds the views of an approval-entry screen to the activity's fields and clears them again. The
 * one-argument constructor uses the window's decor view as the search root and hands off to the
 * two-argument constructor. That constructor finds each view by resource id, checks it against the
 * expected widget class and stores it in a field of the target. Butter Knife's
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, so a layout that
 * loses an id fails at bind time. unbind may run once, and it nulls every field set here.
 */
package com.zennoren.activity.tab3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class AddApprovalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks the binding as used
   * up.
   */
  private AddApprovalActivity target;

  @UiThread
  public AddApprovalActivity_ViewBinding(AddApprovalActivity target) {
    // The activity's content view must already be set, because the decor view is only the root
    // searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddApprovalActivity_ViewBinding(AddApprovalActivity target, View source) {
    this.target = target;

    // Each lookup searches the whole tree under source. The quoted string names the field in the
    // exception text if the view is absent or of the wrong class.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", RelativeLayout.class);
    target.approvalNo = Utils.findRequiredViewAsType(source, R.id.approvalNo, "field 'approvalNo'", EditText.class);
    target.localLicence = Utils.findRequiredViewAsType(source, R.id.localLicence, "field 'localLicence'", EditText.class);
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    target.mainDriverName = Utils.findRequiredViewAsType(source, R.id.mainDriverName, "field 'mainDriverName'", EditText.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    // Each of the seven checkboxes has its own id and field. Adding one means a new id in the
    // layout, a new field in the activity, and a line here and in unbind.
    target.checkbox_1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkbox_1'", CheckBox.class);
    target.checkbox_2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkbox_2'", CheckBox.class);
    target.checkbox_3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkbox_3'", CheckBox.class);
    target.checkbox_4 = Utils.findRequiredViewAsType(source, R.id.checkbox_4, "field 'checkbox_4'", CheckBox.class);
    target.checkbox_5 = Utils.findRequiredViewAsType(source, R.id.checkbox_5, "field 'checkbox_5'", CheckBox.class);
    target.checkbox_6 = Utils.findRequiredViewAsType(source, R.id.checkbox_6, "field 'checkbox_6'", CheckBox.class);
    target.checkbox_7 = Utils.findRequiredViewAsType(source, R.id.checkbox_7, "field 'checkbox_7'", CheckBox.class);
    target.edt_hkLicence = Utils.findRequiredViewAsType(source, R.id.edt_hkLicence, "field 'edt_hkLicence'", EditText.class);
    target.edt_amLicence = Utils.findRequiredViewAsType(source, R.id.edt_amLicence, "field 'edt_amLicence'", EditText.class);
    target.edt_driverName1 = Utils.findRequiredViewAsType(source, R.id.edt_driverName1, "field 'edt_driverName1'", EditText.class);
    target.edt_driverName2 = Utils.findRequiredViewAsType(source, R.id.edt_driverName2, "field 'edt_driverName2'", EditText.class);
    target.edt_shanghao = Utils.findRequiredViewAsType(source, R.id.edt_shanghao, "field 'edt_shanghao'", EditText.class);
    target.edt_ncdw = Utils.findRequiredViewAsType(source, R.id.edt_ncdw, "field 'edt_ncdw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddApprovalActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call trips the check above.
    this.target = null;

    // After this, code in the activity that reads these fields gets null, and the activity no
    // longer holds the views.
    target.layout_main = null;
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.btn_next = null;
    target.tv_right = null;
    target.layout_right = null;
    target.approvalNo = null;
    target.localLicence = null;
    target.tv_time_start = null;
    target.mainDriverName = null;
    target.tv_time_end = null;
    target.btn_temp = null;
    target.checkbox_1 = null;
    target.checkbox_2 = null;
    target.checkbox_3 = null;
    target.checkbox_4 = null;
    target.checkbox_5 = null;
    target.checkbox_6 = null;
    target.checkbox_7 = null;
    target.edt_hkLicence = null;
    target.edt_amLicence = null;
    target.edt_driverName1 = null;
    target.edt_driverName2 = null;
    target.edt_shanghao = null;
    target.edt_ncdw = null;
  }
}
