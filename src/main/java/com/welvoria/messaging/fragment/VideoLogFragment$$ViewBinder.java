/*
 * Binds the fragment's list view and empty-state text view from the inflated layout by id, failing
 * if either is absent, and clears both fields on unbind so the fragment drops its view references.
 */
package com.welvoria.messaging.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class VideoLogFragment$$ViewBinder<T extends VideoLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  /**
   * Nulls exactly the two fields that bind set.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.tvNoItem = null;
  }
}
