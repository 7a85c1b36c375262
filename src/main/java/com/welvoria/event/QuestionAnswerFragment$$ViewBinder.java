/*
 * Binds the fragment's ask-question button and list view to views found by id in the given source,
 * and clears both fields again on unbind.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightListView;

public class QuestionAnswerFragment$$ViewBinder<T extends QuestionAnswerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from source, so the inflated layout must
   * contain both ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ask_question, "field 'btnAskQuestion'");
    target.btnAskQuestion = finder.castView(view, R.id.btn_ask_question, "field 'btnAskQuestion'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.btnAskQuestion = null;
    target.lvList = null;
  }
}
