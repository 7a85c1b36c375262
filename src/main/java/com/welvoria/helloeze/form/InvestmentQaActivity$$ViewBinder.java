/*
 * Attaches the ListView with id lv_list to the activity's lvList field when bound, failing with a
 * message that names that field if the view is absent, and clears the field on unbind.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InvestmentQaActivity$$ViewBinder<T extends InvestmentQaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lvList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
