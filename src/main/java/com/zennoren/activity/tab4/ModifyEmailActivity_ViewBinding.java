/*
 * Connects ModifyEmailActivity's eleven view fields to views in a layout and clears them again.
 * Each field is found by id and checked against its expected class through ButterKnife's
 * findRequiredViewAsType, which reports failures with the quoted field name. unbind throws if
 * called twice and otherwise nulls every field it set.
 */
package com.zennoren.activity.tab4;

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

public class ModifyEmailActivity_ViewBinding implements Unbinder {
  private ModifyEmailActivity target;

  @UiThread
  public ModifyEmailActivity_ViewBinding(ModifyEmailActivity target) {
    // With no explicit root, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyEmailActivity_ViewBinding(ModifyEmailActivity target, View source) {
    this.target = target;

    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.btn_get_email_code = Utils.findRequiredViewAsType(source, R.id.btn_get_email_code, "field 'btn_get_email_code'", Button.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_email_code = Utils.findRequiredViewAsType(source, R.id.edt_email_code, "field 'edt_email_code'", EditText.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyEmailActivity target = this.target;
    // Guards against a repeated unbind: after the first call target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the eleven fields assigned in the constructor.
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_temp = null;
    target.btn_submit = null;
    target.btn_get_email_code = null;
    target.edt_email = null;
    target.edt_email_code = null;
    target.progressview = null;
    target.layout_progress = null;
  }
}
