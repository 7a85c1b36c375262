/*
 * Looks up five views of a SalesUpdateClientActivity by resource id and stores each in the
 * matching field of the target, then clears those fields again on unbind. bind must run after the
 * layout holding these ids has been set, since findRequiredView fails when an id is absent and
 * castView fails when the view is of another type.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.welvoria.R;

public class SalesUpdateClientActivity$$ViewBinder<T extends SalesUpdateClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = (ImageView) finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.ln_message, "field 'lnMessage'");
    target.lnMessage = (LinearLayout) finder.castView(view, R.id.ln_message, "field 'lnMessage'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = (EditText) finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.fab_send, "field 'fabSend'");
    target.fabSend = (FloatingActionButton) finder.castView(view, R.id.fab_send, "field 'fabSend'");
  }

  /**
   * Nulls every bound field so the target no longer holds its views; the fields must not be used
   * again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.tvInfo = null;
    target.ivCall = null;
    target.lnMessage = null;
    target.etMessage = null;
    target.fabSend = null;
  }
}
