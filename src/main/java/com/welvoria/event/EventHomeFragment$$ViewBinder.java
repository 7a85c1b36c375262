/*
 * Connects the fragment's view fields to the inflated layout and releases them again. bind looks
 * up each required view by its resource id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same fifteen fields back to null. bind must run after
 * the layout is inflated, and the fields must not be read after unbind.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightGridView;

/**
 * T is bounded by EventHomeFragment so the binder can write that class's package-visible view
 * fields directly.
 */
public class EventHomeFragment$$ViewBinder<T extends EventHomeFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each lookup names the field in the error ButterKnife reports when
   * a required view is missing, so a layout without one of these ids stops the bind at that field
   * rather than leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup; each result is cast and stored before the next
    // lookup overwrites it.
    view = finder.findRequiredView(source, R.id.btn_self_check_in, "field 'btnSelfCheckIn'");
    target.btnSelfCheckIn = finder.castView(view, R.id.btn_self_check_in, "field 'btnSelfCheckIn'");
    view = finder.findRequiredView(source, R.id.ln_help, "field 'lnHelp'");
    target.lnHelp = finder.castView(view, R.id.ln_help, "field 'lnHelp'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_event_date, "field 'tvEventDate'");
    target.tvEventDate = finder.castView(view, R.id.tv_event_date, "field 'tvEventDate'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation'");
    target.ivNavigation = finder.castView(view, R.id.iv_navigation, "field 'ivNavigation'");
    view = finder.findRequiredView(source, R.id.ln_announcement, "field 'lnAnnouncement'");
    target.lnAnnouncement = finder.castView(view, R.id.ln_announcement, "field 'lnAnnouncement'");
    view = finder.findRequiredView(source, R.id.tv_announcement, "field 'tvAnnouncement'");
    target.tvAnnouncement = finder.castView(view, R.id.tv_announcement, "field 'tvAnnouncement'");
    view = finder.findRequiredView(source, R.id.tv_sponsor_email, "field 'tvSponsorEmail'");
    target.tvSponsorEmail = finder.castView(view, R.id.tv_sponsor_email, "field 'tvSponsorEmail'");
    view = finder.findRequiredView(source, R.id.tv_other_email, "field 'tvOtherEmail'");
    target.tvOtherEmail = finder.castView(view, R.id.tv_other_email, "field 'tvOtherEmail'");
    view = finder.findRequiredView(source, R.id.ln_grid, "field 'lnGrid'");
    target.lnGrid = finder.castView(view, R.id.ln_grid, "field 'lnGrid'");
    // gdMain is cast to ExpandableHeightGridView, so the layout element with this id must be of
    // that type.
    view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = finder.findRequiredView(source, R.id.ln_sponsor_email, "field 'lnSponsorEmail'");
    target.lnSponsorEmail = finder.castView(view, R.id.ln_sponsor_email, "field 'lnSponsorEmail'");
    view = finder.findRequiredView(source, R.id.ln_other_email, "field 'lnOtherEmail'");
    target.lnOtherEmail = finder.castView(view, R.id.ln_other_email, "field 'lnOtherEmail'");
  }

  /**
   * Clears the references so the fragment keeps no views once its view hierarchy is gone; the same
   * target can be bound again later.
   */
  @Override public void unbind(T target) {
    target.btnSelfCheckIn = null;
    target.lnHelp = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvEventDate = null;
    target.tvLocation = null;
    target.ivNavigation = null;
    target.lnAnnouncement = null;
    target.tvAnnouncement = null;
    target.tvSponsorEmail = null;
    target.tvOtherEmail = null;
    target.lnGrid = null;
    target.gdMain = null;
    target.lnSponsorEmail = null;
    target.lnOtherEmail = null;
  }
}
