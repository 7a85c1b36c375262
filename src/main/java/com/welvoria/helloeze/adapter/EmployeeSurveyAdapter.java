/*
 * Lists surveys, one row per entry in dataList, each showing the template title, start and end
 * dates converted by CommonClass.getLocalDate, and a status icon chosen from the status flag and
 * completion value. Rows are recycled through a ViewHolder kept in the row's tag, and every bound
 * view is set on each call, so a reused row keeps nothing from the survey it showed before.
 */
package com.welvoria.helloeze.adapter;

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
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class EmployeeSurveyAdapter extends ArrayAdapter<EmployeeSurveyDto> {
    Context context;
    /**
     * The same list object is passed to super, so getItem and getItemAtPosition read the same
     * entries.
     */
    private ArrayList<EmployeeSurveyDto> dataList;
    ViewHolder holder = null;


    public EmployeeSurveyAdapter(Context context, int rowResourceId,
                                 ArrayList<EmployeeSurveyDto> dataList) {
        super(context, rowResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EmployeeSurveyDto getItem(int position) {
        return super.getItem(position);
    }

    public EmployeeSurveyDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused along with its tagged holder; only a new row is inflated and
        // has its views looked up.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.employee_table_list_tmpl, null);

            holder = new ViewHolder();
            holder.tvSurvey = (TextView) row.findViewById(R.id.tv_survey);
            holder.tvStartDate = (TextView) row.findViewById(R.id.tv_start_date);
            holder.tvEndDate = (TextView) row.findViewById(R.id.tv_end_date);

            holder.lnStatus = (LinearLayout) row.findViewById(R.id.ln_status);
            holder.ivStatus = (ImageView) row.findViewById(R.id.iv_status);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        EmployeeSurveyDto employeeSurveyDto = dataList.get(position);

        holder.tvSurvey.setText(employeeSurveyDto.getTemplateTitle());
        // Clears only the underline bit by ANDing with its complement, leaving the other paint
        // flags as they were.
        holder.tvSurvey.setPaintFlags(holder.tvSurvey.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        // A null or empty date shows as blank instead of being passed to getLocalDate.
        holder.tvStartDate.setText((employeeSurveyDto.getStartDate() != null && employeeSurveyDto.getStartDate().length() != 0) ? CommonClass.getLocalDate(employeeSurveyDto.getStartDate()) : "");
        holder.tvEndDate.setText((employeeSurveyDto.getEndDate() != null && employeeSurveyDto.getEndDate().length() != 0) ? CommonClass.getLocalDate(employeeSurveyDto.getEndDate()) : "");

        // Flags 10 and 11 both show the pending icon. Flag 12 shows either completed or closed,
        // depending on getIsComplete. Any other flag clears both drawables.
        if (employeeSurveyDto.getStatusFlag() == 10) {
            holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green));
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_pending));

        } else if (employeeSurveyDto.getStatusFlag() == 11) {

            holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green));
            holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_pending));
        } else if (employeeSurveyDto.getStatusFlag() == 12) {
            // Only an isComplete value of 1 counts as completed; any other value shows the closed
            // icon on a red background.
            if (employeeSurveyDto.getIsComplete() == 1) {

                holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_completed));
                holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_green_button));

            } else {

                holder.ivStatus.setBackground(context.getResources().getDrawable(R.drawable.round_red_button));
                holder.ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_close));
            }
        } else {
            // Clearing both drawables stops a recycled row from keeping the icon of the survey it
            // held before.
            holder.ivStatus.setBackground(null);
            holder.ivStatus.setImageDrawable(null);
        }



        return row;
    }

    private class ViewHolder {

        private TextView tvSurvey;
        private TextView tvStartDate;
        private TextView tvEndDate;

        private LinearLayout lnStatus;
        private ImageView ivStatus;

    }
}
