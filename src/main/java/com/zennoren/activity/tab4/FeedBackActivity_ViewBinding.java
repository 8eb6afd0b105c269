/*
 * Binds FeedBackActivity's @BindView fields. The constructor looks up each id under the given root
 * view and casts it to the field's type, and unbind sets every field back to null.
 * ButterKnife.bind in onCreate creates it after setContentView, so the layout is already present.
 */
package com.zennoren.activity.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;
import com.zennoren.country.MyGridView;
import com.zennoren.view.ProgressView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, which is how a second unbind is detected.
   */
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type to exist; the quoted text names the field
    // in the error.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.layout_edt = Utils.findRequiredViewAsType(source, R.id.layout_edt, "field 'layout_edt'", RelativeLayout.class);
    target.layout_success = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'layout_success'", LinearLayout.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_temp = null;
    target.gridview = null;
    target.btn_submit = null;
    target.edt_content = null;
    target.layout_edt = null;
    target.layout_success = null;
    target.progressview = null;
  }
}
