/*
 * Connects the five @Bind fields of AttendanceCalendarActivity to views found by id in the given
 * source, using ButterKnife's Finder. If a view is missing, findRequiredView fails with a message
 * naming the field, and castView checks the view's type. unbind sets the same five fields back to
 * null so the activity stops holding view references.
 */
package com.welvoria.attendance;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class AttendanceCalendarActivity$$ViewBinder<T extends AttendanceCalendarActivity> implements ButterKnife.ViewBinder<T> {

   public AttendanceCalendarActivity$$ViewBinder() {}

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      target.previousButton = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.previous_month, "field 'previousButton'"), R.id.previous_month, "field 'previousButton'");
      target.nextButton = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.next_month, "field 'nextButton'"), R.id.next_month, "field 'nextButton'");
      target.currentDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.display_current_date, "field 'currentDate'"), R.id.display_current_date, "field 'currentDate'");
      target.calendarGridView = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.calendar_grid, "field 'calendarGridView'"), R.id.calendar_grid, "field 'calendarGridView'");
      target.tvDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
   }

   @Override
   public void unbind(T target) {
      target.previousButton = null;
      target.nextButton = null;
      target.currentDate = null;
      target.calendarGridView = null;
      target.tvDate = null;
   }
}
