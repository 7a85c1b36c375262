/*
 * Connects the activity's list view field. bind looks up R.id.lv_list in the source, fails with
 * the field name in the message if it is absent, and casts it to ListView. unbind clears the
 * field.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerRolesActivity$$ViewBinder<T extends ManpowerRolesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.lvList = null;
  }
}
