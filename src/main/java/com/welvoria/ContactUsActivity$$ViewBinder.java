/*
 * Generated binder that fills ContactUsActivity's three bound view fields from the inflated
 * layout, and clears them again in unbind. findRequiredView looks up each ID in source and fails
 * with the quoted field description if the view is absent. castView then converts the view to the
 * field's declared type.
 */
package com.welvoria;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_email, "field 'lnEmail'");
    target.lnEmail = finder.castView(view, R.id.ln_email, "field 'lnEmail'");
    view = finder.findRequiredView(source, R.id.ln_website, "field 'lnWebsite'");
    target.lnWebsite = finder.castView(view, R.id.ln_website, "field 'lnWebsite'");
    view = finder.findRequiredView(source, R.id.tv_website, "field 'tvWebsite'");
    target.tvWebsite = finder.castView(view, R.id.tv_website, "field 'tvWebsite'");
  }

  @Override public void unbind(T target) {
    target.lnEmail = null;
    target.lnWebsite = null;
    target.tvWebsite = null;
  }
}
