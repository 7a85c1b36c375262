/*
 * Binds and releases the view fields of an AnnouncementListActivity for ButterKnife. bind looks up
 * each of the eight views by resource id in the source and casts it to the type of its field, and
 * unbind sets the same fields back to null.
 */
package com.welvoria.helloeze.form;

import butterknife.ButterKnife;

import com.welvoria.R;

public class AnnouncementListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.AnnouncementListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent, so every
        // one of these views must exist in the inflated layout.
        target.lnOldForm = finder.castView(finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'"), R.id.ln_old_form, "field 'lnOldForm'");
        target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        target.lvList = finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
        target.tvNoItem = finder.castView(finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'"), R.id.tv_no_item, "field 'tvNoItem'");
        target.rgFilter = finder.castView(finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'"), R.id.rg_filter, "field 'rgFilter'");
        target.rbMyself = finder.castView(finder.findRequiredView(source, R.id.rb_myself, "field 'rbMyself'"), R.id.rb_myself, "field 'rbMyself'");
        target.rbMyTeam = finder.castView(finder.findRequiredView(source, R.id.rb_my_team, "field 'rbMyTeam'"), R.id.rb_my_team, "field 'rbMyTeam'");
        target.rbAll = finder.castView(finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'"), R.id.rb_all, "field 'rbAll'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references frees the views of a destroyed activity, and the fields stay
        // null until bind runs again.
        target.lnOldForm = null;
        target.ivClear = null;
        target.lvList = null;
        target.tvNoItem = null;
        target.rgFilter = null;
        target.rbMyself = null;
        target.rbMyTeam = null;
        target.rbAll = null;
    }
}
