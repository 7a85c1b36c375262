/*
 * Butter Knife binder for the rewards fragment. `bind` looks up the list, grid and scroll views by
 * id, casts each one and assigns it to the matching fragment field. `unbind` clears those three
 * fields again. The quoted field name in each call is the description the library uses in its
 * error when a required view is missing.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.services.util.ExpandableHeightListView;

/**
 * The type bound lets `bind` write the package-visible fields of the fragment directly.
 */
public class RewardsFragment$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.fragment.RewardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.lv_reward_list, "field 'lvRewardList'");
    target.lvRewardList = finder.castView(view, R.id.lv_reward_list, "field 'lvRewardList'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.lvList = null;
    target.lvRewardList = null;
    target.scrollView = null;
  }
}
