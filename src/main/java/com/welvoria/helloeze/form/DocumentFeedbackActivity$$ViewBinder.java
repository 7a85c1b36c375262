/*
 * Connects ten layout views of the feedback screen to the matching fields of a
 * DocumentFeedbackActivity, and releases them again. bind looks up each view by resource id
 * through the Finder, which fails with the given field description when the view is absent. It
 * then casts the view to the field's declared type. unbind sets the same fields back to null, so
 * it belongs after bind and after the views are no longer used.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T is bounded to the activity so the binder can assign its package-private fields directly;
 * binder and activity share a package.
 */
public class DocumentFeedbackActivity$$ViewBinder<T extends com.welvoria.helloeze.form.DocumentFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the single view local: findRequiredView rejects a missing id, and castView
    // converts the view to the target field's type, for example RatingBar for rbRating.
    view = finder.findRequiredView(source, R.id.ln_rating, "field 'lnRating'");
    target.lnRating = finder.castView(view, R.id.ln_rating, "field 'lnRating'");
    view = finder.findRequiredView(source, R.id.ln_comment_title, "field 'lnCommentTitle'");
    target.lnCommentTitle = finder.castView(view, R.id.ln_comment_title, "field 'lnCommentTitle'");
    view = finder.findRequiredView(source, R.id.ln_requirement, "field 'lnRequirement'");
    target.lnRequirement = finder.castView(view, R.id.ln_requirement, "field 'lnRequirement'");
    view = finder.findRequiredView(source, R.id.cb_terms, "field 'cbTerms'");
    target.cbTerms = finder.castView(view, R.id.cb_terms, "field 'cbTerms'");
    view = finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
    target.rbRating = finder.castView(view, R.id.rb_rating, "field 'rbRating'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.signature_view, "field 'signatureView'");
    target.signatureView = finder.castView(view, R.id.signature_view, "field 'signatureView'");
    view = finder.findRequiredView(source, R.id.iv_signature, "field 'ivSignature'");
    target.ivSignature = finder.castView(view, R.id.iv_signature, "field 'ivSignature'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above drops the target's references to the layout views.
    target.lnRating = null;
    target.lnCommentTitle = null;
    target.lnRequirement = null;
    target.cbTerms = null;
    target.rbRating = null;
    target.etFeedback = null;
    target.scrollView = null;
    target.signatureView = null;
    target.ivSignature = null;
    target.tvClear = null;
  }
}
