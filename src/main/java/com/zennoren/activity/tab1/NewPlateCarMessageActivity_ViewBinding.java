/*
 * Fills the view fields of NewPlateCarMessageActivity from its layout by resource id when
 * constructed, and clears them on unbind. The binding keeps the activity reference until unbind
 * sets it to null. That null makes any later unbind call throw instead of clearing twice.
 */
package com.zennoren.activity.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.view.ProgressView;

/**
 * Acts as this activity's Unbinder, and the activity's view fields are valid only between
 * construction and unbind.
 */
public class NewPlateCarMessageActivity_ViewBinding implements Unbinder {
  private NewPlateCarMessageActivity target;

  /**
   * Takes the root from the activity's window decor view, so it must be created after the content
   * view is set for the required lookups to succeed.
   */
  @UiThread
  public NewPlateCarMessageActivity_ViewBinding(NewPlateCarMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against the given source tree rather than the window. This lets the same lookups run on
   * any view that contains these ids.
   */
  @UiThread
  public NewPlateCarMessageActivity_ViewBinding(NewPlateCarMessageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes findRequiredViewAsType throw an error that
    // names the quoted field. Fields assigned before the failing lookup stay set.
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.layout_titlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'layout_titlebar'", LinearLayout.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.edt_carNo = Utils.findRequiredViewAsType(source, R.id.edt_carNo, "field 'edt_carNo'", EditText.class);
    target.edt_engineNo = Utils.findRequiredViewAsType(source, R.id.edt_engineNo, "field 'edt_engineNo'", EditText.class);
    target.edt_driverName = Utils.findRequiredViewAsType(source, R.id.edt_driverName, "field 'edt_driverName'", EditText.class);
    target.edt_drivingLicence = Utils.findRequiredViewAsType(source, R.id.edt_drivingLicence, "field 'edt_drivingLicence'", EditText.class);
    target.edt_fileNumber = Utils.findRequiredViewAsType(source, R.id.edt_fileNumber, "field 'edt_fileNumber'", EditText.class);
    target.img_help = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'img_help'", ImageView.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.relativelayout_txz_type = Utils.findRequiredViewAsType(source, R.id.relativelayout_txz_type, "field 'relativelayout_txz_type'", RelativeLayout.class);
    target.tv_txz_type = Utils.findRequiredViewAsType(source, R.id.tv_txz_type, "field 'tv_txz_type'", TextView.class);
    // edt_txzhm is checked only as TextView. An EditText in the layout also passes this check,
    // since EditText extends TextView, but the field's declared type must still accept whatever
    // class is given here.
    target.edt_txzhm = Utils.findRequiredViewAsType(source, R.id.edt_txzhm, "field 'edt_txzhm'", TextView.class);
    target.tv_add_driver = Utils.findRequiredViewAsType(source, R.id.tv_add_driver, "field 'tv_add_driver'", TextView.class);
    target.img_right2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'img_right2'", ImageView.class);
    target.btn_adddriver = Utils.findRequiredViewAsType(source, R.id.btn_adddriver, "field 'btn_adddriver'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateCarMessageActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulling list mirrors the lookups in the constructor one to one. Adding a bound view
    // means adding a line in both places.
    target.tx_title = null;
    target.img_left = null;
    target.layout_titlebar = null;
    target.layout_left = null;
    target.btn_next = null;
    target.tv_right = null;
    target.btn_temp = null;
    target.layout_main = null;
    target.layout_content = null;
    target.edt_carNo = null;
    target.edt_engineNo = null;
    target.edt_driverName = null;
    target.edt_drivingLicence = null;
    target.edt_fileNumber = null;
    target.img_help = null;
    target.progressview = null;
    target.layout_progress = null;
    target.relativelayout_txz_type = null;
    target.tv_txz_type = null;
    target.edt_txzhm = null;
    target.tv_add_driver = null;
    target.img_right2 = null;
    target.btn_adddriver = null;
  }
}
