/*
 * Connects FragmentMy's @BindView fields to views in an inflated layout and clears them again. The
 * constructor looks up each id under source and casts the view to the field's type. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has another type, and the quoted
 * description names the field in that error. img_user and img_hongdian are absent because
 * FragmentMy looks them up itself.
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

import com.zennoren.R;
import com.zennoren.view.PullToZoomScrollView2;

public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private FragmentMy target;

  /**
   * Touches views, so it must run on the UI thread, and source must contain all fourteen ids.
   */
  @UiThread
  public FragmentMy_ViewBinding(FragmentMy target, View source) {
    this.target = target;

    target.tv_login_register = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'tv_login_register'", TextView.class);
    target.btn_login_out = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btn_login_out'", Button.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.img_message = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'img_message'", ImageView.class);
    target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'layout_feedback'", RelativeLayout.class);
    target.layout_version_update = Utils.findRequiredViewAsType(source, R.id.layout_version_update, "field 'layout_version_update'", RelativeLayout.class);
    target.layout_user = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layout_user'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.img_service = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'img_service'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", PullToZoomScrollView2.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.layout_about_us = Utils.findRequiredViewAsType(source, R.id.layout_about_us, "field 'layout_about_us'", RelativeLayout.class);
    target.layout_all = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layout_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMy target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are nulled, so the binding no longer holds the fragment.
    this.target = null;

    target.tv_login_register = null;
    target.btn_login_out = null;
    target.tv_username = null;
    target.img_message = null;
    target.layout_feedback = null;
    target.layout_version_update = null;
    target.layout_user = null;
    target.tv_version = null;
    target.img_service = null;
    target.scrollview = null;
    target.layout_top = null;
    target.tv_phone = null;
    target.layout_about_us = null;
    target.layout_all = null;
  }
}
