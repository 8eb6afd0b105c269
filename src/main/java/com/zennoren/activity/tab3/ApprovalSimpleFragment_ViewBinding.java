/*
 * Copies view references from the fragment's inflated layout into its fields when constructed, and
 * clears them in unbind. The target is kept only between those two calls: unbind nulls it before
 * clearing the fields, so a second unbind finds no target and throws.
 */
package com.zennoren.activity.tab3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.zennoren.R;
import com.zennoren.view.ProgressView;

/**
 * Binds the nine fields by id. Each lookup throws if the view is missing or has a different type,
 * so the layout must contain all nine ids.
 */
public class ApprovalSimpleFragment_ViewBinding implements Unbinder {
  private ApprovalSimpleFragment target;

  /**
   * Runs on the UI thread, with source being the fragment's already inflated layout.
   */
  @UiThread
  public ApprovalSimpleFragment_ViewBinding(ApprovalSimpleFragment target, View source) {
    // Kept so unbind reaches the same fragment; its being null marks the bindings as cleared.
    this.target = target;

    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.btn_null = Utils.findRequiredViewAsType(source, R.id.btn_null, "field 'btn_null'", Button.class);
    target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", LinearLayout.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalSimpleFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.xRefreshView = null;
    target.recyclerView = null;
    target.img_null = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.btn_null = null;
    target.layout_null = null;
    target.progressview = null;
    target.layout_progress = null;
  }
}
