/*
 * Connects the four view fields of Settings (the toolbar and three row layouts) to views in its
 * layout, and clears them again. bind looks up each required id in the source and casts it to the
 * field's type; unbind sets every field back to null.
 */
package com.welvoria.services;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class Settings$$ViewBinder<T extends com.welvoria.services.Settings> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout returned by an override of getLayoutResource must still contain all four ids, or
   * binding stops at the first one that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.activity_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.ln_account, "field 'lnAccount'");
    target.lnAccount = finder.castView(view, R.id.ln_account, "field 'lnAccount'");
    view = finder.findRequiredView(source, R.id.ln_change_password, "field 'lnChangePassword'");
    target.lnChangePassword = finder.castView(view, R.id.ln_change_password, "field 'lnChangePassword'");
    view = finder.findRequiredView(source, R.id.ln_join, "field 'lnJoin'");
    target.lnJoin = finder.castView(view, R.id.ln_join, "field 'lnJoin'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.lnAccount = null;
    target.lnChangePassword = null;
    target.lnJoin = null;
  }
}
