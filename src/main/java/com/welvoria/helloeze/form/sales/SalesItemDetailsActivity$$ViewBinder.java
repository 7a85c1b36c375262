/*
 * Binds the five views used by the item details screen, namely the banner pager, title,
 * description, notes container and notes text, onto the activity's fields, and nulls them on
 * unbind. Every lookup goes through findRequiredView and castView, so a missing id or a view of
 * the wrong type fails at bind time with a message that names the field.
 */
package com.welvoria.helloeze.form.sales;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesItemDetailsActivity$$ViewBinder<T extends SalesItemDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'"), R.id.tv_description, "field 'tvDescription'");
    target.lnNotes = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_notes, "field 'lnNotes'"), R.id.ln_notes, "field 'lnNotes'");
    target.tvNotes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'"), R.id.tv_notes, "field 'tvNotes'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all five fields releases the references that bind set, so they should be kept in
    // step with the bind list above.
    target.viewPager = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.lnNotes = null;
    target.tvNotes = null;
  }
}
