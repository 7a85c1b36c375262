/*
 * Generated ButterKnife binder: it finds each annotated view of TwilioVideoInviteActivity by id,
 * casts it to the field's type and stores it, and later sets the same fields back to null. The
 * activity calls ButterKnife.bind in onCreate before it touches any of these fields.
 */
package com.welvoria.twiliovideo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.services.util.ExpandableHeightListView;

public class TwilioVideoInviteActivity$$ViewBinder<T extends TwilioVideoInviteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, and the error names the field.
   * A layout change therefore fails at bind time rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search_btn, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search_btn, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'");
    target.lvContact = finder.castView(view, R.id.lv_contact, "field 'lvContact'");
    view = finder.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    // No cast is needed here because the field is declared as a plain View.
    target.vBottomDivider = view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
  }

  /**
   * Clears every field bound above so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lvContact = null;
    target.vBottomDivider = null;
    target.tvSearch = null;
    target.tvNew = null;
  }
}
