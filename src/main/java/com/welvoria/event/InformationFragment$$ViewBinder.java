/*
 * Connects an InformationFragment to the views of its layout. bind goes through the eleven fields
 * in order: it finds each required view by id in the source, casts it to the field's declared type
 * and stores it on the target. Each lookup passes a label naming the field, which ButterKnife puts
 * into the exception it throws when that id is absent from the layout. unbind sets every one of
 * the same eleven fields back to null.
 */
package com.welvoria.event;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T>
{
    /**
     * A missing id throws partway through, leaving the fields bound before it set and the rest
     * untouched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tv_venue, "field 'tvVenue'");
        target.tvVenue = finder.castView(view, R.id.tv_venue, "field 'tvVenue'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
        target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
        view = finder.findRequiredView(source, R.id.ln_speaker, "field 'lnSpeaker'");
        target.lnSpeaker = finder.castView(view, R.id.ln_speaker, "field 'lnSpeaker'");
        view = finder.findRequiredView(source, R.id.cv_feedback, "field 'cvFeedback'");
        target.cvFeedback = finder.castView(view, R.id.cv_feedback, "field 'cvFeedback'");
        view = finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
        target.rbRating = finder.castView(view, R.id.rb_rating, "field 'rbRating'");
        view = finder.findRequiredView(source, R.id.tv_feedback_date, "field 'tvFeedbackDate'");
        target.tvFeedbackDate = finder.castView(view, R.id.tv_feedback_date, "field 'tvFeedbackDate'");
        view = finder.findRequiredView(source, R.id.ln_feedback, "field 'lnFeedback'");
        target.lnFeedback = finder.castView(view, R.id.ln_feedback, "field 'lnFeedback'");
        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
        target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    }

    /**
     * After this call the fragment's view fields are null, so any code touching them must run only
     * while bound.
     */
    @Override public void unbind(T target) {
        target.tvTime = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvVenue = null;
        target.tvDuration = null;
        target.lnSpeaker = null;
        target.cvFeedback = null;
        target.rbRating = null;
        target.tvFeedbackDate = null;
        target.lnFeedback = null;
        target.tvFeedback = null;
    }
}
