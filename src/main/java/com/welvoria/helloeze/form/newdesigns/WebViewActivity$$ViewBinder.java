/*
 * Copies the web_view layout view into the activity's webView field in bind, and sets that field
 * back to null in unbind.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised if the view is missing.
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    }

    @Override public void unbind(T target) {
        target.webView = null;
    }
}
