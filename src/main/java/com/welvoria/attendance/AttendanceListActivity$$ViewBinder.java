/*
 * Wires the views of the attendance list screen into the activity's fields and clears them again.
 * bind looks up each view by resource id in the given source and assigns it, cast to the field's
 * type, to the matching field of the target. unbind sets the same eleven fields back to null.
 * ButterKnife.bind in the activity runs bind, so the fields can be used only after that call.
 */
package com.welvoria.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class AttendanceListActivity$$ViewBinder<T extends AttendanceListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one. If an id is absent from the source, the finder fails with an
   * error that names the field from the quoted description, so a layout without one of these views
   * breaks the screen at bind time rather than later through a null field. The single view
   * variable is reused for each lookup and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.rb_myself, "field 'rbMyself'");
    target.rbMyself = finder.castView(view, R.id.rb_myself, "field 'rbMyself'");
    view = finder.findRequiredView(source, R.id.rb_my_team, "field 'rbMyTeam'");
    target.rbMyTeam = finder.castView(view, R.id.rb_my_team, "field 'rbMyTeam'");
    view = finder.findRequiredView(source, R.id.ln_my_team, "field 'lnMyTeam'");
    target.lnMyTeam = finder.castView(view, R.id.ln_my_team, "field 'lnMyTeam'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  /**
   * Nulls exactly the fields that bind assigns, one to one, so the target keeps no references to
   * its old views.
   */
  @Override public void unbind(T target) {
    target.rgType = null;
    target.rbMyself = null;
    target.rbMyTeam = null;
    target.lnMyTeam = null;
    target.tvSelect = null;
    target.tvMember = null;
    target.ivPrevious = null;
    target.ivNext = null;
    target.tvDate = null;
    target.lvList = null;
    target.tvNoItem = null;
  }
}
