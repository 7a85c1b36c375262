/*
 * Binds the wv_text view from a PoliceAboutFragment's layout to its wvText field, failing if the
 * view is missing and casting it to WebView, then clears the field on unbind.
 */
package com.welvoria.police;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class PoliceAboutFragment$$ViewBinder<T extends PoliceAboutFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_text, "field 'wvText'");
    target.wvText = (WebView) finder.castView(view, R.id.wv_text, "field 'wvText'");
  }

  @Override
  public void unbind(T target) {
    target.wvText = null;
  }
}
