/*
 * Looks up the five views NewPlateOneActivity uses by id, assigns them to its fields, and nulls
 * them again on unbind. ButterKnife.bind(this) in onCreate creates it, and the one-argument
 * constructor searches the window's decor view.
 */
package com.zennoren.activity.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class NewPlateOneActivity_ViewBinding implements Unbinder {
  private NewPlateOneActivity target;

  @UiThread
  public NewPlateOneActivity_ViewBinding(NewPlateOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlateOneActivity_ViewBinding(NewPlateOneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.recy_view = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recy_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateOneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_main = null;
    target.layout_left = null;
    target.recy_view = null;
  }
}
