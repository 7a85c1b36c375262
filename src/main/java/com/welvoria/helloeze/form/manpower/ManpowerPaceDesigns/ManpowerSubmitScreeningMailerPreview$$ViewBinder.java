/*
 * Binds the mailer preview screen's four views from the layout: bind finds each id in source,
 * casts it and stores it on target. findRequiredView throws, naming the quoted field, if an id is
 * missing. unbind nulls the same four fields so target stops holding the views.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerSubmitScreeningMailerPreview$$ViewBinder<T extends ManpowerSubmitScreeningMailerPreview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tvSubject = null;
    target.btnCancel = null;
    target.btnNext = null;
  }
}
