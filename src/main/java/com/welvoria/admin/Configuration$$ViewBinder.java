/*
 * Wires the Configuration activity's button and spinner fields to their views by id when bound,
 * and clears both references when unbound. The string passed with each lookup names the field it
 * fills.
 */
package com.welvoria.admin;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welvoria.R;

public class Configuration$$ViewBinder<T extends Configuration> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btnMessage'");
    target.btnMessage = finder.castView(view, R.id.btn_message, "field 'btnMessage'");
    view = finder.findRequiredView(source, R.id.sp_company, "field 'spCompany'");
    target.spCompany = finder.castView(view, R.id.sp_company, "field 'spCompany'");
  }

  @Override public void unbind(final T target) {
    target.btnMessage = null;
    target.spCompany = null;
  }
}
