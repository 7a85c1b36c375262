/*
 * Binds PoliceFragment's horizontal scroll view, tab row and child container by id from the
 * inflated layout, and fails if any of them is missing or has a different type. unbind nulls those
 * three fields again.
 */
package com.welvoria.home.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class PoliceFragment$$ViewBinder<T extends PoliceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.<HorizontalScrollView>castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.<LinearLayout>castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'");
    target.lnFragment = finder.<LinearLayout>castView(view, R.id.ln_fragment, "field 'lnFragment'");
  }

  /**
   * Releases the three view references so the fragment does not hold views from a discarded
   * layout.
   */
  @Override public void unbind(T target) {
    target.hsvMain = null;
    target.lnMain = null;
    target.lnFragment = null;
  }
}
