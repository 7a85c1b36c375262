/*
 * Copies the toolbar and two lists from the OFSOrderEntry layout into the activity's fields and
 * clears them on unbind. The payment list is looked up under the shared id lv_list, not under a
 * payment-specific id.
 */
package com.welvoria.OFS;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class OFSOrderEntry$$ViewBinder<T extends OFSOrderEntry> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.lvItemsList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_items_list, "field 'lvItemsList'"), R.id.lv_items_list, "field 'lvItemsList'");
        // A layout without a view with id lv_list fails here, because findRequiredView requires
        // the view to exist.
        target.lvPaymentList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvPaymentList'"), R.id.lv_list, "field 'lvPaymentList'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.lvItemsList = null;
        target.lvPaymentList = null;
    }
}
