/*
 * Generated ButterKnife binder for ERJobsFragment: bind finds the views with ids tv_no_item and
 * lv_list in the source and assigns them to tvNoItem and lvList, failing when either is absent,
 * and unbind sets both fields back to null.
 */
package com.welvoria.employeereferral.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ERJobsFragment$$ViewBinder<T extends ERJobsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvNoItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'"), R.id.tv_no_item, "field 'tvNoItem'");
    target.lvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.tvNoItem = null;
    target.lvList = null;
  }
}
