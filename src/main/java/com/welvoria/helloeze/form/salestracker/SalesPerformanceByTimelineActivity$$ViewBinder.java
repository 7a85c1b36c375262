/*
 * Binds the timeline activity's list view and empty-state text view by resource id into its
 * fields. If either view is absent, the lookup fails with the quoted field name in its message.
 */
package com.welvoria.helloeze.form.salestracker;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesPerformanceByTimelineActivity$$ViewBinder<T extends SalesPerformanceByTimelineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    target.tvNoItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'"), R.id.tv_no_item, "field 'tvNoItem'");
  }

  /**
   * Clears both fields so the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lvList = null;
    target.tvNoItem = null;
  }
}
