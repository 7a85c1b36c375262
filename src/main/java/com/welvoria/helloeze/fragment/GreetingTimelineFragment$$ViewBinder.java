/*
 * Connects GreetingTimelineFragment's lvList field to the list view in its inflated layout. bind
 * finds the id as a required view and casts it into the field, and unbind sets it back to null.
 */
package com.welvoria.helloeze.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

// Generated code from Butter Knife. Do not modify!
public class GreetingTimelineFragment$$ViewBinder<T extends GreetingTimelineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
