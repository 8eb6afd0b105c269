/*
 * Binds each annotated view field of the form screen to the view with the same id under a root
 * view, and clears those fields again on unbind. Construction must happen after the layout is set,
 * because every lookup searches the inflated hierarchy.
 */
package com.zennoren.activity.tab1;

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
import com.zennoren.view.ProgressView;

/**
 * One instance serves one activity; unbind can be called only once.
 */
public class NewPlateCompanyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards marks the bindings as cleared.
   */
  private NewPlateCompanyMessageActivity target;

  @UiThread
  public NewPlateCompanyMessageActivity_ViewBinding(NewPlateCompanyMessageActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlateCompanyMessageActivity_ViewBinding(NewPlateCompanyMessageActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name is used in
    // the failure message when it does not.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.img_right2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'img_right2'", ImageView.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.edt_companyName = Utils.findRequiredViewAsType(source, R.id.edt_companyName, "field 'edt_companyName'", EditText.class);
    target.edt_companyCode = Utils.findRequiredViewAsType(source, R.id.edt_companyCode, "field 'edt_companyCode'", EditText.class);
    target.edt_companyAddress = Utils.findRequiredViewAsType(source, R.id.edt_companyAddress, "field 'edt_companyAddress'", EditText.class);
    target.edt_contactName = Utils.findRequiredViewAsType(source, R.id.edt_contactName, "field 'edt_contactName'", EditText.class);
    target.edt_contactTel = Utils.findRequiredViewAsType(source, R.id.edt_contactTel, "field 'edt_contactTel'", EditText.class);
    target.edt_contactAddress = Utils.findRequiredViewAsType(source, R.id.edt_contactAddress, "field 'edt_contactAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateCompanyMessageActivity target = this.target;
    // A second call to unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops this activity's references to its views.
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_next = null;
    target.btn_temp = null;
    target.img_right2 = null;
    target.progressview = null;
    target.layout_progress = null;
    target.edt_companyName = null;
    target.edt_companyCode = null;
    target.edt_companyAddress = null;
    target.edt_contactName = null;
    target.edt_contactTel = null;
    target.edt_contactAddress = null;
  }
}
