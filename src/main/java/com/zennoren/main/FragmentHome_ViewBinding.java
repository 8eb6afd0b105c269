/*
 * Connects FragmentHome to its layout. The constructor finds twenty views by id inside the source
 * view and assigns each one to a field of the fragment. unbind sets every one of those fields back
 * to null and can run only once, because the stored target is cleared first.
 */
package com.zennoren.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.marqueeviewlibrary.MarqueeView;
import com.zennoren.R;
import com.zennoren.country.MyGridView;
import com.zennoren.view.MyListView;
import com.zennoren.view.ProgressView;
import com.zennoren.view.PullToZoomScrollView1;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * This field holds the fragment being bound. It becomes null after unbind, and unbind checks it
   * to detect a repeated call.
   */
  private FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // Every lookup here requires a view with the given id to exist in source and to be of the
    // stated class. The quoted field name is used in the failure message when it is not.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", PullToZoomScrollView1.class);
    target.layout_newplate = Utils.findRequiredViewAsType(source, R.id.layout_newplate, "field 'layout_newplate'", RelativeLayout.class);
    target.layout_zixun_right = Utils.findRequiredViewAsType(source, R.id.layout_zixun_right, "field 'layout_zixun_right'", LinearLayout.class);
    target.img_message = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'img_message'", ImageView.class);
    target.marqueeview = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeview'", MarqueeView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    // This lookup takes no class argument, so view_temp accepts any view type found under
    // view_temp.
    target.view_temp = Utils.findRequiredView(source, R.id.view_temp, "field 'view_temp'");
    target.img_newplate = Utils.findRequiredViewAsType(source, R.id.img_newplate, "field 'img_newplate'", ImageView.class);
    target.layout_line_more = Utils.findRequiredViewAsType(source, R.id.layout_line_more, "field 'layout_line_more'", LinearLayout.class);
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.btn_null = Utils.findRequiredViewAsType(source, R.id.btn_null, "field 'btn_null'", Button.class);
    target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", LinearLayout.class);
    // The progress view and its container layout are bound separately, so the fragment can reach
    // each one on its own.
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.rv_head = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rv_head'", RelativeLayout.class);
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable before the field is cleared, so the nulling below
    // still reaches the fragment.
    FragmentHome target = this.target;
    // An unbind call after the first one fails here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes this binding inactive even while the individual fields are
    // still being reset.
    this.target = null;

    // Each bound field is reset so that FragmentHome holds no reference to a view after unbinding.
    // The list matches the twenty fields assigned in the constructor.
    target.listview = null;
    target.scrollview = null;
    target.layout_newplate = null;
    target.layout_zixun_right = null;
    target.img_message = null;
    target.marqueeview = null;
    target.gridview = null;
    target.view_temp = null;
    target.img_newplate = null;
    target.layout_line_more = null;
    target.layout_line = null;
    target.img_null = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.btn_null = null;
    target.layout_null = null;
    target.progressview = null;
    target.layout_progress = null;
    target.rv_head = null;
    target.image_head = null;
  }
}
