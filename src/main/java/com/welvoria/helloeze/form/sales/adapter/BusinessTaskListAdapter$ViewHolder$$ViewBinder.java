/*
 * Connects a BusinessTaskListAdapter row holder to the views of its row layout. bind looks up each
 * of the six required views by id and casts it into the matching holder field. unbind clears the
 * same six fields. ButterKnife.bind in the holder's constructor leads here, so the ids used in
 * this class must stay in step with the @Bind annotations on the holder.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class BusinessTaskListAdapter$ViewHolder$$ViewBinder<T extends BusinessTaskListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is not found in source.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
  }

  @Override
  public void unbind(T target) {
    target.lnMain = null;
    target.tvDate = null;
    target.tvMore = null;
    target.tvContact = null;
    target.tvMember = null;
    target.tvNote = null;
  }
}
