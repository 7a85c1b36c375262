/*
 * Binds and unbinds the five view fields of GroupMemberAddActivity that carry @Bind. bind finds
 * each id in source through the finder and casts the view before assigning its field, and unbind
 * nulls the same fields. The activity calls ButterKnife.bind(this) in onCreate, which runs bind,
 * so these fields hold views only after that call.
 */
package com.welvoria.messaging.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welvoria.R;

public class GroupMemberAddActivity$$ViewBinder<T extends GroupMemberAddActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so binding stops at the first missing id.
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = (HorizontalScrollView) finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.rb_internal, "field 'rbInternal'");
    target.rbInternal = (RadioButton) finder.castView(view, R.id.rb_internal, "field 'rbInternal'");
    view = finder.findRequiredView(source, R.id.rb_public, "field 'rbPublic'");
    target.rbPublic = (RadioButton) finder.castView(view, R.id.rb_public, "field 'rbPublic'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the view references, so the fields must not be used after unbind until bind
    // runs again.
    target.hsvMain = null;
    target.lnMain = null;
    target.rgType = null;
    target.rbInternal = null;
    target.rbPublic = null;
  }
}
