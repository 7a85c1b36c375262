/*
 * Binds the fragment's lvList field to the view with id lv_list in the given source, failing when
 * that view is absent, and sets the field back to null on unbind.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
