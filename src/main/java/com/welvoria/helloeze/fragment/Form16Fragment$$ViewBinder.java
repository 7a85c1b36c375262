/*
 * Connects Form16Fragment's two annotated view fields to views in its inflated layout. bind finds
 * each id as a required view, failing with an error that names the field if it is absent, and
 * casts it into the field. unbind sets both fields back to null so the fragment keeps no
 * references to views after they are released.
 */
package com.welvoria.helloeze.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

// Generated code from Butter Knife. Do not modify!
public class Form16Fragment$$ViewBinder<T extends Form16Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.tvNoItem = null;
  }
}
