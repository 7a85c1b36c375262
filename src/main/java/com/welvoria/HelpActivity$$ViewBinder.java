/*
 * Generated binder that assigns HelpActivity's btnHelpVideo and tvContent from the layout through
 * findRequiredView and castView. It fails with the quoted field description if a view is missing
 * or of the wrong type. unbind sets both fields to null.
 */
package com.welvoria;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_help_video, "field 'btnHelpVideo'");
    target.btnHelpVideo = finder.castView(view, R.id.btn_help_video, "field 'btnHelpVideo'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.btnHelpVideo = null;
    target.tvContent = null;
  }
}
