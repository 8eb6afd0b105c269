/*
 * Binds the four views NewPlateSubmitActivity uses by id into its fields and nulls them on unbind.
 * The one-argument constructor searches the activity's decor view.
 */
package com.zennoren.activity.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class NewPlateSubmitActivity_ViewBinding implements Unbinder {
  private NewPlateSubmitActivity target;

  @UiThread
  public NewPlateSubmitActivity_ViewBinding(NewPlateSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlateSubmitActivity_ViewBinding(NewPlateSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_miaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tv_miaoshu'", TextView.class);
    target.img_right2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'img_right2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateSubmitActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.tv_order = null;
    target.tv_miaoshu = null;
    target.img_right2 = null;
  }
}
