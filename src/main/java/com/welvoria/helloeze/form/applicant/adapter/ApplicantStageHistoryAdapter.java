/*
 * Lists an applicant's stage history, one tile for each ApplicantHistoryDto, numbered so that the
 * first row gets the highest number. A transaction flag of 0 shows the old and new stage and
 * status; any other flag shows a tagged-to-requirement message. The created date is formatted by
 * CommonClass.getHelloEzeDate and split on whitespace into a date view and a time view. getCount
 * and getView read the constructor's list, and row views are reused through a tag-held holder.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantHistoryDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class ApplicantStageHistoryAdapter extends ArrayAdapter<ApplicantHistoryDto> {
    private Context context;
    ArrayList<ApplicantHistoryDto> dataList;
    /**
     * Overwritten on each getView call; it only refers to the holder of the row bound most
     * recently.
     */
    private ViewHolder holder = null;

    public ApplicantStageHistoryAdapter(@NonNull Context context, int resourceId, ArrayList<ApplicantHistoryDto> dataList) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.applicant_stage_history_tmpl, null);
            holder = new ViewHolder();
            holder.tvTileNo = convertView.findViewById(R.id.tv_tile_no);
            holder.tvMessage = convertView.findViewById(R.id.tv_message);
            holder.tvCreatedDate = convertView.findViewById(R.id.tv_created_date);
            holder.tvCreatedTime = convertView.findViewById(R.id.tv_created_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplicantHistoryDto dto = dataList.get(position);

        // Numbers count down from the list size; with 5 entries, position 0 shows 5 and position 4
        // shows 1.
        int tileNo = dataList.size() - position;
        // The number is padded with a space on each side inside the tile.
        holder.tvTileNo.setText(" " + tileNo + " ");

        // Flag 0 describes a stage change, for example "Screening(Open) to Interview(Scheduled) by
        // <display name>"; any other flag value only names who tagged the applicant.
        if (dto.getTransactionFlag() == 0) {
            holder.tvMessage.setText(dto.getOldStageTitle() + "(" + dto.getOldStatusTitle() + ") to " + dto.getNewStageTitle() + "(" + dto.getNewStatusTitle() + ") by " + dto.getDisplayName());
        } else {
            holder.tvMessage.setText("Tagged to requirement by " + dto.getDisplayName());
        }

        // The date and time views are cleared first, so a null created date leaves them empty.
        holder.tvCreatedDate.setText("");
        holder.tvCreatedTime.setText("");
        if (dto.getCreatedDate() != null) {
            try {
                // The formatted string is split on single whitespace characters: the first piece
                // goes to the date view, and the second and third pieces are joined by a space in
                // the time view. With fewer than three pieces the index exception is caught after
                // some views are set, so only those pieces are shown.
                String createDate = CommonClass.getHelloEzeDate(dto.getCreatedDate());
                String dateTime[] = createDate.split("\\s");
                holder.tvCreatedDate.setText(dateTime[0]);
                holder.tvCreatedTime.setText(dateTime[1]);
                holder.tvCreatedTime.append(" " + dateTime[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Caches the tile number, message, date and time views of one inflated row.
     */
    public class ViewHolder {
        private TextView tvTileNo;
        private TextView tvMessage;
        private TextView tvCreatedDate;
        private TextView tvCreatedTime;
    }
}
