/*
 * Connects each view field of an AddQuestionActivity to its widget by resource id, and clears
 * those fields again. ButterKnife calls bind when the activity is bound, looking up every view
 * through the supplied finder and source. It calls unbind to drop the references. Both methods
 * cover the same nine fields, so a field added to one must be added to the other.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class AddQuestionActivity$$ViewBinder<T extends AddQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a view missing from the layout fails with an error naming the
   * quoted field. castView converts the found View to the field's declared widget type, so a
   * widget of the wrong class fails here instead of at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_spinner_group_type, "field 'lnSpinnerGroupType'");
    target.lnSpinnerGroupType = finder.castView(view, R.id.ln_spinner_group_type, "field 'lnSpinnerGroupType'");
    view = finder.findRequiredView(source, R.id.sp_group_type, "field 'spGroupType'");
    target.spGroupType = finder.castView(view, R.id.sp_group_type, "field 'spGroupType'");
    view = finder.findRequiredView(source, R.id.ln_spinner_option, "field 'lnSpinnerOption'");
    target.lnSpinnerOption = finder.castView(view, R.id.ln_spinner_option, "field 'lnSpinnerOption'");
    view = finder.findRequiredView(source, R.id.sp_option_type, "field 'spOptionType'");
    target.spOptionType = finder.castView(view, R.id.sp_option_type, "field 'spOptionType'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
    view = finder.findRequiredView(source, R.id.et_Option, "field 'etOption'");
    target.etOption = finder.castView(view, R.id.et_Option, "field 'etOption'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Sets every bound field to null so the activity no longer holds the widgets after unbinding.
   */
  @Override public void unbind(T target) {
    target.lnSpinnerGroupType = null;
    target.spGroupType = null;
    target.lnSpinnerOption = null;
    target.spOptionType = null;
    target.etQuestion = null;
    target.etOption = null;
    target.tvAdd = null;
    target.tvErrorMessage = null;
    target.lvList = null;
  }
}
