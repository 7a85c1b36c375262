/*
 * Binds the six views that HomeSearchActivity marks with @Bind to its fields and clears them
 * again. bind looks each view up by id in the source, and findRequiredView stops with an error
 * naming the field if a view is missing. castView then assigns each view to its field's type.
 * unbind sets the same fields back to null.
 */
package com.welvoria.newsignup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.adapter.ExpandableHeightListView;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_grid, "field 'lnGrid'");
    target.lnGrid = finder.castView(view, R.id.ln_grid, "field 'lnGrid'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_main, "field 'lvMain'");
    view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = finder.findRequiredView(source, R.id.ln_search_btn, "field 'search_btn'");
    target.search_btn = finder.castView(view, R.id.ln_search_btn, "field 'search_btn'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'search_input'");
    target.search_input = finder.castView(view, R.id.search_input, "field 'search_input'");
  }

  /**
   * This must run only after the target is done with its views; any later use of these fields
   * finds null.
   */
  @Override public void unbind(T target) {
    target.lnGrid = null;
    target.lvMain = null;
    target.gdMain = null;
    target.search_btn = null;
    target.btnClear = null;
    target.search_input = null;
  }
}
