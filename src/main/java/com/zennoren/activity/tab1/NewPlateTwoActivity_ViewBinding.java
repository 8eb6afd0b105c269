/*
 * Looks up six views by id under a root view, checks each one's type and stores it in the matching
 * NewPlateTwoActivity field. unbind() later sets those fields and the stored activity reference
 * back to null. The one-argument constructor uses the window's decor view as the root, so it only
 * finds the views after the activity's content view has been set.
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

public class NewPlateTwoActivity_ViewBinding implements Unbinder {
  private NewPlateTwoActivity target;

  @UiThread
  public NewPlateTwoActivity_ViewBinding(NewPlateTwoActivity target) {
    // Delegates to the two-argument constructor so that all lookups are searched from the whole
    // window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlateTwoActivity_ViewBinding(NewPlateTwoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is another type,
    // so a layout change shows up here rather than later.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.recy_view = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recy_view'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateTwoActivity target = this.target;
    // unbind() works only once: the first call nulls target, so any second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_main = null;
    target.layout_left = null;
    target.recy_view = null;
    target.tv_name = null;
  }
}
