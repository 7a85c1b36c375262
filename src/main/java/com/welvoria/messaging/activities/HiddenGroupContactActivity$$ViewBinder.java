/*
 * Wires the activity's lvContact list field to the view with id lv_contact when bound, failing if
 * that view is missing, and sets the field back to null on unbind.
 */
package com.welvoria.messaging.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class HiddenGroupContactActivity$$ViewBinder<T extends HiddenGroupContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'");
    target.lvContact = finder.castView(view, R.id.lv_contact, "field 'lvContact'");
  }

  @Override
  public void unbind(T target) {
    target.lvContact = null;
  }
}
