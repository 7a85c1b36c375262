/*
 * Lists interview assessments, each row holding its own nested vertical RecyclerView of questions.
 * On every bind, getView builds a fresh InterviewQuestIonAnswerAdapter for the row's question
 * list, passing this adapter as its callback along with the row position. It then stores that
 * inner adapter on the row's AssessmentDto. The inner adapter reports option picks and feedback
 * edits through changeOption and editAnswer, which write them into the question objects held in
 * dataList. For a sender, the sections are hidden while the task is pending.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AssessmentDto;
import com.welvoria.helloeze.dto.InterviewQuestionDto;
import com.welvoria.helloeze.listener.AssessmentQuestionOptionInterface;

import java.util.ArrayList;

public class InterviewAssessmentAdapter extends ArrayAdapter<AssessmentDto> implements AssessmentQuestionOptionInterface {
    ViewHolder holder = null;
    Context context;
    private ArrayList<AssessmentDto> dataList;
    private int userAccessType;
    private int taskStatus;
    private int screenWidth;

    public InterviewAssessmentAdapter(Context context, int resource, ArrayList<AssessmentDto> dataList, int userAccessType, int taskStatus, int screenWidth) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.userAccessType = userAccessType;
        this.taskStatus = taskStatus;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public AssessmentDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.interview_assessment_main_list_tmpl, null);
            holder = new ViewHolder();

            holder.lnAssessment = (LinearLayout) convertView.findViewById(R.id.ln_assessment);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AssessmentDto dto = dataList.get(position);
        // Only a sender viewing a pending task gets the section and title hidden, and GONE means
        // they take no space. In every other case the section is shown and the title text is set.
        if (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING) {
            holder.lnAssessment.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.lnAssessment.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(dto.getAssessmentTitle());
        }

        //Interview question answer adapter
        InterviewQuestIonAnswerAdapter questIonAnswerAdapter = new InterviewQuestIonAnswerAdapter(context,
                dto.getQuestionList(), this, position, userAccessType,taskStatus,screenWidth);
        // A new inner adapter and layout manager are attached on each bind, so a recycled row
        // drops the previous assessment's questions. Nested scrolling is turned off on the inner
        // list so it takes no part in the outer list's nested scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvList.setLayoutManager(linearLayoutManager);
        holder.rvList.setNestedScrollingEnabled(false);
        holder.rvList.setAdapter(questIonAnswerAdapter);

        // Storing the adapter marks the row as bound; changeOption and editAnswer ignore rows
        // without one.
        dto.setInterviewQAAdapter(questIonAnswerAdapter);
        questIonAnswerAdapter.notifyDataSetChanged();

        return convertView;
    }

    @Override
    public void changeOption(int questionIndex, int optionId, String optionTitle, int position) {
        // Updates the question object in place, and the set call stores back the same object.
        // Nothing is written for a row that has never been bound: for example, a change for row 3
        // that arrives before row 3 was ever shown is dropped.
        if (dataList.get(position).getInterviewQAAdapter() != null) {
            InterviewQuestionDto interviewQuestionDto = dataList.get(position).getQuestionList().get(questionIndex);
            interviewQuestionDto.setSelectedOptionId(optionId);
            interviewQuestionDto.setSelectedOptionTitle(optionTitle);

            dataList.get(position).getQuestionList().set(questionIndex, interviewQuestionDto);
        }
    }

    @Override
    public void editAnswer(int questionIndex, int position, String feedback) {

        // Follows the same rule as changeOption: feedback is kept only for rows that already have
        // an inner adapter.
        if (dataList.get(position).getInterviewQAAdapter() != null) {
            InterviewQuestionDto interviewQuestionDto = dataList.get(position).getQuestionList().get(questionIndex);
            interviewQuestionDto.setFeedback(feedback);
            dataList.get(position).getQuestionList().set(questionIndex, interviewQuestionDto);
        }
    }

    private class ViewHolder {
        private TextView tvTitle;
        private RecyclerView rvList;
        private LinearLayout lnAssessment;
    }
}
