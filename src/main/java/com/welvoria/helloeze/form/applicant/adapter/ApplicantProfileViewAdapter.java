/*
 * A RecyclerView adapter that shows resume search results with a photo, name, email and mobile
 * number. onCreateViewHolder inflates a row and wraps it in a ViewHolder that looks up the views
 * once. onBindViewHolder fills those views from the entry of dataList at the given position. The
 * item count follows the list's size, so the list must not be null.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.form.applicant.dto.ApplicantResumeSearchDto;

import java.util.ArrayList;

public class ApplicantProfileViewAdapter extends RecyclerView.Adapter<ApplicantProfileViewAdapter.ViewHolder> {
    Context context;
    ArrayList<ApplicantResumeSearchDto> dataList;

    public ApplicantProfileViewAdapter(Context context, ArrayList<ApplicantResumeSearchDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so attributes set on the layout's root that depend on its
        // parent are not applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.applicant_profile_view_tmpl, null);
        // create ViewHolder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ApplicantResumeSearchDto rowItem = dataList.get(position);
        // Both a null path and an empty path fall back to the default profile drawable; any other
        // path is added to the storage base URL and loaded with the same drawable as placeholder
        // and error image.
        if (rowItem.getImageUrl() != null && rowItem.getImageUrl().length() != 0) {
            String imageUrl = "https://storage.googleapis.com/example-bucket/" + rowItem.getImageUrl();
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.manpower_profile).error(R.drawable.manpower_profile)
                    .into(holder.imageView);
        } else {
            // Stops a load still pending from the holder's previous row, so it cannot overwrite
            // the default drawable.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.manpower_profile);
        }

        holder.tvApplicantName.setText(rowItem.getName());
        holder.tvApplicantEmail.setText(rowItem.getEmailId());
        holder.tvApplicantMobile.setText(rowItem.getMobileNumber());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's image and text views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tvApplicantName;
        private TextView tvApplicantEmail;
        private TextView tvApplicantMobile;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_profile_pic);
            tvApplicantName = view.findViewById(R.id.tv_name);
            tvApplicantEmail = view.findViewById(R.id.tv_email);
            tvApplicantMobile = view.findViewById(R.id.tv_mobile);
        }
    }
}
