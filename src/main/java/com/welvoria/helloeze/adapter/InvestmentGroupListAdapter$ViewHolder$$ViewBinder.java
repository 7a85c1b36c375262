/*
 * Copies the six view references of one investment group row from an inflated layout into an
 * InvestmentGroupListAdapter.ViewHolder, and clears them again. bind looks up each id with
 * findRequiredView and casts the view to the field's declared type. unbind sets the same six
 * fields to null so the holder stops referencing the views.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InvestmentGroupListAdapter$ViewHolder$$ViewBinder<T extends InvestmentGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.et_saving, "field 'etSaving'");
    target.etSaving = finder.castView(view, R.id.et_saving, "field 'etSaving'");
    view = finder.findRequiredView(source, R.id.pb_completion, "field 'pbCompletion'");
    target.pbCompletion = finder.castView(view, R.id.pb_completion, "field 'pbCompletion'");
    view = finder.findRequiredView(source, R.id.ln_item_list, "field 'lnItemList'");
    target.lnItemList = finder.castView(view, R.id.ln_item_list, "field 'lnItemList'");
  }

  @Override public void unbind(T target) {
    target.tvGroupName = null;
    target.ivAdd = null;
    target.lnAdd = null;
    target.etSaving = null;
    target.pbCompletion = null;
    target.lnItemList = null;
  }
}
