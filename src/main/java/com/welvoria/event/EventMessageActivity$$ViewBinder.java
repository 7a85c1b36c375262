package com.welvoria.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Looks up the fragment container and the two tab labels in the activity's layout, fails naming
 * the field if one is missing, and clears all three fields on unbind.
 */
public class EventMessageActivity$$ViewBinder<T extends com.welvoria.event.EventMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.ln_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.tv_list, "field 'tvList'");
    target.tvList = finder.castView(view, R.id.tv_list, "field 'tvList'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
  }

  @Override
  public void unbind(T target) {
    target.lnFragment = null;
    target.tvList = null;
    target.tvLog = null;
  }
}
