/*
 * Looks up the activity's fragment container and two tab labels by id, assigns them to its fields,
 * and clears those fields again on unbind.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class EventAgendaActivity$$ViewBinder<T extends com.welvoria.event.EventAgendaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field name if the id is missing from the
   * layout, and castView converts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.ln_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.tv_information, "field 'tvInformation'");
    target.tvInformation = finder.castView(view, R.id.tv_information, "field 'tvInformation'");
    view = finder.findRequiredView(source, R.id.tv_question_answer, "field 'tvQuestionAnswer'");
    target.tvQuestionAnswer = finder.castView(view, R.id.tv_question_answer, "field 'tvQuestionAnswer'");
  }

  /**
   * Setting the fields to null releases the views from the activity.
   */
  @Override public void unbind(T target) {
    target.lnFragment = null;
    target.tvInformation = null;
    target.tvQuestionAnswer = null;
  }
}
