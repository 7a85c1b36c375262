package com.welvoria.OFS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Rows of the OFS prototype lists: one row of the given layout per item; the layout holds sample content.
 */
public class OFSSampleRowAdapter<T> extends RecyclerView.Adapter<OFSSampleRowAdapter.ViewHolder> {

    private Context context;
    private ArrayList<T> dataList;
    private int layout;

    OFSSampleRowAdapter(Context context, ArrayList<T> dataList, int layout) {
        this.context = context;
        this.dataList = dataList;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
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
