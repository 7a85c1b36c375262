/*
 * Fills the four view fields of the document details activity from the inflated layout and sets
 * them back to null on unbind. Each lookup is a required one, so bind fails through the finder if
 * any of the four ids is absent.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class OtherDocumentDetailsActivity$$ViewBinder<T extends OtherDocumentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast to the field's declared type, and the quoted text names the
    // field in the error if either step fails.
    view = finder.findRequiredView(source, R.id.wb_view, "field 'wbView'");
    target.wbView = finder.castView(view, R.id.wb_view, "field 'wbView'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_play, "field 'tvPlay'");
    target.tvPlay = finder.castView(view, R.id.tv_play, "field 'tvPlay'");
    view = finder.findRequiredView(source, R.id.tv_stop, "field 'tvStop'");
    target.tvStop = finder.castView(view, R.id.tv_stop, "field 'tvStop'");
  }

  @Override public void unbind(T target) {
    target.wbView = null;
    target.ivImage = null;
    target.tvPlay = null;
    target.tvStop = null;
  }
}
