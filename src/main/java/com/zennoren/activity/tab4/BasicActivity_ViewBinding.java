/*
 * Binds BasicActivity's five view fields, including the crop image and the confirm button, by id
 * and class, and sets them back to null in unbind. findRequiredViewAsType throws when an id is
 * missing or the view has another class, so a layout change shows up at bind time.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class BasicActivity_ViewBinding implements Unbinder {
  private BasicActivity target;

  @UiThread
  public BasicActivity_ViewBinding(BasicActivity target) {
    // Uses the decor view as the search root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicActivity_ViewBinding(BasicActivity target, View source) {
    this.target = target;

    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.img_crop = Utils.findRequiredViewAsType(source, R.id.img_crop, "field 'img_crop'", ImageView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicActivity target = this.target;
    // Stops a second unbind: target is cleared before the fields are, so a repeated call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.img_crop = null;
    target.btn_confirm = null;
  }
}
