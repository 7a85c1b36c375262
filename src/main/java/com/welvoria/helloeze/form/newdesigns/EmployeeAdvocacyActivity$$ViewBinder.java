/*
 * Binds the activity's single grid view by layout id into target.gridView, failing with a field
 * description if the view is absent. unbind sets the field back to null.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class EmployeeAdvocacyActivity$$ViewBinder<T extends EmployeeAdvocacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
