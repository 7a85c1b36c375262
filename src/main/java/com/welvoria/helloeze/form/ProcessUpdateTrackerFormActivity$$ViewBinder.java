/*
 * Binds four views of a ProcessUpdateTrackerFormActivity to its fields: bind finds each required
 * view id in source through the finder and casts it to the field's type, and unbind clears the
 * same four fields.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ProcessUpdateTrackerFormActivity$$ViewBinder<T extends ProcessUpdateTrackerFormActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what the finder reports if this id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.ln_old_form, "field \'lnOldForm\'");
        target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field \'lnOldForm\'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field \'ivClear\'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field \'ivClear\'");
        view = finder.findRequiredView(source, R.id.lv_list, "field \'lvList\'");
        target.lvList = finder.castView(view, R.id.lv_list, "field \'lvList\'");
        view = finder.findRequiredView(source, R.id.tv_no_item, "field \'tvNoItem\'");
        target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field \'tvNoItem\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once they are unbound.
        target.lnOldForm = null;
        target.ivClear = null;
        target.lvList = null;
        target.tvNoItem = null;
    }
}
