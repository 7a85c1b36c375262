/*
 * Binds the language radio group and its five buttons into the activity's package-visible fields,
 * looking each up by resource id. bind must run before any of those fields is used. unbind sets
 * every field back to null so the views are no longer held once the screen is torn down.
 */
package com.welvoria;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LanguageSettingActivity$$ViewBinder<T extends LanguageSettingActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rg_language, "field 'rgLanguage'");
    target.rgLanguage = finder.castView(view, R.id.rg_language, "field 'rgLanguage'");
    view = finder.findRequiredView(source, R.id.rb_english, "field 'rbEnglish'");
    target.rbEnglish = finder.castView(view, R.id.rb_english, "field 'rbEnglish'");
    view = finder.findRequiredView(source, R.id.rb_thai, "field 'rbThai'");
    target.rbThai = finder.castView(view, R.id.rb_thai, "field 'rbThai'");
    view = finder.findRequiredView(source, R.id.rb_arabic, "field 'rbArabic'");
    target.rbArabic = finder.castView(view, R.id.rb_arabic, "field 'rbArabic'");
    view = finder.findRequiredView(source, R.id.rb_hindi, "field 'rbHindi'");
    target.rbHindi = finder.castView(view, R.id.rb_hindi, "field 'rbHindi'");
    view = finder.findRequiredView(source, R.id.rb_kannada, "field 'rbKannada'");
    target.rbKannada = finder.castView(view, R.id.rb_kannada, "field 'rbKannada'");
  }

  @Override
  public void unbind(T target) {
    target.rgLanguage = null;
    target.rbEnglish = null;
    target.rbThai = null;
    target.rbArabic = null;
    target.rbHindi = null;
    target.rbKannada = null;
  }
}
