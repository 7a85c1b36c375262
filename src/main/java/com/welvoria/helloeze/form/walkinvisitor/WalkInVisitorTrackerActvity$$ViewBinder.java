/*
 * Connects the tracker screen's list, email button, two arrow images and date label to their
 * layout views, and releases them again. bind looks up each id in source through the finder and
 * casts it to the field's widget type. unbind sets the same five fields back to null, so bind has
 * to run before the target reads any of them.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class WalkInVisitorTrackerActvity$$ViewBinder<T extends com.welvoria.helloeze.form.walkinvisitor.WalkInVisitorTrackerActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_generate_email, "field 'btnGenerateEmail'");
    target.btnGenerateEmail = (Button) finder.castView(view, R.id.btn_generate_email, "field 'btnGenerateEmail'");
    view = finder.findRequiredView(source, R.id.iv_date_left, "field 'ivDateLeft'");
    target.ivDateLeft = (ImageView) finder.castView(view, R.id.iv_date_left, "field 'ivDateLeft'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_date_right, "field 'ivDateRight'");
    target.ivDateRight = (ImageView) finder.castView(view, R.id.iv_date_right, "field 'ivDateRight'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.btnGenerateEmail = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.ivDateRight = null;
  }
}
