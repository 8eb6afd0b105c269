/*
 * Connects each view field of BusinessDetailActivity to its view in the layout and later releases
 * them. The two-argument constructor looks up every id in the source view and casts it to the
 * field's type. The one-argument form uses the activity window's decor view as that source. unbind
 * nulls the same fields and can succeed only once per instance.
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

public class BusinessDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null marks the bindings
   * as cleared.
   */
  private BusinessDetailActivity target;

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    // The decor view holds the content set by setContentView, so binding must happen after that
    // call for the lookups to find these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the quoted field when the id is
    // missing from source or the view is not of the given class. A layout lacking any of these ids
    // therefore makes binding fail. The assignment order here is independent of the field
    // declaration order.
    target.layout_check_and_modifi = Utils.findRequiredViewAsType(source, R.id.layout_check_and_modifi, "field 'layout_check_and_modifi'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.layout_state = Utils.findRequiredViewAsType(source, R.id.layout_state, "field 'layout_state'", LinearLayout.class);
    target.processState = Utils.findRequiredViewAsType(source, R.id.processState, "field 'processState'", TextView.class);
    target.processRemark = Utils.findRequiredViewAsType(source, R.id.processRemark, "field 'processRemark'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.applyTime, "field 'applyTime'", TextView.class);
    target.businessType = Utils.findRequiredViewAsType(source, R.id.businessType, "field 'businessType'", TextView.class);
    target.carPlace = Utils.findRequiredViewAsType(source, R.id.carPlace, "field 'carPlace'", TextView.class);
    target.applyType = Utils.findRequiredViewAsType(source, R.id.applyType, "field 'applyType'", TextView.class);
    target.proposer = Utils.findRequiredViewAsType(source, R.id.proposer, "field 'proposer'", TextView.class);
    target.businessNo = Utils.findRequiredViewAsType(source, R.id.businessNo, "field 'businessNo'", TextView.class);
    target.tv_person_null = Utils.findRequiredViewAsType(source, R.id.tv_person_null, "field 'tv_person_null'", TextView.class);
    target.layout_jbr = Utils.findRequiredViewAsType(source, R.id.layout_jbr, "field 'layout_jbr'", LinearLayout.class);
    target.agentName = Utils.findRequiredViewAsType(source, R.id.agentName, "field 'agentName'", TextView.class);
    target.agentRole = Utils.findRequiredViewAsType(source, R.id.agentRole, "field 'agentRole'", TextView.class);
    target.agentPhone = Utils.findRequiredViewAsType(source, R.id.agentPhone, "field 'agentPhone'", TextView.class);
    target.agentChatTools = Utils.findRequiredViewAsType(source, R.id.agentChatTools, "field 'agentChatTools'", TextView.class);
    target.businessState = Utils.findRequiredViewAsType(source, R.id.businessState, "field 'businessState'", TextView.class);
    target.img_agentPic = Utils.findRequiredViewAsType(source, R.id.img_agentPic, "field 'img_agentPic'", ImageView.class);
    target.tv_staus_describe = Utils.findRequiredViewAsType(source, R.id.tv_staus_describe, "field 'tv_staus_describe'", TextView.class);
    target.layout_titlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'layout_titlebar'", LinearLayout.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Code that reads these
    // fields after unbind gets null, including the detail callbacks if they run late.
    target.layout_check_and_modifi = null;
    target.tx_title = null;
    target.layout_left = null;
    target.img_left = null;
    target.layout_state = null;
    target.processState = null;
    target.processRemark = null;
    target.applyTime = null;
    target.businessType = null;
    target.carPlace = null;
    target.applyType = null;
    target.proposer = null;
    target.businessNo = null;
    target.tv_person_null = null;
    target.layout_jbr = null;
    target.agentName = null;
    target.agentRole = null;
    target.agentPhone = null;
    target.agentChatTools = null;
    target.businessState = null;
    target.img_agentPic = null;
    target.tv_staus_describe = null;
    target.layout_titlebar = null;
    target.img_state = null;
    target.tv_orderNo = null;
  }
}
