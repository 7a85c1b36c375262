/*
 * Looks up the search box, clear button, search row and list view by resource ID in the given
 * source and stores each, cast to its field type, on the activity; unbind sets the same four
 * fields back to null.
 */
package com.welvoria.admin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class MapMessagingMemberActivity$$ViewBinder<T extends MapMessagingMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the ID is not found, so a view
    // missing from the layout shows up at bind time.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.lvList = null;
  }
}
