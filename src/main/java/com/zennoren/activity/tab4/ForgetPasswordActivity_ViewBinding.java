/*
 * Connects each view field of ForgetPasswordActivity to its view in the layout by id, and clears
 * those fields again on unbind. The two-argument constructor does the lookups under a given root
 * view. The one-argument form passes the window's decor view, so the whole activity layout is
 * searched. findRequiredViewAsType throws an exception naming the field when an id is missing or
 * has the wrong type, so a layout that drops one of these ids fails at binding time.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.view.ProgressView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is how a second unbind is detected.
   */
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the root of the activity's window, so every id set by setContentView lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // The lookups write straight into the activity's package-private fields, which is why this
    // class sits in the same package.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_phone_code = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edt_phone_code'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_password_again = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'edt_password_again'", EditText.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.checkbox_password_again = Utils.findRequiredViewAsType(source, R.id.checkbox_password_again, "field 'checkbox_password_again'", CheckBox.class);
    target.checkbox_password = Utils.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkbox_password'", CheckBox.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", Button.class);
    target.layout_area_code = Utils.findRequiredViewAsType(source, R.id.layout_area_code, "field 'layout_area_code'", LinearLayout.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_submit = null;
    target.edt_phone = null;
    target.edt_phone_code = null;
    target.edt_password = null;
    target.edt_password_again = null;
    target.btn_temp = null;
    target.checkbox_password_again = null;
    target.checkbox_password = null;
    target.btn_get_phone_code = null;
    target.layout_area_code = null;
    target.tv_code = null;
    target.progressview = null;
    target.layout_progress = null;
  }
}
