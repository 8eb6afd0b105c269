/*
 * Binds UserAgreeMentActivity's title text, left icon and left click area by id, and nulls them on
 * unbind. The activity finds its WebView and progress bar itself, so they are not handled here.
 * The one-argument constructor searches the window's decor view, and unbind throws if called
 * twice.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class UserAgreeMentActivity_ViewBinding implements Unbinder {
  private UserAgreeMentActivity target;

  @UiThread
  public UserAgreeMentActivity_ViewBinding(UserAgreeMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreeMentActivity_ViewBinding(UserAgreeMentActivity target, View source) {
    this.target = target;

    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserAgreeMentActivity target = this.target;
    // target is null after the first unbind, so this rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_title = null;
    target.img_left = null;
    target.layout_left = null;
  }
}
