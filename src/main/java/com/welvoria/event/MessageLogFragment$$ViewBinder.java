/*
 * Binds the fragment's lvList field to the lv_list view found in a given source and clears it
 * again on unbind; binding fails, naming field 'lvList', when that view is absent.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class MessageLogFragment$$ViewBinder<T extends MessageLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
