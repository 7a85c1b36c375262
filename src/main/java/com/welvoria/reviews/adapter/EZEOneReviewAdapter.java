/*
 * Shows a list of reviews in a RecyclerView, one row per Review, inflated from row_review_list.
 * onCreateViewHolder inflates a row, and Results looks up its text views and five star images
 * once. onBindViewHolder then fills them from the review at that position: it hides the date when
 * it is empty, and for an integer rating N from 1 to 5 it colors the first N stars yellow. The
 * adapter keeps the caller's list and context for its lifetime, and add appends to that same list
 * and tells the RecyclerView about the new last row.
 */
package com.welvoria.reviews.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.reviews.model.Review;

import java.util.List;

/**
 * A Results holder is reused for other rows, so every bind must set every view it touches. That
 * means both the visible and hidden states of the date, and all five stars.
 */
public class EZEOneReviewAdapter extends RecyclerView.Adapter<EZEOneReviewAdapter.Results> {
    /**
     * The list is held by reference, not copied. The caller and add both change this same list,
     * and getItemCount and onBindViewHolder read it directly, so it must be non-null, and it must
     * be mutable for add to work.
     */
    private List<Review> reviewList;
    /**
     * Used to build each star drawable and to resolve its color, so it must stay valid while rows
     * are bound.
     */
    private Context context;

//Constructor
//getting data and storing in reviewList(name)
    public EZEOneReviewAdapter(Context context, List<Review> reviewList) {
        this.context = context;
        this.reviewList = reviewList;
    }


    //Viewholder class
    static class Results extends RecyclerView.ViewHolder {


        TextView res_ezeoneId;
        TextView res_comments;
        TextView res_reviewTimeDate;
        RatingBar res_rating;
        /**
         * The five star images that onBindViewHolder colors, in the order of their names, to show
         * the rating.
         */
        public ImageView ivStarOne;
        public ImageView ivStarTwo;
        public ImageView ivStarThree;
        public ImageView ivStarFour;
        public ImageView ivStarFive;

        /**
         * Looks each view up once by id in the inflated row, so later binds reuse the references.
         * An id missing from row_review_list leaves its field null.
         */
        public Results(View v) {
            super(v);
            //mapping text views and star images
            res_ezeoneId = (TextView) v.findViewById(R.id.reviewerEzeid);
            res_comments = (TextView) v.findViewById(R.id.reviewerComments);
            res_reviewTimeDate= (TextView) v.findViewById(R.id.reviewDateTime);
            ivStarOne = (ImageView)v.findViewById(R.id.iv_star_one);
            ivStarTwo = (ImageView)v.findViewById(R.id.iv_star_two);
            ivStarThree = (ImageView)v.findViewById(R.id.iv_star_three);
            ivStarFour = (ImageView)v.findViewById(R.id.iv_star_four);
            ivStarFive = (ImageView)v.findViewById(R.id.iv_star_five);
        }


    }


    /**
     * Inflates a new row against parent with attachToRoot false. The row gets the parent's layout
     * params, while the RecyclerView itself decides when to attach it.
     */
    @Override
    public Results onCreateViewHolder(ViewGroup parent, int viewType) {

        //call viewholder class and get row view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review_list, parent, false);
        Results pvh = new Results(v);
        return pvh;
    }


    //onbindview holder
    // pass every single ID and value to view holder.
    @Override
    public void onBindViewHolder(Results results, int position) {

        //called internally by adapter scope for binding data and view

        final Review r = reviewList.get(position);


        results.res_ezeoneId.setText(r.getEzeoneId());
        results.res_comments.setText(r.getComments());
        // getCreateddate must not return null, because the visibility check below calls
        // equalsIgnoreCase on it outside the try.
        results.res_reviewTimeDate.setText(r.getCreateddate());




        //check date
        if (!r.getCreateddate().equalsIgnoreCase("")) {
            results.res_reviewTimeDate.setText(r.getCreateddate());
            results.res_reviewTimeDate.setVisibility(View.VISIBLE);
        }
        else {
            // GONE, rather than INVISIBLE, removes the date's space from the row. Because holders
            // are reused, the VISIBLE call above is what brings the date back for a later dated
            // review.
            results.res_reviewTimeDate.setVisibility(View.GONE);
        }

//Star rating
        String rating= r.getRating()+"";
        // Resets all five stars to gray before the rating is read. A recycled row that last
        // showed, say, four yellow stars then shows none when this review's rating is empty,
        // "null" or not an integer.
        for (ImageView star : new ImageView[]{results.ivStarOne, results.ivStarTwo, results.ivStarThree, results.ivStarFour, results.ivStarFive}) {
            star.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                    .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
        }
        // Only star painting is wrapped, so an exception here cannot undo the text and date
        // already set for the row.
        try {
            // An empty or "null" rating skips star drawing, so all five stars stay gray.
            if(!rating.equalsIgnoreCase("")&&!rating.equalsIgnoreCase("null")){
                // parseInt throws NumberFormatException on text such as "3.5". The catch below
                // absorbs it and the stars stay gray.
                int finalRating= Integer.parseInt(rating);

                // Each branch repaints all five stars, all at 18dp with the same gmd_star icon.
                // For finalRating 3, stars one to three become yellow_500, and stars four and five
                // stay gray.
                if(finalRating==1){

                    results.ivStarOne.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarTwo.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarThree.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFour.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFive.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                }


                else if(finalRating==2){
                    results.ivStarOne.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarTwo.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarThree.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFour.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFive.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));

                }

                else if(finalRating==3){

                    results.ivStarOne.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarTwo.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarThree.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarFour.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFive.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                }


                else  if(finalRating==4){

                    results.ivStarOne.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarTwo.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarThree.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarFour.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarFive.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                }


                else if(finalRating==5){

                    results.ivStarOne.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarTwo.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarThree.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarFour.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));
                    results.ivStarFive.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.yellow_500)));

                }
                else{
                    // Any integer outside 1 to 5, such as 0, -1 or 6, lands here and leaves all
                    // five stars gray.
                    results.ivStarOne.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarTwo.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarThree.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFour.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));
                    results.ivStarFive.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_star)
                            .sizeDp(18).color(ContextCompat.getColor(context, R.color.gray)));



                }
            }

        }



            catch (Exception e){
            // A parse failure is only logged, and the stars keep the gray set before the try.
            e.printStackTrace();
        }

    }

    /**
     * The row count follows reviewList directly, so the list must change only together with a
     * matching notify call, as add does.
     */
    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    //add review to list
    public void add(Review r) {
        reviewList.add(r);
        // The new review is the last element, so its position is size - 1. Adding to four reviews
        // gives size 5, and position 4 is notified.
        notifyItemInserted(reviewList.size() - 1);
    }


}
