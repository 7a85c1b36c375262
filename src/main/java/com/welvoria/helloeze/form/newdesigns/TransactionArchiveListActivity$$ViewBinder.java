/*
 * ButterKnife binder that finds the alert text view and the list view by id in the given source,
 * casts each to its field type on the activity, and sets both fields to null again on unbind.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class TransactionArchiveListActivity$$ViewBinder<T extends TransactionArchiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_alert_text, "field 'tvAlertText'");
    target.tvAlertText = (TextView) finder.castView(view, R.id.tv_alert_text, "field 'tvAlertText'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Clears both fields so the target stops holding the bound views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.tvAlertText = null;
    target.lvList = null;
  }
}
