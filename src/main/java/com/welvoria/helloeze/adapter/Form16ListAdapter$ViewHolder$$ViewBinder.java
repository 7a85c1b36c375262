/*
 * Binds the three row views of a Form16ListAdapter.ViewHolder by id and clears them again. bind
 * looks up each id in the source, casts it to the field's type, and fails with the quoted field
 * name if a required view is missing. unbind nulls the same three fields so the holder no longer
 * holds its views.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class Form16ListAdapter$ViewHolder$$ViewBinder<T extends Form16ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvStartDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'"), R.id.tv_start_date, "field 'tvStartDate'");
    target.tvEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'"), R.id.tv_end_date, "field 'tvEndDate'");
    target.lnMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'"), R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.lnMain = null;
  }
}
