/*
 * Copies the views of one sales tracker row into the fields of SalesTrackerAdapter.ViewHolder and
 * clears them again. ButterKnife.bind in the holder's constructor reaches this binder through its
 * class name. bind then looks up each id in source through the finder and casts the result to the
 * field's type, and unbind sets the same thirteen fields back to null. Each id and field pair here
 * has to match the @Bind annotations on the holder.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T is bounded by the holder type, so the same binder also serves any subclass of
 * SalesTrackerAdapter.ViewHolder.
 */
public class SalesTrackerAdapter$ViewHolder$$ViewBinder<T extends SalesTrackerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line looks up a view that must exist and casts it. The quoted field text names the
        // field in the error ButterKnife raises when the id is missing from the row layout or the
        // view has another type.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvCompanyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
        // The field lnMobMailMain takes the view with id ln_mob_mail, matching its @Bind
        // annotation.
        target.lnMobMailMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_mob_mail, "field 'lnMobMailMain'"), R.id.ln_mob_mail, "field 'lnMobMailMain'");
        target.lnMobile = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'"), R.id.ln_mobile, "field 'lnMobile'");
        target.tvMobileNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'"), R.id.tv_mobile_no, "field 'tvMobileNo'");
        target.lnEmail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_email, "field 'lnEmail'"), R.id.ln_email, "field 'lnEmail'");
        target.tvEmailId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_email_id, "field 'tvEmailId'"), R.id.tv_email_id, "field 'tvEmailId'");
        target.tvRequirement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_requirement, "field 'tvRequirement'"), R.id.tv_requirement, "field 'tvRequirement'");
        target.tvStage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stage, "field 'tvStage'"), R.id.tv_stage, "field 'tvStage'");
        target.lnMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'"), R.id.ln_main, "field 'lnMain'");
        target.tvCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'"), R.id.tv_category, "field 'tvCategory'");
        target.tvReference = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reference, "field 'tvReference'"), R.id.tv_reference, "field 'tvReference'");
        target.tvNetAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_net_amount, "field 'tvNetAmount'"), R.id.tv_net_amount, "field 'tvNetAmount'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference set in bind so the holder no longer points at the old views.
        target.tvTitle = null;
        target.tvCompanyName = null;
        target.lnMobMailMain = null;
        target.lnMobile = null;
        target.tvMobileNo = null;
        target.lnEmail = null;
        target.tvEmailId = null;
        target.tvRequirement = null;
        target.tvStage = null;
        target.lnMain = null;
        target.tvCategory = null;
        target.tvReference = null;
        target.tvNetAmount = null;
    }
}
