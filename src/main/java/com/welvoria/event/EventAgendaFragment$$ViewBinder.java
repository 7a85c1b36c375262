/*
 * Copies three views from the inflated agenda layout into the fragment's bound fields on bind,
 * casting each to its field's type, and clears those fields on unbind so the fragment stops
 * holding them.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class EventAgendaFragment$$ViewBinder<T extends com.welvoria.event.EventAgendaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
  }

  @Override
  public void unbind(T target) {
    target.hsvMain = null;
    target.lnMain = null;
    target.lvItem = null;
  }
}
