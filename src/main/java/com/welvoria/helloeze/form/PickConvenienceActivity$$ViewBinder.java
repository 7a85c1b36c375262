/*
 * Connects the activity's view fields to the views in its layout and releases them again. bind
 * looks up each view by resource id and casts it to the field's type. unbind clears the same
 * twelve fields so the activity stops holding those views.
 */
package com.welvoria.helloeze.form;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound on T lets this binder fill subclasses of PickConvenienceActivity too, because it
 * writes only fields declared in that class.
 */
public class PickConvenienceActivity$$ViewBinder<T extends PickConvenienceActivity>
    implements butterknife.ButterKnife.ViewBinder<T>
{

    /**
     * obj is the source the finder searches. Every lookup is required, so a view missing from the
     * layout makes binding fail with the quoted field name in the message, and castView also names
     * the field when the view has a different type. The activity reaches this through
     * ButterKnife.bind in onCreate, before it reads any of these fields.
     */
    public void bind(butterknife.ButterKnife.Finder finder, T pickconvenienceactivity, Object obj)
    {
        pickconvenienceactivity.toolbar = (Toolbar)finder.castView((View)finder.findRequiredView(obj, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        pickconvenienceactivity.lnSelectFilter = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.ln_select_filter, "field 'lnSelectFilter'"), R.id.ln_select_filter, "field 'lnSelectFilter'");
        pickconvenienceactivity.lnFilter = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.ln_filter, "field 'lnFilter'"), R.id.ln_filter, "field 'lnFilter'");
        pickconvenienceactivity.tvStartDate = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_start_date, "field 'tvStartDate'"), R.id.tv_start_date, "field 'tvStartDate'");
        pickconvenienceactivity.tvEndDate = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_end_date, "field 'tvEndDate'"), R.id.tv_end_date, "field 'tvEndDate'");
        pickconvenienceactivity.rgType = (RadioGroup)finder.castView((View)finder.findRequiredView(obj, R.id.rg_type, "field 'rgType'"), R.id.rg_type, "field 'rgType'");
        pickconvenienceactivity.rbPending = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.rb_pending, "field 'rbPending'"), R.id.rb_pending, "field 'rbPending'");
        pickconvenienceactivity.rbClaimed = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.rb_claimed, "field 'rbClaimed'"), R.id.rb_claimed, "field 'rbClaimed'");
        pickconvenienceactivity.rbAll = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.rb_all, "field 'rbAll'"), R.id.rb_all, "field 'rbAll'");
        pickconvenienceactivity.btnApply = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.btn_apply, "field 'btnApply'"), R.id.btn_apply, "field 'btnApply'");
        pickconvenienceactivity.lvExpenseList = (RecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.lv_expense_list, "field 'lvExpenseList'"), R.id.lv_expense_list, "field 'lvExpenseList'");
        pickconvenienceactivity.tvNoExpense = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_no_expense, "field 'tvNoExpense'"), R.id.tv_no_expense, "field 'tvNoExpense'");
    }

    /**
     * Sets every field that bind assigned back to null, so those views must not be touched until
     * bind runs again.
     */
    public void unbind(T pickconvenienceactivity)
    {
        pickconvenienceactivity.toolbar = null;
        pickconvenienceactivity.lnSelectFilter = null;
        pickconvenienceactivity.lnFilter = null;
        pickconvenienceactivity.tvStartDate = null;
        pickconvenienceactivity.tvEndDate = null;
        pickconvenienceactivity.rgType = null;
        pickconvenienceactivity.rbPending = null;
        pickconvenienceactivity.rbClaimed = null;
        pickconvenienceactivity.rbAll = null;
        pickconvenienceactivity.btnApply = null;
        pickconvenienceactivity.lvExpenseList = null;
        pickconvenienceactivity.tvNoExpense = null;
    }
}
