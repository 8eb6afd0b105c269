/*
 * Connects each view field of UserMessageActivity to the view with the matching id. unbind clears
 * those fields again and can run only once.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.view.ZQImageViewRoundOval;

public class UserMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private UserMessageActivity target;

  @UiThread
  public UserMessageActivity_ViewBinding(UserMessageActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMessageActivity_ViewBinding(UserMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The field description
    // string names the culprit in that error.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", RelativeLayout.class);
    target.layout_username = Utils.findRequiredViewAsType(source, R.id.layout_username, "field 'layout_username'", RelativeLayout.class);
    target.layout_email = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layout_email'", RelativeLayout.class);
    target.layout_modify_password = Utils.findRequiredViewAsType(source, R.id.layout_modify_password, "field 'layout_modify_password'", RelativeLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ZQImageViewRoundOval.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMessageActivity target = this.target;
    // A second unbind fails here, because the line below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.layout_head = null;
    target.layout_username = null;
    target.layout_email = null;
    target.layout_modify_password = null;
    target.tv_username = null;
    target.img_head = null;
    target.tv_email = null;
  }
}
