/*
 * Connects ProgressTraceActivity's @BindView fields to their views: each field is looked up by id
 * in a source view and cast to its declared type, and unbind sets them all back to null.
 */
package com.zennoren.activity.tab2;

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

public class ProgressTraceActivity_ViewBinding implements Unbinder {
  private ProgressTraceActivity target;

  @UiThread
  public ProgressTraceActivity_ViewBinding(ProgressTraceActivity target) {
    // Without an explicit source, lookups run against the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgressTraceActivity_ViewBinding(ProgressTraceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name is used in that failure message.
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_step = Utils.findRequiredViewAsType(source, R.id.layout_step, "field 'layout_step'", LinearLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
    target.tv_agentName = Utils.findRequiredViewAsType(source, R.id.tv_agentName, "field 'tv_agentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressTraceActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_title = null;
    target.layout_left = null;
    target.img_left = null;
    target.layout_main = null;
    target.layout_step = null;
    target.layout_content = null;
    target.tv_orderNo = null;
    target.tv_agentName = null;
  }
}
