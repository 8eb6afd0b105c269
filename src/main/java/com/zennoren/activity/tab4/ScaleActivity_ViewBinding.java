/*
 * Connects ScaleActivity's image view and back layout to its fields by id. With only the activity
 * given, it searches the window's decor view. Both fields are nulled on unbind, which may be
 * called only once.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.view.ScaleView;

public class ScaleActivity_ViewBinding implements Unbinder {
  private ScaleActivity target;

  @UiThread
  public ScaleActivity_ViewBinding(ScaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleActivity_ViewBinding(ScaleActivity target, View source) {
    this.target = target;

    // The id is scrollview but the field is scaleView, and the message quotes the field name, so a
    // failed lookup points at scaleView.
    target.scaleView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scaleView'", ScaleView.class);
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ScaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleView = null;
    target.layout_back = null;
  }
}
