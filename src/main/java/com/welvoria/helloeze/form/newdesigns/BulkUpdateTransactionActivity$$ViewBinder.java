/*
 * Looks up ten views of BulkUpdateTransactionActivity by id in bind and stores each in the
 * matching field, and unbind sets those same ten fields back to null.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T is limited to BulkUpdateTransactionActivity or a subclass, so the package-private view fields
 * of that activity can be assigned from this class in the same package.
 */
public class BulkUpdateTransactionActivity$$ViewBinder<T extends BulkUpdateTransactionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message if the id is absent
        // from the layout, so every one of these ids must exist. castView then casts the view to
        // the field's declared type, for example CheckBox for cbSelectAll.
        view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll'");
        target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
        view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
        target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
        view = finder.findRequiredView(source, R.id.ln_filter, "field 'lnFilter'");
        target.lnFilter = finder.castView(view, R.id.ln_filter, "field 'lnFilter'");
        view = finder.findRequiredView(source, R.id.ln_header, "field 'lnHeader'");
        target.lnHeader = finder.castView(view, R.id.ln_header, "field 'lnHeader'");
        view = finder.findRequiredView(source, R.id.lv_inbox_msg, "field 'lvInboxMsg'");
        target.lvInboxMsg = finder.castView(view, R.id.lv_inbox_msg, "field 'lvInboxMsg'");
        view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
        target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
        view = finder.findRequiredView(source, R.id.fab_filter, "field 'fabFilter'");
        target.fabFilter = finder.castView(view, R.id.fab_filter, "field 'fabFilter'");
        view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
        target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
        target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the activity no longer holds its views; they
        // stay null until bind runs again.
        target.cbSelectAll = null;
        target.ivFilter = null;
        target.lnFilter = null;
        target.lnHeader = null;
        target.lvInboxMsg = null;
        target.tvNoItem = null;
        target.fabFilter = null;
        target.lnFooter = null;
        target.btnSubmit = null;
        target.rlMain = null;
    }
}
