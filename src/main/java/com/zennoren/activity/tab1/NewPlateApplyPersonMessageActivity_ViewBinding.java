/*
 * Looks up the views of NewPlateApplyPersonMessageActivity's layout by resource id and stores each
 * one in a matching field of that activity, then clears those fields again when unbind is called.
 * Construction does all the lookups at once, so the layout must already be in place under the
 * given root. The binding keeps the activity in target between the two steps. unbind must run at
 * most once, because a second call finds target empty and throws.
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
import com.zennoren.country.MyGridView;
import com.zennoren.view.MyHorizontalListView;
import com.zennoren.view.ProgressView;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release every view field it
 * set with one unbind call.
 */
public class NewPlateApplyPersonMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in. It becomes null once unbind runs, and that
   * null is the only marker that the bindings are gone.
   */
  private NewPlateApplyPersonMessageActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it only works after the activity has set
   * its content view. Otherwise the first required lookup finds nothing and throws.
   */
  @UiThread
  public NewPlateApplyPersonMessageActivity_ViewBinding(
      NewPlateApplyPersonMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches below source for each id, so a caller can bind against any view tree that holds this
   * layout. The fields are filled in the order written, and if one lookup fails, the fields before
   * it stay set while the rest stay unassigned.
   */
  @UiThread
  public NewPlateApplyPersonMessageActivity_ViewBinding(
      NewPlateApplyPersonMessageActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception when the id is absent or the view
    // is not of the given class. The quoted text names the field in that error, which makes a
    // broken layout show up at bind time rather than as a later null access.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.relativelayout_money_type = Utils.findRequiredViewAsType(source, R.id.relativelayout_money_type, "field 'relativelayout_money_type'", RelativeLayout.class);
    target.relativelayout_papers_name_more = Utils.findRequiredViewAsType(source, R.id.relativelayout_papers_name_more, "field 'relativelayout_papers_name_more'", RelativeLayout.class);
    target.relativelayout_guquan_type = Utils.findRequiredViewAsType(source, R.id.relativelayout_guquan_type, "field 'relativelayout_guquan_type'", RelativeLayout.class);
    target.btn_temp = Utils.findRequiredViewAsType(source, R.id.btn_temp, "field 'btn_temp'", Button.class);
    target.img_help = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'img_help'", ImageView.class);
    target.tv_money_type = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tv_money_type'", TextView.class);
    target.tv_papers_name = Utils.findRequiredViewAsType(source, R.id.tv_papers_name, "field 'tv_papers_name'", TextView.class);
    target.tv_single_papers_name = Utils.findRequiredViewAsType(source, R.id.tv_single_papers_name, "field 'tv_single_papers_name'", TextView.class);
    // The resource id here is R.id.gridview in lower case, while the field is gridView. A layout
    // change has to keep the id spelled this way or the lookup throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", MyGridView.class);
    target.tv_applyType = Utils.findRequiredViewAsType(source, R.id.tv_applyType, "field 'tv_applyType'", TextView.class);
    target.relativelayout_papers_name_single = Utils.findRequiredViewAsType(source, R.id.relativelayout_papers_name_single, "field 'relativelayout_papers_name_single'", RelativeLayout.class);
    target.layout_currencyType = Utils.findRequiredViewAsType(source, R.id.layout_currencyType, "field 'layout_currencyType'", LinearLayout.class);
    target.img_right2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'img_right2'", ImageView.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.img_help_zjhm = Utils.findRequiredViewAsType(source, R.id.img_help_zjhm, "field 'img_help_zjhm'", ImageView.class);
    target.layout_yyzz = Utils.findRequiredViewAsType(source, R.id.layout_yyzz, "field 'layout_yyzz'", LinearLayout.class);
    target.layout_contact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layout_contact'", LinearLayout.class);
    target.layout_zczsh = Utils.findRequiredViewAsType(source, R.id.layout_zczsh, "field 'layout_zczsh'", LinearLayout.class);
    target.layout_zczb = Utils.findRequiredViewAsType(source, R.id.layout_zczb, "field 'layout_zczb'", LinearLayout.class);
    target.layout_lastTax = Utils.findRequiredViewAsType(source, R.id.layout_lastTax, "field 'layout_lastTax'", LinearLayout.class);
    target.tv_nasje = Utils.findRequiredViewAsType(source, R.id.tv_nasje, "field 'tv_nasje'", TextView.class);
    // Both horizontal lists, gridviewHZ and gridviewTZS, use the project's MyHorizontalListView.
    // Their layout views must be of that class or a subclass for the cast check to pass.
    target.gridviewHZ = Utils.findRequiredViewAsType(source, R.id.gridviewHZ, "field 'gridviewHZ'", MyHorizontalListView.class);
    target.gridviewTZS = Utils.findRequiredViewAsType(source, R.id.gridviewTZS, "field 'gridviewTZS'", MyHorizontalListView.class);
    target.img_yyzz = Utils.findRequiredViewAsType(source, R.id.img_yyzz, "field 'img_yyzz'", ImageView.class);
    target.layout_ncdw = Utils.findRequiredViewAsType(source, R.id.layout_ncdw, "field 'layout_ncdw'", LinearLayout.class);
    target.edt_ncdw = Utils.findRequiredViewAsType(source, R.id.edt_ncdw, "field 'edt_ncdw'", EditText.class);
    target.tv_yyzz_center = Utils.findRequiredViewAsType(source, R.id.tv_yyzz_center, "field 'tv_yyzz_center'", TextView.class);
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
    target.layout_investor = Utils.findRequiredViewAsType(source, R.id.layout_investor, "field 'layout_investor'", LinearLayout.class);
    target.edt_newplate_name = Utils.findRequiredViewAsType(source, R.id.edt_newplate_name, "field 'edt_newplate_name'", EditText.class);
    target.edt_newplate_en_name = Utils.findRequiredViewAsType(source, R.id.edt_newplate_en_name, "field 'edt_newplate_en_name'", EditText.class);
    target.edt_newplate_Investor_name = Utils.findRequiredViewAsType(source, R.id.edt_newplate_Investor_name, "field 'edt_newplate_Investor_name'", EditText.class);
    target.edt_newplate_Investor_en_name = Utils.findRequiredViewAsType(source, R.id.edt_newplate_Investor_en_name, "field 'edt_newplate_Investor_en_name'", EditText.class);
    target.layout_newplate_en_name = Utils.findRequiredViewAsType(source, R.id.layout_newplate_en_name, "field 'layout_newplate_en_name'", LinearLayout.class);
    target.tv_guquan_type = Utils.findRequiredViewAsType(source, R.id.tv_guquan_type, "field 'tv_guquan_type'", TextView.class);
    target.layout_guquan = Utils.findRequiredViewAsType(source, R.id.layout_guquan, "field 'layout_guquan'", LinearLayout.class);
    target.layout_guquan_parent = Utils.findRequiredViewAsType(source, R.id.layout_guquan_parent, "field 'layout_guquan_parent'", LinearLayout.class);
    // tv_cardNo and tv_regCertificate are checked as EditText despite their prefix. The layout
    // views must be editable text fields, and the activity's fields must be able to hold an
    // EditText.
    target.tv_cardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tv_cardNo'", EditText.class);
    target.tv_regCertificate = Utils.findRequiredViewAsType(source, R.id.tv_regCertificate, "field 'tv_regCertificate'", EditText.class);
    target.edt_regAmount = Utils.findRequiredViewAsType(source, R.id.edt_regAmount, "field 'edt_regAmount'", EditText.class);
    target.edt_lastTax = Utils.findRequiredViewAsType(source, R.id.edt_lastTax, "field 'edt_lastTax'", EditText.class);
    target.edt_contactName = Utils.findRequiredViewAsType(source, R.id.edt_contactName, "field 'edt_contactName'", EditText.class);
    target.edt_contactTel = Utils.findRequiredViewAsType(source, R.id.edt_contactTel, "field 'edt_contactTel'", EditText.class);
    target.edt_contactAddress = Utils.findRequiredViewAsType(source, R.id.edt_contactAddress, "field 'edt_contactAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlateApplyPersonMessageActivity target = this.target;
    // Guards against a second unbind. target is the only state, so repeat calls are told apart
    // from the first by its null value.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above already rejects any later call even
    // though the clearing that follows is still under way.
    this.target = null;

    // Every field set in the constructor is reset to null here. Any field added to the lookups
    // above needs a matching line in this list, or the activity keeps a reference to that view
    // after unbinding.
    target.img_left = null;
    target.tx_title = null;
    target.layout_left = null;
    target.layout_main = null;
    target.btn_next = null;
    target.relativelayout_money_type = null;
    target.relativelayout_papers_name_more = null;
    target.relativelayout_guquan_type = null;
    target.btn_temp = null;
    target.img_help = null;
    target.tv_money_type = null;
    target.tv_papers_name = null;
    target.tv_single_papers_name = null;
    target.gridView = null;
    target.tv_applyType = null;
    target.relativelayout_papers_name_single = null;
    target.layout_currencyType = null;
    target.img_right2 = null;
    target.progressview = null;
    target.layout_progress = null;
    target.img_help_zjhm = null;
    target.layout_yyzz = null;
    target.layout_contact = null;
    target.layout_zczsh = null;
    target.layout_zczb = null;
    target.layout_lastTax = null;
    target.tv_nasje = null;
    target.gridviewHZ = null;
    target.gridviewTZS = null;
    target.img_yyzz = null;
    target.layout_ncdw = null;
    target.edt_ncdw = null;
    target.tv_yyzz_center = null;
    target.layout_name = null;
    target.layout_investor = null;
    target.edt_newplate_name = null;
    target.edt_newplate_en_name = null;
    target.edt_newplate_Investor_name = null;
    target.edt_newplate_Investor_en_name = null;
    target.layout_newplate_en_name = null;
    target.tv_guquan_type = null;
    target.layout_guquan = null;
    target.layout_guquan_parent = null;
    target.tv_cardNo = null;
    target.tv_regCertificate = null;
    target.edt_regAmount = null;
    target.edt_lastTax = null;
    target.edt_contactName = null;
    target.edt_contactTel = null;
    target.edt_contactAddress = null;
  }
}
