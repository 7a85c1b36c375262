/*
 * Binds three views of FinanceQueryActivity's layout into its fields: the horizontal scroll strip
 * and two linear layouts. bind looks up each id with findRequiredView, so a missing view makes the
 * finder fail, then casts it to the field's type. unbind clears the same three fields.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class FinanceQueryActivity$$ViewBinder<T extends FinanceQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = (HorizontalScrollView) finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = (LinearLayout) finder.castView(view, R.id.ln_add, "field 'lnAdd'");
  }

  @Override
  public void unbind(T target) {
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
  }
}
