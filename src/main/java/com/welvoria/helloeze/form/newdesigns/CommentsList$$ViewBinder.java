/*
 * Copies the six views of an inflated CommentsList layout into that activity's fields and clears
 * them again. bind looks each view up by id through the finder and casts it to the field's
 * declared type. unbind nulls the same fields.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class CommentsList$$ViewBinder<T extends CommentsList> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast share an id. The quoted field name labels the failure if the view is
   * absent or of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_select_comment, "field 'selectComment'");
    target.selectComment = finder.castView(view, R.id.tv_select_comment, "field 'selectComment'");
    view = finder.findRequiredView(source, R.id.comment_chips_list, "field 'commentChips'");
    target.commentChips = finder.castView(view, R.id.comment_chips_list, "field 'commentChips'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.btn_compose_message, "field 'btnComposeMessage'");
    target.btnComposeMessage = finder.castView(view, R.id.btn_compose_message, "field 'btnComposeMessage'");
  }

  /**
   * This clears exactly the fields set in bind, so a field added there must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.selectComment = null;
    target.commentChips = null;
    target.noData = null;
    target.etMessage = null;
    target.btnComposeMessage = null;
  }
}
