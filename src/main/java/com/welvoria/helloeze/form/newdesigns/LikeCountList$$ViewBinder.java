/*
 * Looks up the list and empty-state views of a LikeCountList layout, stores them in its fields,
 * and clears those fields again on unbind.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class LikeCountList$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.LikeCountList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so it fails and names the quoted field when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.lvList = null;
    target.noData = null;
  }
}
