/*
 * Finds the fl_fragment, tv_rewards and tv_recognition views in the source, casts each one and
 * assigns it to lnFragment, tvRewards and tvRecognition on the ShareListActivity. The quoted
 * description names the field in any error the finder raises.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ShareListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.ShareListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.fl_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.tv_rewards, "field 'tvRewards'");
    target.tvRewards = finder.castView(view, R.id.tv_rewards, "field 'tvRewards'");
    view = finder.findRequiredView(source, R.id.tv_recognition, "field 'tvRecognition'");
    target.tvRecognition = finder.castView(view, R.id.tv_recognition, "field 'tvRecognition'");
  }

  /**
   * Sets the same three fields to null so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lnFragment = null;
    target.tvRewards = null;
    target.tvRecognition = null;
  }
}
