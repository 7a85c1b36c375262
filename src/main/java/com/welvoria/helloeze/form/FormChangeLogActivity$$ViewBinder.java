/*
 * Looks up the two views of FormChangeLogActivity's layout by id, casts them, and stores them in
 * its lvList and tvNoItem fields. unbind clears both references again.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class FormChangeLogActivity$$ViewBinder<T extends FormChangeLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // without either view stops binding at once.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.<ListView>castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.<TextView>castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.tvNoItem = null;
  }
}
