/*
 * Binds the eight widget fields of ManpowerContactListActivity to views in a source hierarchy, and
 * later clears them. bind looks up each id through the ButterKnife finder and casts the view to
 * the field's widget type. The quoted description names the field in any error the finder reports
 * for a missing or mistyped view. unbind sets the same eight fields back to null, so the activity
 * keeps no view references after teardown.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerContactListActivity$$ViewBinder<T extends ManpowerContactListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'lnSearchLayout'");
    target.lnSearchLayout = (LinearLayout) finder.castView(view, R.id.search_layout, "field 'lnSearchLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = (LinearLayout) finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = (ImageView) finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'buttonClear'");
    target.buttonClear = (Button) finder.castView(view, R.id.btn_clear, "field 'buttonClear'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll'");
    target.cbSelectAll = (CheckBox) finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_contact_branch_name, "field 'tvContactsBranchName'");
    target.tvContactsBranchName = (TextView) finder.castView(view, R.id.tv_contact_branch_name, "field 'tvContactsBranchName'");
  }

  /**
   * Clears exactly the fields that bind sets, so a later bind starts from null fields.
   */
  @Override
  public void unbind(T target) {
    target.lnSearchLayout = null;
    target.etSearch = null;
    target.lnSearch = null;
    target.ivFilter = null;
    target.buttonClear = null;
    target.cbSelectAll = null;
    target.lvList = null;
    target.tvContactsBranchName = null;
  }
}
