/*
 * Finds the eight views NewPlateZeroActivity uses by id, checks each one's type and assigns it to
 * the activity field of the same name. unbind() clears them again and forgets the activity. The
 * activity calls ButterKnife.bind(this) after setContentView, which reaches the one-argument
 * constructor, so every lookup searches the decor view that holds the inflated layout.
 */
package com.zennoren.activity.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class NewPlateZeroActivity_ViewBinding implements Unbinder {
  private NewPlateZeroActivity target;

  @UiThread
  public NewPlateZeroActivity_ViewBinding(NewPlateZeroActivity target) {
    // Uses the window's whole view tree as the search root for all the lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlateZeroActivity_ViewBinding(NewPlateZeroActivity target, View source) {
    this.target = target;

    // Each lookup fails right away if its id is missing or the view is another type, so the
    // activity's fields are set once this constructor returns.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.recy_view = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recy_view'", RecyclerView.class);
    target.tv_flsm = Utils.findRequiredViewAsType(source, R.id.tv_flsm, "field 'tv_flsm'", TextView.class);
    target.layout_apply = Utils.findRequiredViewAsType(source, R.id.layout_apply, "field 'layout_apply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateZeroActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.checkbox = null;
    target.layout_main = null;
    target.layout_left = null;
    target.recy_view = null;
    target.tv_flsm = null;
    target.layout_apply = null;
  }
}
