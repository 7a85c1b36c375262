/*
 * Connects the dashboard fragment's annotated view fields to the views of its inflated layout, and
 * clears them again. ButterKnife.bind(fragment, view) reaches this class and calls bind, which
 * looks up each view by its id in source and assigns it to the matching field of the target.
 * ButterKnife.unbind later calls unbind to null the same fields. The assignments here have to
 * match the fragment's @Bind fields, with one lookup and one null for each.
 */
package com.welvoria.employeereferral.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T is bounded by the fragment type so that both methods can write the fragment's package-private
 * view fields directly, since this class sits in the same package.
 */
public class ERDashboardFragment$$ViewBinder<T extends ERDashboardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. findRequiredView throws, naming the field from the quoted
        // description, when the id is absent from the layout. castView throws with the same
        // description when the view is not of the field's type. A layout edit that drops or
        // retypes one of these views therefore fails here at bind time, not later on first use.
        target.scMain = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc_main, "field 'scMain'"), R.id.sc_main, "field 'scMain'");
        target.tvTotalJobs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_jobs, "field 'tvTotalJobs'"), R.id.tv_total_jobs, "field 'tvTotalJobs'");
        // The jobs scroller is bound through the generic id hsv rather than an hsv_jobs id, so the
        // layout must keep that id for this field to bind.
        target.hsvJobs = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv, "field 'hsvJobs'"), R.id.hsv, "field 'hsvJobs'");
        target.lnMainJobs = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMainJobs'"), R.id.ln_main, "field 'lnMainJobs'");
        target.tvTotalReferralPoints = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_referral_points, "field 'tvTotalReferralPoints'"), R.id.tv_total_referral_points, "field 'tvTotalReferralPoints'");
        target.tvAvailablePoints = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_available_points, "field 'tvAvailablePoints'"), R.id.tv_available_points, "field 'tvAvailablePoints'");
        target.tvClaimedPoints = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_claimed_points, "field 'tvClaimedPoints'"), R.id.tv_claimed_points, "field 'tvClaimedPoints'");
        target.hsvRewards = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv_rewards, "field 'hsvRewards'"), R.id.hsv_rewards, "field 'hsvRewards'");
        target.lnMainRewards = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main_rewards, "field 'lnMainRewards'"), R.id.ln_main_rewards, "field 'lnMainRewards'");
        target.lnReferralRewards = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_referral_rewards, "field 'lnReferralRewards'"), R.id.ln_referral_rewards, "field 'lnReferralRewards'");
        target.hsvRewardsHistory = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv_rewards_history, "field 'hsvRewardsHistory'"), R.id.hsv_rewards_history, "field 'hsvRewardsHistory'");
        target.lnMainRewardsHistory = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main_rewards_history, "field 'lnMainRewardsHistory'"), R.id.ln_main_rewards_history, "field 'lnMainRewardsHistory'");
        target.lnMainLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main_layout, "field 'lnMainLayout'"), R.id.ln_main_layout, "field 'lnMainLayout'");
        target.cvJobs = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_jobs, "field 'cvJobs'"), R.id.cv_jobs, "field 'cvJobs'");
        target.cvRewards = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_rewards, "field 'cvRewards'"), R.id.cv_rewards, "field 'cvRewards'");
        target.cvRewardsHistory = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_rewards_history, "field 'cvRewardsHistory'"), R.id.cv_rewards_history, "field 'cvRewardsHistory'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the fragment's references to the destroyed view tree
        // while the fragment instance itself lives on. Any later read of these fields sees null
        // until bind runs again.
        target.scMain = null;
        target.tvTotalJobs = null;
        target.hsvJobs = null;
        target.lnMainJobs = null;
        target.tvTotalReferralPoints = null;
        target.tvAvailablePoints = null;
        target.tvClaimedPoints = null;
        target.hsvRewards = null;
        target.lnMainRewards = null;
        target.lnReferralRewards = null;
        target.hsvRewardsHistory = null;
        target.lnMainRewardsHistory = null;
        target.lnMainLayout = null;
        target.cvJobs = null;
        target.cvRewards = null;
        target.cvRewardsHistory = null;
    }
}
