/*
 * Copies three views from an inflated OFSHomeActivity layout into the fragment's fields and clears
 * them again. bind must run before the fragment touches any of these fields. After unbind, each
 * field is null.
 */
package com.welvoria.OFS;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.welvoria.R;

public class OFSHomeActivity$$ViewBinder<T extends OFSHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup checks that the id exists and that the view has the field's type. The
        // description string names the field in any resulting error.
        target.lvFeedback = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvFeedback'"), R.id.lv_list, "field 'lvFeedback'");
        target.rlMap = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_map, "field 'rlMap'"), R.id.rl_map, "field 'rlMap'");
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mMapView'"), R.id.map, "field 'mMapView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the views, so they can be
        // released with the layout.
        target.lvFeedback = null;
        target.rlMap = null;
        target.mMapView = null;
    }
}
