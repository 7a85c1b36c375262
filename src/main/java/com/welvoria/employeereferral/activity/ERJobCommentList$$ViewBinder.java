/*
 * Wires the four view fields of an ERJobCommentList to views looked up by resource id in the given
 * source, and clears them again on unbind so the activity no longer holds those views.
 */
package com.welvoria.employeereferral.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.welvoria.R;

public class ERJobCommentList$$ViewBinder<T extends ERJobCommentList> implements ButterKnife.ViewBinder<T> {
    public ERJobCommentList$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field if the id is absent from the
        // layout, so a renamed or removed view is caught at bind time rather than as a later null
        // access.
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        // castView checks the view against the field's declared type, here ListView, and reports
        // the same field name if the layout uses a different widget.
        target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
        target.noData = (TextView) finder.castView(view, R.id.no_data, "field 'noData'");
        view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
        target.etMessage = (EditText) finder.castView(view, R.id.et_message, "field 'etMessage'");
        view = finder.findRequiredView(source, R.id.btn_compose_message, "field 'btnComposeMessage'");
        target.btnComposeMessage = (FloatingActionButton) finder.castView(view, R.id.btn_compose_message, "field 'btnComposeMessage'");
    }

    @Override
    public void unbind(T target) {
        // Only these four fields are reset; any other state on the target is left alone.
        target.lvList = null;
        target.noData = null;
        target.etMessage = null;
        target.btnComposeMessage = null;
    }
}
