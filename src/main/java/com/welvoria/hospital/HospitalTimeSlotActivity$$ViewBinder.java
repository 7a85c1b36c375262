/*
 * Binds the activity's eight view fields to their layout views and releases them again. bind looks
 * up each required view by id in the given source and casts it to the field's type, while unbind
 * sets the same fields back to null.
 */
package com.welvoria.hospital;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Generic over the activity type, so bind also accepts subclasses. T must expose the eight
 * package-visible fields written here.
 */
public class HospitalTimeSlotActivity$$ViewBinder<T extends com.welvoria.hospital.HospitalTimeSlotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source and names the quoted field in its
   * message, so every id listed here must exist in the layout. castView then checks the view
   * against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = (ImageView) finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDateTitle'");
    target.tvDateTitle = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDateTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = (View) finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = (GridView) finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = (View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = (View) finder.findRequiredView(source, R.id.tv_special_appointment, "field 'tvSpecialAppointment'");
    target.tvSpecialAppointment = (TextView) finder.castView(view, R.id.tv_special_appointment, "field 'tvSpecialAppointment'");
  }

  /**
   * Nulls exactly the fields set in bind. A field added to one method must also be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivPrevious = null;
    target.tvDateTitle = null;
    target.ivNext = null;
    target.gdMain = null;
    target.tvDescription = null;
    target.tvClear = null;
    target.tvSpecialAppointment = null;
  }
}
