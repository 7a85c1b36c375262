/*
 * Binds the map layout's view into the activity's mMapView field, failing with an error that names
 * that field if the layout lacks it, and sets the field back to null on unbind.
 */
package com.welvoria.attendance;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.welvoria.R;

public class AttendanceMapViewActivity$$ViewBinder<T extends AttendanceMapViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
  }
}
