/*
 * ButterKnife binder for SelectMemberMessageFormActivity. bind finds each of four ids in source,
 * requires it to be present, casts it and assigns it to the matching field of target; unbind sets
 * the same four fields back to null.
 */
package com.welvoria.helloeze.form;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SelectMemberMessageFormActivity$$ViewBinder<T extends SelectMemberMessageFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etSearch = finder.castView((EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.btnClear = finder.castView((Button) finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'"), R.id.btnClear, "field 'btnClear'");
    // The lnSearch field is bound to the ln_search_btn id, not to an id of its own name.
    target.lnSearch = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ln_search_btn, "field 'lnSearch'"), R.id.ln_search_btn, "field 'lnSearch'");
    target.lvContact = finder.castView((ListView) finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'"), R.id.lv_contact, "field 'lvContact'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.lvContact = null;
  }
}
