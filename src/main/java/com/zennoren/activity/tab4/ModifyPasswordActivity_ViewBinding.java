/*
 * Looks up the password-change screen's views by resource id, stores each one in the matching
 * field of a ModifyPasswordActivity, and clears those fields again on unbind. The one-argument
 * constructor passes the activity's window decor view to the two-argument one, so binding only
 * works after the content view has been set. Each field is set only if a view with that id exists
 * and has the expected class; otherwise the ButterKnife lookup throws, naming the field in its
 * message. unbind may succeed only once per binding.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message, and the class argument makes a
    // view with this id but another type fail here instead of at a later cast.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.checkbox_password_old = Utils.findRequiredViewAsType(source, R.id.checkbox_password_old, "field 'checkbox_password_old'", CheckBox.class);
    target.checkbox_password_new = Utils.findRequiredViewAsType(source, R.id.checkbox_password_new, "field 'checkbox_password_new'", CheckBox.class);
    target.checkbox_password_new_again = Utils.findRequiredViewAsType(source, R.id.checkbox_password_new_again, "field 'checkbox_password_new_again'", CheckBox.class);
    target.edt_password_old = Utils.findRequiredViewAsType(source, R.id.edt_password_old, "field 'edt_password_old'", EditText.class);
    target.edt_password_new = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'edt_password_new'", EditText.class);
    target.edt_password_new_again = Utils.findRequiredViewAsType(source, R.id.edt_password_new_again, "field 'edt_password_new_again'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity even if the binding itself is still referenced.
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_temp = null;
    target.checkbox_password_old = null;
    target.checkbox_password_new = null;
    target.checkbox_password_new_again = null;
    target.edt_password_old = null;
    target.edt_password_new = null;
    target.edt_password_new_again = null;
    target.btn_submit = null;
  }
}
