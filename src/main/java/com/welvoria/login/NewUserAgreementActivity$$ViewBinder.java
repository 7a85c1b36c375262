/*
 * Binds the five views of the user-agreement screen into the matching fields of the activity by
 * resource id, and sets those fields back to null on unbind.
 */
package com.welvoria.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class NewUserAgreementActivity$$ViewBinder<T extends com.welvoria.login.NewUserAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails if the id is missing from the inflated layout, and the
    // quoted field name is used in that error message; castView then converts the view to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn_disagree, "field 'btnDisAgree'");
    target.btnDisAgree = finder.castView(view, R.id.btn_disagree, "field 'btnDisAgree'");
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree'");
    target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the activity stop holding views after its layout is gone.
    target.webView = null;
    target.btnDisAgree = null;
    target.btnAgree = null;
    target.ivLogo = null;
    target.lnLogo = null;
  }
}
