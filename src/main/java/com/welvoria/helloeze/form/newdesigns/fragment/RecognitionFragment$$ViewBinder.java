/*
 * Fills RecognitionFragment's two list fields from the inflated layout when ButterKnife.bind runs,
 * and clears them again on unbind.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.services.util.ExpandableHeightListView;

public class RecognitionFragment$$ViewBinder<T extends RecognitionFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, so a renamed id fails at
        // bind time, not at first use.
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.lv_reward_list, "field 'lvRewardList'");
        target.lvRewardList = finder.castView(view, R.id.lv_reward_list, "field 'lvRewardList'");
    }

    /**
     * Nulls both fields so the fragment no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.lvList = null;
        target.lvRewardList = null;
    }
}
