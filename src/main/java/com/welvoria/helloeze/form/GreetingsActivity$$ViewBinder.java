/*
 * Binds the three views of a GreetingsActivity, which are the fragment container and two tab
 * labels. Each view is looked up by resource id and cast to its field's type, and unbind sets the
 * same three fields back to null.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvoria.R;

public class GreetingsActivity$$ViewBinder<T extends GreetingsActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup. If fl_fragment is absent, binding stops with an error that quotes
    // the description string, before either tab label is set.
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.fl_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.tv_birthday_cards, "field 'tvBirthdayCards'");
    target.tvBirthdayCards = finder.castView(view, R.id.tv_birthday_cards, "field 'tvBirthdayCards'");
    view = finder.findRequiredView(source, R.id.tv_time_line, "field 'tvTimeLine'");
    target.tvTimeLine = finder.castView(view, R.id.tv_time_line, "field 'tvTimeLine'");
  }

  @Override
  public void unbind(T target) {
    target.lnFragment = null;
    target.tvBirthdayCards = null;
    target.tvTimeLine = null;
  }
}
