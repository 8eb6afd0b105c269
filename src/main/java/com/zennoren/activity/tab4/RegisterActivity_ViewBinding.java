/*
 * Binds the registration screen's views to fields of a RegisterActivity and nulls them again on
 * unbind. These views are the title bar, the phone and email inputs with their code buttons, the
 * password fields with their checkboxes, the agreement controls and a progress layout. The
 * one-argument constructor binds against the activity's window decor view, so it must run after
 * the content view is set. Every lookup is required: a missing id or a view of another class makes
 * the constructor throw, and any fields assigned before that point stay assigned. unbind works
 * once; a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root of the whole window, so views anywhere in the activity's layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    // Here layout_main is expected to be a RelativeLayout, while the password-change binding
    // expects a LinearLayout under the same id, so each activity's layout must declare the class
    // its binding asks for.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", Button.class);
    target.btn_get_email_code = Utils.findRequiredViewAsType(source, R.id.btn_get_email_code, "field 'btn_get_email_code'", Button.class);
    target.checkbox_password_again = Utils.findRequiredViewAsType(source, R.id.checkbox_password_again, "field 'checkbox_password_again'", CheckBox.class);
    target.checkbox_password = Utils.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkbox_password'", CheckBox.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_password_again = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'edt_password_again'", EditText.class);
    target.layout_area_code = Utils.findRequiredViewAsType(source, R.id.layout_area_code, "field 'layout_area_code'", LinearLayout.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_phone_code = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edt_phone_code'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_email_code = Utils.findRequiredViewAsType(source, R.id.edt_email_code, "field 'edt_email_code'", EditText.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.layout_checkbox = Utils.findRequiredViewAsType(source, R.id.layout_checkbox, "field 'layout_checkbox'", RelativeLayout.class);
    // ProgressView is an app class, so the view with this id must be that class or a subclass, or
    // the lookup throws.
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Rejects a double unbind; the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the activity is no longer reachable through this binding
    // even if the binding object is still held.
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_temp = null;
    target.btn_get_phone_code = null;
    target.btn_get_email_code = null;
    target.checkbox_password_again = null;
    target.checkbox_password = null;
    target.edt_password = null;
    target.edt_password_again = null;
    target.layout_area_code = null;
    target.btn_register = null;
    target.edt_phone = null;
    target.edt_phone_code = null;
    target.edt_email = null;
    target.edt_email_code = null;
    target.edt_username = null;
    target.checkbox_agree = null;
    target.tv_user_agreement = null;
    target.tv_code = null;
    target.layout_checkbox = null;
    target.progressview = null;
    target.layout_progress = null;
  }
}
