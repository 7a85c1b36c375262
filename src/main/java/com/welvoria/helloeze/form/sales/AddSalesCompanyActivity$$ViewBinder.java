/*
 * Wires the four form views of the company screen into the activity's fields, and clears them
 * again. bind looks up each view by id in the given source and casts it to the field's type.
 * findRequiredView fails with the quoted field description if an id is absent. unbind nulls the
 * same four fields, so the activity holds no view references afterwards.
 */
package com.welvoria.helloeze.form.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class AddSalesCompanyActivity$$ViewBinder<T extends AddSalesCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btnLocation'");
    target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'");
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
  }

  @Override public void unbind(T target) {
    target.etTitle = null;
    target.tvLocation = null;
    target.btnLocation = null;
    target.etNote = null;
  }
}
