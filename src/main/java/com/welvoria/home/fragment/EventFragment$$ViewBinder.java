/*
 * Looks up each view of the event screen by id through a ButterKnife Finder and stores it in the
 * matching field of an EventFragment. The unbind method clears those fields again. Because bind
 * searches the given source for ids, it can only work once the fragment's layout has been
 * inflated. It assigns thirteen fields: five rows, four titles and four indicator views.
 */
package com.welvoria.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Generic over T so that the same binder also serves subclasses of EventFragment. The fields are
 * package-private, so the binder must sit in the fragment's own package.
 */
public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view has a different type. The quoted field name ends up in the error message for either
    // failure.
    view = finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'");
    target.lnFragment = finder.<LinearLayout>castView(view, R.id.ln_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.ln_home, "field 'lnHome'");
    target.lnHome = finder.<LinearLayout>castView(view, R.id.ln_home, "field 'lnHome'");
    view = finder.findRequiredView(source, R.id.ln_agenda, "field 'lnAgenda'");
    target.lnAgenda = finder.<LinearLayout>castView(view, R.id.ln_agenda, "field 'lnAgenda'");
    view = finder.findRequiredView(source, R.id.ln_speaker, "field 'lnSpeakers'");
    target.lnSpeakers = finder.<LinearLayout>castView(view, R.id.ln_speaker, "field 'lnSpeakers'");
    view = finder.findRequiredView(source, R.id.ln_admin, "field 'lnAdmin'");
    target.lnAdmin = finder.<LinearLayout>castView(view, R.id.ln_admin, "field 'lnAdmin'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.<TextView>castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tv_agenda, "field 'tvAgenda'");
    target.tvAgenda = finder.<TextView>castView(view, R.id.tv_agenda, "field 'tvAgenda'");
    view = finder.findRequiredView(source, R.id.tv_speaker, "field 'tvSpeakers'");
    target.tvSpeakers = finder.<TextView>castView(view, R.id.tv_speaker, "field 'tvSpeakers'");
    view = finder.findRequiredView(source, R.id.tv_admin, "field 'tvAdmin'");
    target.tvAdmin = finder.<TextView>castView(view, R.id.tv_admin, "field 'tvAdmin'");
    // The indicator fields are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_home, "field 'vHome'");
    target.vHome = view;
    view = finder.findRequiredView(source, R.id.v_agenda, "field 'vAgenda'");
    target.vAgenda = view;
    view = finder.findRequiredView(source, R.id.v_speaker, "field 'vSpeakers'");
    target.vSpeakers = view;
    view = finder.findRequiredView(source, R.id.v_admin, "field 'vAdmin'");
    target.vAdmin = view;
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views from a layout
   * that has been torn down.
   */
  @Override public void unbind(T target) {
    target.lnFragment = null;
    target.lnHome = null;
    target.lnAgenda = null;
    target.lnSpeakers = null;
    target.lnAdmin = null;
    target.tvHome = null;
    target.tvAgenda = null;
    target.tvSpeakers = null;
    target.tvAdmin = null;
    target.vHome = null;
    target.vAgenda = null;
    target.vSpeakers = null;
    target.vAdmin = null;
  }
}
