/*
 * Looks up the fl_fragment view in the given source, casts it and stores it in the activity's
 * lnFragment field; unbind sets that field back to null so the activity drops its reference.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class RewardsAndRecognitionActivity$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.RewardsAndRecognitionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.fl_fragment, "field 'lnFragment'");
  }

  @Override public void unbind(T target) {
    target.lnFragment = null;
  }
}
