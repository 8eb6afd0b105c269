package com.zennoren.activity.tab3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.zennoren.R;

public class SearchApprovalActivity_ViewBinding implements Unbinder {
  private SearchApprovalActivity target;

  @UiThread
  public SearchApprovalActivity_ViewBinding(SearchApprovalActivity target) {
    // Searches the whole decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchApprovalActivity_ViewBinding(SearchApprovalActivity target, View source) {
    this.target = target;

    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", RelativeLayout.class);
    target.edt_context = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edt_context'", EditText.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    // The id xrefreshview is bound to the field xRefreshView; the two names differ only in case.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.layout_titlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'layout_titlebar'", LinearLayout.class);
    target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchApprovalActivity target = this.target;
    // Calling unbind twice throws. target is nulled first, so the check holds for the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields are null, so any use of them in later callbacks
    // would see null.
    target.layout_left = null;
    target.layout_search = null;
    target.edt_context = null;
    target.layout_main = null;
    target.xRefreshView = null;
    target.recyclerView = null;
    target.btn_temp = null;
    target.img_left = null;
    target.layout_titlebar = null;
    target.layout_null = null;
    target.tv_delete = null;
  }
}
