/*
 * Copies views out of an inflated layout into the matching fields of a TallintActivity, and clears
 * those fields again later. bind looks up each view by resource id, checks its type and stores it
 * on the target. unbind sets every field that bind assigns back to null. Both methods write the
 * target's fields directly, so those fields must stay non-private and in the same package. bind
 * must run after the layout has been set on the source, because each lookup needs the view to
 * exist already.
 */
package com.welvoria.tallint.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Generic over T, so the one binder serves TallintActivity and any subclass of it. Butter Knife
 * finds this class by the activity's class name followed by the binder suffix.
 */
public class TallintActivity$$ViewBinder<T extends com.welvoria.tallint.activities.TallintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field follows the same two steps. findRequiredView throws an exception naming the quoted
   * field when the id is absent from source, and castView throws when the view it finds is not of
   * the field's type. Every lookup is required, so one missing id stops binding, and the fields
   * after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. It only carries the found view from each find
    // call to the cast on the next line.
    View view;
    // The quoted text appears only in the error message. Keep it in step with the field name when
    // a field is renamed, or the message will point at the wrong field.
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = (RelativeLayout) finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = (ScrollView) finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = (LinearLayout) finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
    // The header card and the four title and value pairs after it form the top counter block that
    // the activity shows or hides as a group.
    view = finder.findRequiredView(source, R.id.cv_header, "field 'cvHeader'");
    target.cvHeader = (CardView) finder.castView(view, R.id.cv_header, "field 'cvHeader'");
    view = finder.findRequiredView(source, R.id.tv_1st_title, "field 'tv1stTitle'");
    target.tv1stTitle = (TextView) finder.castView(view, R.id.tv_1st_title, "field 'tv1stTitle'");
    view = finder.findRequiredView(source, R.id.tv_1st_val, "field 'tv1stVal'");
    target.tv1stVal = (TextView) finder.castView(view, R.id.tv_1st_val, "field 'tv1stVal'");
    view = finder.findRequiredView(source, R.id.tv_2nd_title, "field 'tv2ndTitle'");
    target.tv2ndTitle = (TextView) finder.castView(view, R.id.tv_2nd_title, "field 'tv2ndTitle'");
    view = finder.findRequiredView(source, R.id.tv_2nd_val, "field 'tv2ndVal'");
    target.tv2ndVal = (TextView) finder.castView(view, R.id.tv_2nd_val, "field 'tv2ndVal'");
    view = finder.findRequiredView(source, R.id.tv_3rd_title, "field 'tv3rdTitle'");
    target.tv3rdTitle = (TextView) finder.castView(view, R.id.tv_3rd_title, "field 'tv3rdTitle'");
    view = finder.findRequiredView(source, R.id.tv_3rd_val, "field 'tv3rdVal'");
    target.tv3rdVal = (TextView) finder.castView(view, R.id.tv_3rd_val, "field 'tv3rdVal'");
    view = finder.findRequiredView(source, R.id.tv_4th_title, "field 'tv4thTitle'");
    target.tv4thTitle = (TextView) finder.castView(view, R.id.tv_4th_title, "field 'tv4thTitle'");
    view = finder.findRequiredView(source, R.id.tv_4th_val, "field 'tv4thVal'");
    target.tv4thVal = (TextView) finder.castView(view, R.id.tv_4th_val, "field 'tv4thVal'");
    // The footer card and the title and value pairs from five to twelve form the second counter
    // block, which the activity shows or hides separately from the header.
    view = finder.findRequiredView(source, R.id.cv_footer, "field 'cvFooter'");
    target.cvFooter = (CardView) finder.castView(view, R.id.cv_footer, "field 'cvFooter'");
    view = finder.findRequiredView(source, R.id.tv_5th_title, "field 'tv5thTitle'");
    target.tv5thTitle = (TextView) finder.castView(view, R.id.tv_5th_title, "field 'tv5thTitle'");
    view = finder.findRequiredView(source, R.id.tv_5th_val, "field 'tv5thVal'");
    target.tv5thVal = (TextView) finder.castView(view, R.id.tv_5th_val, "field 'tv5thVal'");
    view = finder.findRequiredView(source, R.id.tv_6th_title, "field 'tv6thTitle'");
    target.tv6thTitle = (TextView) finder.castView(view, R.id.tv_6th_title, "field 'tv6thTitle'");
    view = finder.findRequiredView(source, R.id.tv_6th_val, "field 'tv6thVal'");
    target.tv6thVal = (TextView) finder.castView(view, R.id.tv_6th_val, "field 'tv6thVal'");
    view = finder.findRequiredView(source, R.id.tv_7th_title, "field 'tv7thTitle'");
    target.tv7thTitle = (TextView) finder.castView(view, R.id.tv_7th_title, "field 'tv7thTitle'");
    view = finder.findRequiredView(source, R.id.tv_7th_val, "field 'tv7thVal'");
    target.tv7thVal = (TextView) finder.castView(view, R.id.tv_7th_val, "field 'tv7thVal'");
    view = finder.findRequiredView(source, R.id.tv_8th_title, "field 'tv8thTitle'");
    target.tv8thTitle = (TextView) finder.castView(view, R.id.tv_8th_title, "field 'tv8thTitle'");
    view = finder.findRequiredView(source, R.id.tv_8th_val, "field 'tv8thVal'");
    target.tv8thVal = (TextView) finder.castView(view, R.id.tv_8th_val, "field 'tv8thVal'");
    view = finder.findRequiredView(source, R.id.tv_9th_title, "field 'tv9thTitle'");
    target.tv9thTitle = (TextView) finder.castView(view, R.id.tv_9th_title, "field 'tv9thTitle'");
    view = finder.findRequiredView(source, R.id.tv_9th_val, "field 'tv9thVal'");
    target.tv9thVal = (TextView) finder.castView(view, R.id.tv_9th_val, "field 'tv9thVal'");
    view = finder.findRequiredView(source, R.id.tv_10th_title, "field 'tv10thTitle'");
    target.tv10thTitle = (TextView) finder.castView(view, R.id.tv_10th_title, "field 'tv10thTitle'");
    view = finder.findRequiredView(source, R.id.tv_10th_val, "field 'tv10thVal'");
    target.tv10thVal = (TextView) finder.castView(view, R.id.tv_10th_val, "field 'tv10thVal'");
    view = finder.findRequiredView(source, R.id.tv_11th_title, "field 'tv11thTitle'");
    target.tv11thTitle = (TextView) finder.castView(view, R.id.tv_11th_title, "field 'tv11thTitle'");
    view = finder.findRequiredView(source, R.id.tv_11th_val, "field 'tv11thVal'");
    target.tv11thVal = (TextView) finder.castView(view, R.id.tv_11th_val, "field 'tv11thVal'");
    view = finder.findRequiredView(source, R.id.tv_12th_title, "field 'tv12thTitle'");
    target.tv12thTitle = (TextView) finder.castView(view, R.id.tv_12th_title, "field 'tv12thTitle'");
    view = finder.findRequiredView(source, R.id.tv_12th_val, "field 'tv12thVal'");
    target.tv12thVal = (TextView) finder.castView(view, R.id.tv_12th_val, "field 'tv12thVal'");
    // Views for the dynamic activities section. The activity adds one inflated row per activity
    // into lnActivities at run time.
    view = finder.findRequiredView(source, R.id.tv_activities_message, "field 'tvActivitiesMessage'");
    target.tvActivitiesMessage = (TextView) finder.castView(view, R.id.tv_activities_message, "field 'tvActivitiesMessage'");
    view = finder.findRequiredView(source, R.id.ln_activities, "field 'lnActivities'");
    target.lnActivities = (LinearLayout) finder.castView(view, R.id.ln_activities, "field 'lnActivities'");
    view = finder.findRequiredView(source, R.id.ln_activities_main, "field 'lnActivitiesMain'");
    target.lnActivitiesMain = (LinearLayout) finder.castView(view, R.id.ln_activities_main, "field 'lnActivitiesMain'");
    view = finder.findRequiredView(source, R.id.cv_activities, "field 'cvActivities'");
    target.cvActivities = (CardView) finder.castView(view, R.id.cv_activities, "field 'cvActivities'");
    // Bound last. If any earlier lookup throws, this field and every field after the failing one
    // stay null.
    view = finder.findRequiredView(source, R.id.btn_new, "field 'btnNew'");
    target.btnNew = (Button) finder.castView(view, R.id.btn_new, "field 'btnNew'");
  }

  /**
   * Drops the references that bind stored, so the views can be released once the activity no
   * longer needs them. Any later code that touches these fields meets null. Calling it twice does
   * no harm, because it only assigns null.
   */
  @Override
  public void unbind(T target) {
    target.rlMain = null;
    target.scMain = null;
    target.ivLogo = null;
    target.lnLogo = null;
    target.cvHeader = null;
    target.tv1stTitle = null;
    target.tv1stVal = null;
    target.tv2ndTitle = null;
    target.tv2ndVal = null;
    target.tv3rdTitle = null;
    target.tv3rdVal = null;
    target.tv4thTitle = null;
    target.tv4thVal = null;
    target.cvFooter = null;
    target.tv5thTitle = null;
    target.tv5thVal = null;
    target.tv6thTitle = null;
    target.tv6thVal = null;
    target.tv7thTitle = null;
    target.tv7thVal = null;
    target.tv8thTitle = null;
    target.tv8thVal = null;
    target.tv9thTitle = null;
    target.tv9thVal = null;
    target.tv10thTitle = null;
    target.tv10thVal = null;
    target.tv11thTitle = null;
    target.tv11thVal = null;
    target.tv12thTitle = null;
    target.tv12thVal = null;
    target.tvActivitiesMessage = null;
    target.lnActivities = null;
    target.lnActivitiesMain = null;
    target.cvActivities = null;
    target.btnNew = null;
  }
}
