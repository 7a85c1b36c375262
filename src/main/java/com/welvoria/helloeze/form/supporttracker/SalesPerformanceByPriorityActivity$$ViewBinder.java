/*
 * Connects a SalesPerformanceByPriorityActivity to its layout. bind looks up the list and the
 * empty-state text by id and stores them in the activity's fields, and unbind sets both fields
 * back to null.
 */
package com.welvoria.helloeze.form.supporttracker;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesPerformanceByPriorityActivity$$ViewBinder<T extends SalesPerformanceByPriorityActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the source has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
        target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    }

    @Override public void unbind(T target) {
        target.lvList = null;
        target.tvNoItem = null;
    }
}
