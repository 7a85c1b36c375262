/*
 * Binds the activity's two view fields from the given source by id and clears them on unbind, so
 * the activity stops holding those views.
 */
package com.welvoria;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.welvoria.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string is used in the error raised when a required view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.iv_brand, "field 'ivBrand'");
    target.ivBrand = finder.castView(view, R.id.iv_brand, "field 'ivBrand'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
  }

  @Override
  public void unbind(T target) {
    target.ivBrand = null;
    target.rlMain = null;
  }
}
