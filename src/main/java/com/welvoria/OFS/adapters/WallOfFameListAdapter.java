package com.welvoria.OFS.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvoria.OFS.dto.FeedbackDto;
import com.welvoria.R;

import java.util.ArrayList;

/**
 * Rows of the OFS wall of fame prototype; the row layout holds sample content.
 */
public class WallOfFameListAdapter extends RecyclerView.Adapter<WallOfFameListAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<FeedbackDto> dataList;

    public WallOfFameListAdapter(Activity context, ArrayList<FeedbackDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ofs_wall_of_fame_row_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
