/*
 * Lists interview questions for assessment, each row showing the question, a feedback text, and a
 * rating bar with a count such as 3/5. When isOnlyView is 1 the rows are read-only: feedback shows
 * in a plain TextView and the rating bar is disabled. Otherwise an EditText and an active rating
 * bar write edits straight back into the InterviewQuestionDto at that position. Because rows are
 * recycled, getView detaches the previous watcher and rating listener before filling in text and
 * rating, then attaches new ones bound to the current position. Rating changes also go to
 * AssessmentInterface.applyRating and redraw the list.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewQuestionDto;
import com.welvoria.helloeze.listener.AssessmentInterface;

import java.util.ArrayList;

public class QuestionListAdapter extends ArrayAdapter<InterviewQuestionDto> {

    Context context;
    private ArrayList<InterviewQuestionDto> dataList;
    ViewHolder holder = null;
    private AssessmentInterface assessmentInterface;
    /**
     * The denominator shown after the rating in the count text; it does not set the number of
     * stars on the bar.
     */
    private int value = 5;
    private int isOnlyView;
    public QuestionListAdapter(Context context, int textViewResourceId, ArrayList<InterviewQuestionDto> dataList,
                               AssessmentInterface assessmentInterface, int isOnlyView){
        super(context, textViewResourceId, dataList);
        this.context=context;
        this.dataList=dataList;
        this.assessmentInterface=assessmentInterface;
        this.isOnlyView=isOnlyView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InterviewQuestionDto getItem(int position) {
        return super.getItem(position);
    }

    public InterviewQuestionDto getItemAtPosition(int position){
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder{
        private TextView tvQuestion, tvAltAssessment,tvCount;
        private EditText etAssessment;
        private RatingBar rbRating;
        private TextWatcher watcher;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if(null==convertView) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.assessment_list_item_tmpl, null);
            holder=new ViewHolder();

            holder.tvQuestion= (TextView) convertView.findViewById(R.id.tv_question);
            holder.etAssessment=(EditText) convertView.findViewById(R.id.et_assessment);
            holder.tvAltAssessment=(TextView) convertView.findViewById(R.id.tv_alt_assessment);
            holder.rbRating=(RatingBar)convertView.findViewById(R.id.rb_rating);
            holder.tvCount=(TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(holder);

        }else{
            // A recycled row brings back its ViewHolder, including the watcher attached when it
            // last showed another position.
            holder=(ViewHolder) convertView.getTag();
        }

        if(isOnlyView==1){
            holder.etAssessment.setVisibility(View.GONE);
            holder.tvAltAssessment.setVisibility(View.VISIBLE);
        }else{
            holder.etAssessment.setVisibility(View.VISIBLE);
            holder.tvAltAssessment.setVisibility(View.GONE);
        }

        InterviewQuestionDto dto=dataList.get(position);
        holder.tvQuestion.setText(dto.getQuestionTitle());

        // The old watcher must be removed before setText; otherwise setText would fire it and copy
        // this question's feedback into the DTO of the position the row showed before.
        if(holder.watcher!=null){
            holder.etAssessment.removeTextChangedListener(holder.watcher);
        }
        // Concatenating with "" makes a null feedback appear as the text null in both views.
        holder.etAssessment.setText(dto.getFeedback()+"");
        holder.tvAltAssessment.setText(dto.getFeedback()+"");

        holder.tvCount.setText(dto.getRating()+"/"+value);
        // Clearing the listener first stops setRating from firing the old one, which would write
        // this rating into the previously bound item and call notifyDataSetChanged.
        holder.rbRating.setOnRatingBarChangeListener(null);
        holder.rbRating.setRating(dto.getRating());

        if(isOnlyView==1){
            holder.etAssessment.setVisibility(View.GONE);
            holder.tvAltAssessment.setVisibility(View.VISIBLE);
            holder.rbRating.setEnabled(false);
        }else{
            holder.etAssessment.setVisibility(View.VISIBLE);
            holder.tvAltAssessment.setVisibility(View.GONE);
            holder.rbRating.setEnabled(true);
        }

        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text is not stored, so clearing the field keeps the
                // earlier feedback in the DTO. For example, typing two spaces leaves the old value
                // unchanged.
                if(s.toString().trim().length()>0){
                    InterviewQuestionDto dto=dataList.get(position);
                    dto.setFeedback(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etAssessment.addTextChangedListener(holder.watcher);

        holder.rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                InterviewQuestionDto dto=dataList.get(position);
                // The cast truncates, so a half-star rating of 3.5 is saved as 3.
                int value=(int)rating;
                dto.setRating(value);
                assessmentInterface.applyRating(position,value);
                // Redrawing rebinds the visible rows so tvCount shows the new value, for example
                // 3/5.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }
}
