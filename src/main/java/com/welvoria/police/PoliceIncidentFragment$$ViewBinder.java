/*
 * Binds the views that PoliceIncidentFragment uses to its @Bind fields through Butter Knife. The
 * fragment's onCreateView calls ButterKnife.bind, which reaches bind here: it looks up each of the
 * thirteen ids in the inflated layout and casts each view to the type of its field. unbind sets
 * the same thirteen fields back to null.
 */
package com.welvoria.police;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

// Generated code from Butter Knife. Do not modify!
public class PoliceIncidentFragment$$ViewBinder<T extends com.welvoria.police.PoliceIncidentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls does two steps: findRequiredView finds the view by id in source and fails
   * if it is absent, then castView casts it to the field's type. The quoted field name goes into
   * the error message, so a layout without one of these ids stops binding at that field. All
   * fields are set here, before onActivityCreated registers listeners on them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'");
    target.rgFilter = finder.castView(view, R.id.rg_filter, "field 'rgFilter'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.rb_close, "field 'rbClose'");
    target.rbClose = finder.castView(view, R.id.rb_close, "field 'rbClose'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.tv_sos, "field 'tvSos'");
    target.tvSos = finder.castView(view, R.id.tv_sos, "field 'tvSos'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.tv_awareness, "field 'tvAwareness'");
    target.tvAwareness = finder.castView(view, R.id.tv_awareness, "field 'tvAwareness'");
  }

  /**
   * Clears every field that bind set, so the fragment keeps no reference to views from a layout it
   * no longer shows; after this call any use of these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.rgFilter = null;
    target.rbOpen = null;
    target.rbClose = null;
    target.rbAll = null;
    target.tvNoItem = null;
    target.lvList = null;
    target.lnFooter = null;
    target.tvSos = null;
    target.tvAlert = null;
    target.tvAwareness = null;
  }
}
