/*
 * Connects the view fields of SpeakerDetailsActivity to its layout and clears them again. bind
 * looks up each id in source through the finder and casts the view into the matching field. The
 * text argument names the field, so a view that is missing or of the wrong type can be reported.
 * unbind sets the same five fields back to null, so the target no longer holds those views.
 */
package com.welvoria.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SpeakerDetailsActivity$$ViewBinder<T extends com.welvoria.event.SpeakerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_profile_pic, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_job_details, "field 'tvJobDetails'");
    target.tvJobDetails = finder.castView(view, R.id.tv_job_details, "field 'tvJobDetails'");
    view = finder.findRequiredView(source, R.id.ln_description, "field 'lnDescription'");
    target.lnDescription = finder.castView(view, R.id.ln_description, "field 'lnDescription'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
  }

  /**
   * Must clear every field that bind sets; any field left out keeps its view.
   */
  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvName = null;
    target.tvJobDetails = null;
    target.lnDescription = null;
    target.tvDescription = null;
  }
}
