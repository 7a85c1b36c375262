/*
 * Connects the six view fields of SupportSummaryActivity to their layout views. bind looks up each
 * id in the given source and assigns it, and unbind clears the same fields so the activity stops
 * holding the views.
 */
package com.welvoria.helloeze.form.supporttracker;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SupportSummaryActivity$$ViewBinder<T extends SupportSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding here. castView then casts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.ln_list, "field 'lnList'");
    target.lnList = finder.castView(view, R.id.ln_list, "field 'lnList'");
    view = finder.findRequiredView(source, R.id.cv_probability, "field 'cvProbability'");
    target.cvProbability = finder.castView(view, R.id.cv_probability, "field 'cvProbability'");
    view = finder.findRequiredView(source, R.id.cv_timeline, "field 'cvTimeline'");
    target.cvTimeline = finder.castView(view, R.id.cv_timeline, "field 'cvTimeline'");
    view = finder.findRequiredView(source, R.id.lv_probability_list, "field 'lvProbabilityList'");
    target.lvProbabilityList = finder.castView(view, R.id.lv_probability_list, "field 'lvProbabilityList'");
    view = finder.findRequiredView(source, R.id.lv_timeline_list, "field 'lvTimelineList'");
    target.lvTimelineList = finder.castView(view, R.id.lv_timeline_list, "field 'lvTimelineList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind assigned.
    target.lnList = null;
    target.cvProbability = null;
    target.cvTimeline = null;
    target.lvProbabilityList = null;
    target.lvTimelineList = null;
    target.tvNoItem = null;
  }
}
