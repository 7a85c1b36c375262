/*
 * Butter Knife binder for the share history fragment. `bind` finds the list and the placeholder
 * text view by id, casts each one and stores it on the fragment. `unbind` clears both fields. Each
 * quoted field name is the description the library uses in its error when a view is missing.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound lets `bind` set the package-visible `lvList` and `noData` directly.
 */
public class ShareHistoryFragment$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.fragment.ShareHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.lvList = null;
    target.noData = null;
  }
}
