/*
 * Binds quiz or survey entries to list rows showing a title, start and end dates, and a status
 * icon chosen from the entry's status flag and completion value. Rows are inflated only when no
 * recycled view is given, and their child views are cached in a ViewHolder held in the row tag.
 * getCount, getItemAtPosition and getView read the constructor's list directly, while getItem goes
 * through the base ArrayAdapter.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class EmployeeQuizAdapter extends ArrayAdapter<EmployeeQuizDto> {

    Context context;
    /**
     * Reassigned on every getView, so it only refers to the row being bound in the current call.
     */
    ViewHolder holder = null;
    private ArrayList<EmployeeQuizDto> dataList;


    public EmployeeQuizAdapter(Context context, int resId,
                               ArrayList<EmployeeQuizDto> dataList) {
        super(context, resId, dataList);
        this.context = context;
        this.dataList = dataList;


    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EmployeeQuizDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it belongs to the row slot rather than to the entry.
        return position;
    }

    public EmployeeQuizDto getItemAtPosition(int position) {
        // Reads dataList directly, so a position outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.employee_quiztable_list_tmpl, null);

            holder = new ViewHolder();
            holder.tvSurvey = row.findViewById(R.id.tv_survey);
            holder.tvStartDate = row.findViewById(R.id.tv_start_date);
            holder.tvEndDate = row.findViewById(R.id.tv_end_date);
            holder.lnStatus = row.findViewById(R.id.ln_status);
            holder.ivStatus = row.findViewById(R.id.iv_status);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final EmployeeQuizDto rowItem = dataList.get(position);

        holder.tvSurvey.setText(rowItem.getTemplateTitle());
        // Clears only the underline bit and keeps every other paint flag. For example, flags 9
        // (underline 8 plus anti-alias 1) become 1.
        holder.tvSurvey.setPaintFlags(holder.tvSurvey.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));

        // A null or empty date shows as an empty string instead of calling
        // CommonClass.getLocalDate, which also wipes a date left in a recycled row.
        holder.tvStartDate.setText(rowItem.getStartDate()!=null && rowItem.getStartDate().length() !=0 ?CommonClass.getLocalDate(rowItem.getStartDate()):"");
        holder.tvEndDate.setText(rowItem.getEndDate() !=null && rowItem.getEndDate().length() !=0? CommonClass.getLocalDate(rowItem.getEndDate()):"");

        // Flags 10 and 11 both show the pending icon on green. Flag 12 shows completed on green
        // when isComplete is 1, and closed on red otherwise. Any other flag clears both drawables.
        if (rowItem.getStatusFlag() == 10) {
            holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green));
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_pending));
        }else if(rowItem.getStatusFlag()==11){
            holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green));
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_pending));

        }else if (rowItem.getStatusFlag() == 12 ){
            if (rowItem.getIsComplete() == 1){
                holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_completed));
                holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green_button));

            }else{
                holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_red_button));
                holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_close));

            }

        }else{
            // Clearing both here keeps a recycled row from showing the status icon of the entry it
            // displayed before.
            holder.ivStatus.setBackground(null);
            holder.ivStatus.setImageDrawable(null);
        }

        return row;
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row.
     */
    private class ViewHolder {

        private TextView tvSurvey;
        private TextView tvStartDate;
        private TextView tvEndDate;
        private LinearLayout lnStatus;
        private ImageView ivStatus;

    }


}
