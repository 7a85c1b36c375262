/*
 * Binds walk-in job entries to list rows, showing the title as parsed HTML and the summary as HTML
 * in a WebView with JavaScript off. Both row actions hand the row's dto to
 * WalkInJobLIstInterface.selectItem, with false for Select and true for More Info, and the caller
 * decides what each means.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.listener.WalkInJobLIstInterface;

import java.util.ArrayList;

public class InterviewWalkInJobsListAdapter extends ArrayAdapter<InterviewWalkInJobsDto> {
    /**
     * Holder of the row most recently bound, replaced on each getView call.
     */
    ViewHolder holder = null;
    Context context;
    private ArrayList<InterviewWalkInJobsDto> dataList;
    private WalkInJobLIstInterface walkInJobLIstInterface;


    public InterviewWalkInJobsListAdapter(Context context, int layoutResourceId, ArrayList<InterviewWalkInJobsDto> data, WalkInJobLIstInterface walkInJobLIstInterface) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.dataList = data;
        this.walkInJobLIstInterface = walkInJobLIstInterface;
    }


    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);

    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.interview_walk_in_jobs_list_tmpl, null);

            holder = new ViewHolder();

            holder.tvJobTitle = (TextView) view.findViewById(R.id.tv_job_title);
            holder.tvJobSummary = (WebView) view.findViewById(R.id.tv_job_summary);
            holder.tvSelect = (TextView) view.findViewById(R.id.tv_select);
            holder.tvMoreInfo = (TextView) view.findViewById(R.id.tv_more_info);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final InterviewWalkInJobsDto rowItem = this.dataList.get(position);

        // Overview mode with a wide viewport zooms the summary page out to fit the row's width.
        holder.tvJobSummary.getSettings().setLoadWithOverviewMode(true);
        holder.tvJobSummary.getSettings().setUseWideViewPort(true);

        try {
            // If the title fails, the summary below it is not loaded for this bind.
            holder.tvJobTitle.setText(Html.fromHtml(rowItem.getJobTitle()));

            holder.tvJobSummary.getSettings().setJavaScriptEnabled(false);
            String htmlString = rowItem.getJobSummary();
            // Loaded with an empty base URL and history URL, as HTML in UTF-8.
            holder.tvJobSummary.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are replaced on every bind, so a recycled view always reports its current
        // position.
        holder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterviewWalkInJobsDto dto = dataList.get(position);
                walkInJobLIstInterface.selectItem(dto, false);
            }
        });
        holder.tvMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the dto at click time means the list's current entry at that position is
                // sent.
                try {
                    InterviewWalkInJobsDto dto = dataList.get(position);
                    walkInJobLIstInterface.selectItem(dto, true);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Holds the views found once when a row is inflated.
     */
    private class ViewHolder {
        private TextView tvJobTitle, tvJobCode, tvJobDescription, tvSelect, tvMoreInfo;

        private WebView tvJobSummary;
    }
}
