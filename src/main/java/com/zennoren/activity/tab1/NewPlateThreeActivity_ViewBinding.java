/*
 * Connects NewPlateThreeActivity's @BindView fields to real views. The one-argument constructor
 * searches the window's decor view, while the two-argument one looks up each id in the given
 * source view, casts it to the field's type and assigns it, failing with a message naming the
 * field when a view is missing or has the wrong type. unbind reverses this by nulling the same six
 * fields and dropping the target.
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

public class NewPlateThreeActivity_ViewBinding implements Unbinder {
  private NewPlateThreeActivity target;

  @UiThread
  public NewPlateThreeActivity_ViewBinding(NewPlateThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlateThreeActivity_ViewBinding(NewPlateThreeActivity target, View source) {
    this.target = target;

    // These ids must already be in the content view, which is why onCreate calls setContentView
    // before ButterKnife.bind.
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
    NewPlateThreeActivity target = this.target;
    // target doubles as the bound flag: it is non-null while bound and null after unbind, so a
    // second unbind throws.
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
