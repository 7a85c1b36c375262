/*
 * Wires the six @Bind view fields of SalesSummaryActivity to the views in its inflated layout, and
 * later clears them. ButterKnife.bind(this) in the activity's onCreate reaches bind here, so
 * setContentView must run first or every lookup fails.
 */
package com.welvoria.helloeze.form.salestracker;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesSummaryActivity$$ViewBinder<T extends SalesSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with the id, and the quoted field text goes
    // into that error message. castView then casts the view to the field's declared type.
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

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views, so the fields must not be
    // used again until bind runs.
    target.lnList = null;
    target.cvProbability = null;
    target.cvTimeline = null;
    target.lvProbabilityList = null;
    target.lvTimelineList = null;
    target.tvNoItem = null;
  }
}
