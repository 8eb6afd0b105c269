/*
 * Looks up AreaCodeActivity's four view fields by id, checking each view's class, and sets them
 * back to null in unbind. A lookup that finds nothing, or finds a view of another class, throws
 * instead of binding null.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class AreaCodeActivity_ViewBinding implements Unbinder {
  private AreaCodeActivity target;

  @UiThread
  public AreaCodeActivity_ViewBinding(AreaCodeActivity target) {
    // The one-argument form searches the activity's decor view, so it works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaCodeActivity_ViewBinding(AreaCodeActivity target, View source) {
    this.target = target;

    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaCodeActivity target = this.target;
    // Only one unbind is allowed per instance; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.listview = null;
  }
}
