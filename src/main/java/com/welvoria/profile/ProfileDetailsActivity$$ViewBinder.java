/*
 * Copies the activity's bound views into its fields and clears them again, as the ButterKnife
 * binder for ProfileDetailsActivity. bind looks up each view id on the source, checks it can be
 * cast to the field's type, and stores it on the target. unbind sets the same fields back to null.
 * The two methods cover the same 23 fields, so a view added to one must also be added to the
 * other. bind has to run before the activity reads any of these fields.
 */
package com.welvoria.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ProfileDetailsActivity$$ViewBinder<T extends ProfileDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called on the activity; source is the object whose views are
   * searched, and finder knows how to search that kind of source. The single local view is reused
   * for every lookup, and each value is cast and stored before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so a layout without
    // any one of these ids fails here, before any later field is set. The quoted text only names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    // castView converts the found View to the field's declared type, such as ScrollView here, and
    // fails with the same field description if the view in the layout has another type.
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.rl_main_pic, "field 'rlMainPic'");
    target.rlMainPic = finder.castView(view, R.id.rl_main_pic, "field 'rlMainPic'");
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.ln_about, "field 'lnAbout'");
    target.lnAbout = finder.castView(view, R.id.ln_about, "field 'lnAbout'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.ln_address, "field 'lnAddress'");
    target.lnAddress = finder.castView(view, R.id.ln_address, "field 'lnAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_map, "field 'rlMap'");
    target.rlMap = finder.castView(view, R.id.rl_map, "field 'rlMap'");
    // The view with id map goes into mMapView. The markers in the activity are drawn on a
    // different map fragment, so this binding only supplies the view that receives lifecycle
    // calls.
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.ln_branch, "field 'lnBranch'");
    target.lnBranch = finder.castView(view, R.id.ln_branch, "field 'lnBranch'");
    view = finder.findRequiredView(source, R.id.lv_branch, "field 'lvBranch'");
    target.lvBranch = finder.castView(view, R.id.lv_branch, "field 'lvBranch'");
    view = finder.findRequiredView(source, R.id.ln_reviews, "field 'lnReviews'");
    target.lnReviews = finder.castView(view, R.id.ln_reviews, "field 'lnReviews'");
    view = finder.findRequiredView(source, R.id.tv_write, "field 'tvWriteReview'");
    target.tvWriteReview = finder.castView(view, R.id.tv_write, "field 'tvWriteReview'");
    view = finder.findRequiredView(source, R.id.tv_reviews_no, "field 'tvReviewsNo'");
    target.tvReviewsNo = finder.castView(view, R.id.tv_reviews_no, "field 'tvReviewsNo'");
    view = finder.findRequiredView(source, R.id.tv_average_rating, "field 'tvAverageRating'");
    target.tvAverageRating = finder.castView(view, R.id.tv_average_rating, "field 'tvAverageRating'");
    view = finder.findRequiredView(source, R.id.iv_review_star, "field 'ivReviewStar'");
    target.ivReviewStar = finder.castView(view, R.id.iv_review_star, "field 'ivReviewStar'");
    view = finder.findRequiredView(source, R.id.iv_star_1, "field 'ivFeedbackStarOne'");
    target.ivFeedbackStarOne = finder.castView(view, R.id.iv_star_1, "field 'ivFeedbackStarOne'");
    view = finder.findRequiredView(source, R.id.iv_star_2, "field 'ivFeedbackStarTwo'");
    target.ivFeedbackStarTwo = finder.castView(view, R.id.iv_star_2, "field 'ivFeedbackStarTwo'");
    view = finder.findRequiredView(source, R.id.iv_star_3, "field 'ivFeedbackStarThree'");
    target.ivFeedbackStarThree = finder.castView(view, R.id.iv_star_3, "field 'ivFeedbackStarThree'");
    view = finder.findRequiredView(source, R.id.iv_star_4, "field 'ivFeedbackStarFour'");
    target.ivFeedbackStarFour = finder.castView(view, R.id.iv_star_4, "field 'ivFeedbackStarFour'");
    view = finder.findRequiredView(source, R.id.iv_star_5, "field 'ivFeedbackStarFive'");
    target.ivFeedbackStarFive = finder.castView(view, R.id.iv_star_5, "field 'ivFeedbackStarFive'");
    // feedbackLayout is the last required lookup, so a failure anywhere above leaves it and every
    // later field unset.
    view = finder.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout'");
    target.feedbackLayout = finder.castView(view, R.id.feedback_layout, "field 'feedbackLayout'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the target no longer refers to the
   * views. After this call, any code that reads one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.scMain = null;
    target.rlMainPic = null;
    target.ivProfilePic = null;
    target.tvCompanyTitle = null;
    target.lnAbout = null;
    target.tvAbout = null;
    target.lnAddress = null;
    target.tvAddress = null;
    target.rlMap = null;
    target.mMapView = null;
    target.lnBranch = null;
    target.lvBranch = null;
    target.lnReviews = null;
    target.tvWriteReview = null;
    target.tvReviewsNo = null;
    target.tvAverageRating = null;
    target.ivReviewStar = null;
    target.ivFeedbackStarOne = null;
    target.ivFeedbackStarTwo = null;
    target.ivFeedbackStarThree = null;
    target.ivFeedbackStarFour = null;
    target.ivFeedbackStarFive = null;
    target.feedbackLayout = null;
  }
}
