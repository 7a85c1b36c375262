/*
 * Binds the proposal screen's views into the activity's fields and later releases them. bind looks
 * up each of the seventeen views by resource id in the given source, casts each to its field's
 * declared type and stores it on the target. unbind sets the same seventeen fields back to null,
 * so the activity stops holding the view tree. bind must run before any code reads those fields,
 * and the two methods cover the same fields.
 */
package com.welvoria.helloeze.form.sales;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The binder writes target.toolbar and the other fields directly from the same package, so those
 * fields in the activity cannot be private.
 */
public class SendBusinessProposalActivity$$ViewBinder<T extends SendBusinessProposalActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required: ButterKnife's findRequiredView fails with the quoted field
     * description if the id is absent from source, so a layout missing any id stops binding at
     * that field. castView checks the found view against the field's type and uses the same
     * description in its error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ln_template, "field 'lnTemplate'");
        target.lnTemplate = finder.castView(view, R.id.ln_template, "field 'lnTemplate'");
        view = finder.findRequiredView(source, R.id.sp_template, "field 'spTemplate'");
        target.spTemplate = finder.castView(view, R.id.sp_template, "field 'spTemplate'");
        view = finder.findRequiredView(source, R.id.et_to, "field 'etTo'");
        target.etTo = finder.castView(view, R.id.et_to, "field 'etTo'");
        view = finder.findRequiredView(source, R.id.hsv_to, "field 'hsvTo'");
        target.hsvTo = finder.castView(view, R.id.hsv_to, "field 'hsvTo'");
        view = finder.findRequiredView(source, R.id.ln_to_main, "field 'lnToMain'");
        target.lnToMain = finder.castView(view, R.id.ln_to_main, "field 'lnToMain'");
        view = finder.findRequiredView(source, R.id.ln_cc, "field 'lnCc'");
        target.lnCc = finder.castView(view, R.id.ln_cc, "field 'lnCc'");
        view = finder.findRequiredView(source, R.id.cb_cc, "field 'cbCc'");
        target.cbCc = finder.castView(view, R.id.cb_cc, "field 'cbCc'");
        view = finder.findRequiredView(source, R.id.et_cc, "field 'etCc'");
        target.etCc = finder.castView(view, R.id.et_cc, "field 'etCc'");
        view = finder.findRequiredView(source, R.id.hsv_cc, "field 'hsvCc'");
        target.hsvCc = finder.castView(view, R.id.hsv_cc, "field 'hsvCc'");
        view = finder.findRequiredView(source, R.id.ln_cc_main, "field 'lnCcMain'");
        target.lnCcMain = finder.castView(view, R.id.ln_cc_main, "field 'lnCcMain'");
        view = finder.findRequiredView(source, R.id.ln_bcc, "field 'lnBcc'");
        target.lnBcc = finder.castView(view, R.id.ln_bcc, "field 'lnBcc'");
        view = finder.findRequiredView(source, R.id.cb_bcc, "field 'cbBcc'");
        target.cbBcc = finder.castView(view, R.id.cb_bcc, "field 'cbBcc'");
        view = finder.findRequiredView(source, R.id.et_bcc, "field 'etBcc'");
        target.etBcc = finder.castView(view, R.id.et_bcc, "field 'etBcc'");
        view = finder.findRequiredView(source, R.id.hsv_bcc, "field 'hsvBcc'");
        target.hsvBcc = finder.castView(view, R.id.hsv_bcc, "field 'hsvBcc'");
        view = finder.findRequiredView(source, R.id.ln_bcc_main, "field 'lnBccMain'");
        target.lnBccMain = finder.castView(view, R.id.ln_bcc_main, "field 'lnBccMain'");
        view = finder.findRequiredView(source, R.id.wb_view, "field 'wbView'");
        target.wbView = finder.castView(view, R.id.wb_view, "field 'wbView'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity no longer references
     * views after its layout is discarded.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.lnTemplate = null;
        target.spTemplate = null;
        target.etTo = null;
        target.hsvTo = null;
        target.lnToMain = null;
        target.lnCc = null;
        target.cbCc = null;
        target.etCc = null;
        target.hsvCc = null;
        target.lnCcMain = null;
        target.lnBcc = null;
        target.cbBcc = null;
        target.etBcc = null;
        target.hsvBcc = null;
        target.lnBccMain = null;
        target.wbView = null;
    }
}
