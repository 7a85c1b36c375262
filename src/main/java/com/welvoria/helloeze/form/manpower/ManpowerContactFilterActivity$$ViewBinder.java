/*
 * Binds the filter screen's segmented group, its two radio buttons, its list and its three buttons
 * to the activity's fields by view id, and clears those fields on unbind. Each lookup uses the
 * required variant, so a layout missing any of these ids makes bind throw, naming the quoted field
 * in the message.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerContactFilterActivity$$ViewBinder<T extends ManpowerContactFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id under source, then casts it to the type of the target field.
    // The pairs do not depend on one another, so their order does not matter.
    view = finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'");
    target.rgFilter = finder.castView(view, R.id.rg_filter, "field 'rgFilter'");
    view = finder.findRequiredView(source, R.id.rb_role, "field 'rbRole'");
    target.rbRole = finder.castView(view, R.id.rb_role, "field 'rbRole'");
    view = finder.findRequiredView(source, R.id.rb_location, "field 'rbLocation'");
    target.rbLocation = finder.castView(view, R.id.rb_location, "field 'rbLocation'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'buttonReset'");
    target.buttonReset = finder.castView(view, R.id.btn_reset, "field 'buttonReset'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'buttonCancel'");
    target.buttonCancel = finder.castView(view, R.id.btn_cancel, "field 'buttonCancel'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'buttonOk'");
    target.buttonOk = finder.castView(view, R.id.btn_ok, "field 'buttonOk'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once it is unbound.
    target.rgFilter = null;
    target.rbRole = null;
    target.rbLocation = null;
    target.lvList = null;
    target.buttonReset = null;
    target.buttonCancel = null;
    target.buttonOk = null;
  }
}
