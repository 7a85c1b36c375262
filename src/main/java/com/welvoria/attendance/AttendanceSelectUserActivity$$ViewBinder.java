/*
 * Copies the select-user screen's search box, clear button, search button row, contact list and
 * bottom divider from the inflated layout into the activity's fields, and clears those fields
 * again. ButterKnife calls bind when the activity binds itself and unbind on teardown, so the
 * fields are set only between those two calls.
 */
package com.welvoria.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.services.util.ExpandableHeightListView;

public class AttendanceSelectUserActivity$$ViewBinder<T extends AttendanceSelectUserActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required, so a missing id fails with the quoted field name instead
     * of leaving the field null; castView then checks the view's type.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
        target.btnClear = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'"), R.id.btnClear, "field 'btnClear'");
        target.lnSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_search_btn, "field 'lnSearch'"), R.id.ln_search_btn, "field 'lnSearch'");
        target.lvContact = (ExpandableHeightListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'"), R.id.lv_contact, "field 'lvContact'");
        target.vBottomDivider = (View) finder.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    }

    /**
     * Nulls every bound field so the activity stops holding its views after unbinding.
     */
    public void unbind(T target) {
        target.etSearch = null;
        target.btnClear = null;
        target.lnSearch = null;
        target.lvContact = null;
        target.vBottomDivider = null;
    }
}
