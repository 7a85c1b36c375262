/*
 * Connects GreetingCardsFragment's gridView field to the grid view in its inflated layout. bind
 * looks the id up as a required view and casts it into the field, failing with an error naming the
 * field if it is missing. unbind sets the field back to null.
 */
package com.welvoria.helloeze.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welvoria.R;

// Generated code from Butter Knife. Do not modify!
public class GreetingCardsFragment$$ViewBinder<T extends GreetingCardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
