/*
 * Finds the client contact list view by id in source, casts it and stores it in target's
 * lvContactList field; unbind sets that field back to null.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SubmissionMailerClientContactList$$ViewBinder<T extends SubmissionMailerClientContactList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_client_contact, "field 'lvContactList'");
    target.lvContactList = finder.castView(view, R.id.lv_client_contact, "field 'lvContactList'");
  }

  @Override public void unbind(T target) {
    target.lvContactList = null;
  }
}
