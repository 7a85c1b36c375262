/*
 * Binds a list of interview questions into RecyclerView rows, each showing the question with
 * either an editable spinner or slider plus a comment box, or a read-only view of the chosen
 * option and feedback. The constructor's userAccessType and taskStatus choose the form: a sender
 * on a pending task gets the assessment block hidden, an approver with status up to 3 gets
 * editable controls, and every other case is read-only. Edits go back through
 * AssessmentQuestionOptionInterface.changeOption and editAnswer, tagged with the row position and
 * assessmentPosition. Adapter-wide flags (onEditTouch, clickedPosition, onTouchFlag) are shared by
 * all rows and separate user input from values set in code while binding.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.InterviewQuestionDto;
import com.welvoria.helloeze.dto.InterviewQuestionOptionsDto;
import com.welvoria.helloeze.listener.AssessmentQuestionOptionInterface;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

public class InterviewQuestIonAnswerAdapter extends RecyclerView.Adapter<InterviewQuestIonAnswerAdapter.ViewHolder>{
    /**
     * Held by reference, not copied: binding writes into these DTOs (default selection, touched
     * flag, spinner placeholder), so the caller's list sees those changes.
     */
    private ArrayList<InterviewQuestionDto> dataList;
    /**
     * Receives every option change and comment edit, always with this adapter's assessmentPosition
     * appended.
     */
    private AssessmentQuestionOptionInterface assessmentQuestionOptionInterface;
    Context context;
    /**
     * onBindViewHolder's parameter of the same name shadows this field, so binding never assigns
     * it; getHolder returns whatever value it holds.
     */
    ViewHolder holder = null;
    /**
     * True after a touch on a comment box; cleared by a slider touch or a spinner selection.
     * Together with clickedPosition it decides whether comment text changes are forwarded.
     */
    private boolean onEditTouch = false;
    /**
     * Row position of the comment box touched last, so only that row's TextWatcher reports text
     * changes; setText calls made while binding other rows are ignored.
     */
    private int clickedPosition;
    private int assessmentPosition;
    /**
     * Compared against HelloEzeConstant values in onBindViewHolder to choose hidden, editable or
     * read-only rows.
     */
    private int userAccessType,taskStatus;
    /**
     * Set by a slider touch, and cleared when the touch ends or is cancelled, so that
     * onProgressChanged can tell user drags from setProgress calls made during binding.
     */
    private boolean onTouchFlag = false;
    private boolean onSpinnerTouch = false;
    /**
     * Width used to split the label row under the slider into equal columns.
     */
    private int screenWidth;
   
    public InterviewQuestIonAnswerAdapter(Context context, ArrayList<InterviewQuestionDto> dataList,
                                          AssessmentQuestionOptionInterface assessmentQuestionOptionInterface,
                                          int assessmentPosition, int userAccessType, int taskStatus, int screenWidth) {
        this.context = context;
        this.dataList = dataList;
        this.assessmentQuestionOptionInterface = assessmentQuestionOptionInterface;
        this.assessmentPosition = assessmentPosition;
        this.userAccessType  = userAccessType;
        this.taskStatus = taskStatus;
        this.screenWidth = screenWidth;
    }
    

    /**
     * Caches the views of one inflated row. It also keeps the row's current TextWatcher so a
     * rebind can detach the old one before attaching a new one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnAssessment, lnQuestionOption, lnSelectedOptionsView,
                lnSeekBar, lnAssessmentBar, lnSpinner,lnSliderView,lnInvisibleLayoutForFocus;
        private TextView tvQuestion, tvAltSelectedOption, tvAltComment, tvOptions;

        private EditText etComment;
        /**
         * Watcher attached by the latest bind; kept here so the next bind of this holder can
         * remove it.
         */
        private TextWatcher commentWatcher;
        private SeekBar levelSeekBar;
        private Spinner spOption;
        public ViewHolder(View view) {
            super(view);

            lnAssessment = view.findViewById(R.id.ln_assessment);
            lnQuestionOption = view.findViewById(R.id.ln_question_option);
            tvQuestion = view.findViewById(R.id.tv_question);
            etComment = view.findViewById(R.id.et_comment);
            lnSelectedOptionsView = view.findViewById(R.id.ln_selected_option_view);
            tvAltSelectedOption = view.findViewById(R.id.tv_alt_selected_option);
            tvAltComment = view.findViewById(R.id.tv_alt_comment);
            lnSeekBar = view.findViewById(R.id.ln_seek_bar);
            lnAssessmentBar = view.findViewById(R.id.ln_assessment_bar);
            levelSeekBar = view.findViewById(R.id.level_seek_bar);
            spOption = view.findViewById(R.id.sp_option);
            lnSpinner = view.findViewById(R.id.ln_spinner);
            lnSliderView = view.findViewById(R.id.ln_slider_view);
            // Focus target for spinner touches, which pulls focus away from the comment box.
            lnInvisibleLayoutForFocus = view.findViewById(R.id.ln_invisible_for_focus);
            

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the adapter-level holder field, not any holder passed to onBindViewHolder.
     */
    public ViewHolder getHolder() {
        return holder;
    }

    /**
     * Inflates one row with the parent for layout params but attachToRoot false, because the
     * RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public InterviewQuestIonAnswerAdapter.ViewHolder onCreateViewHolder
        (@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from
            (parent.getContext()).inflate
            (R.layout.interview_assessment_list_tmpl, parent, false);
        return new InterviewQuestIonAnswerAdapter.ViewHolder(view);
    }

    /**
     * Fills one row in stages: it writes a default selection into the DTO, then picks the branch
     * by access type and task status. Editable rows get spinner or slider setup and listeners that
     * call back with this row's position; read-only rows only set texts and colors. Listeners
     * capture position and rowItem from this bind, so a recycled holder reports for the row it was
     * bound to last.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ArrayList<InterviewQuestionOptionsDto> optionsList;
        // The live DTO from dataList, so values written to it here persist beyond this bind.
        final InterviewQuestionDto rowItem = dataList.get(position);

       
        holder.tvQuestion.setText(rowItem.getQuestionTitle());

        optionsList = rowItem.getOptionsList();

        // Default the selection to the option at index 1 when nothing has been chosen yet
        if (optionsList != null) {
            // Any exception from the default lookup is caught and printed, so binding carries on
            // with the selection unchanged. For example, options [A id 5, B id 7] with
            // selectedOptionId 0 become selection 7 / "B".
            try {
                if(optionsList.size()>= 1) {
                    final int optionId = optionsList.get(1).getOptionId();
                    final String optionName = optionsList.get(1).getOptionName();

                    // A selectedOptionId of 0 means no selection throughout this adapter.
                    if (rowItem.getSelectedOptionId() == 0) {
                        rowItem.setSelectedOptionId(optionId);
                        rowItem.setSelectedOptionTitle(optionName);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        
        // Only the outer assessment layout is hidden; nothing else in the row is set for this
        // case.
        if (this.userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && taskStatus == HelloEzeConstant.STATUS_PENDING){
            holder.lnAssessment.setVisibility(View.GONE);
        }
        else if (this.userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && taskStatus <= 3) {


            // A view type of 1 selects the spinner and 2 selects the slider. The comment box and
            // slider listeners below are set for any view type.
            if(rowItem.getOptionViewType() == 1) {
                holder.lnSpinner.setVisibility(View.VISIBLE);
                holder.lnSliderView.setVisibility(View.GONE);
                // Prepend a placeholder entry to the spinner options
                if (optionsList != null && optionsList.size() > 0) {
                    // The id check makes the insertion happen once per list. The placeholder goes
                    // into the DTO's own options list, so on later binds index 0 already holds id
                    // 0 and every real option stays shifted up by one.
                    if (optionsList.get(0).getOptionId() != 0){
                        InterviewQuestionOptionsDto dto = new InterviewQuestionOptionsDto();
                        dto.setOptionId(0);
                        dto.setOptionName("<--Select-->");
                        optionsList.add(0, dto);
                    }
                }
                if (optionsList != null) {
                    // ArrayAdapter shows each option through its toString result in the standard
                    // spinner layouts.
                    ArrayAdapter<InterviewQuestionOptionsDto> dataAdapter = new ArrayAdapter<InterviewQuestionOptionsDto>(context, android.R.layout.simple_spinner_item, optionsList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spOption.setAdapter(dataAdapter);
                }


                // Moving focus to the hidden layout takes it off the comment box when the spinner
                // is touched. Returning false lets the spinner still handle the touch and open.
                holder.spOption.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        holder.lnInvisibleLayoutForFocus.requestFocusFromTouch();
                        holder.lnInvisibleLayoutForFocus.requestFocus();
                        return false;
                    }
                });

                
                // Each selection, including the placeholder with id 0, is forwarded to
                // changeOption for this row. onEditTouch is cleared so later setText calls on
                // comment boxes are not reported as typing.
                holder.spOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        try{
                            onEditTouch = false;
                            InterviewQuestionOptionsDto interviewQuestionOptionsDto = (InterviewQuestionOptionsDto) parent.getItemAtPosition(pos);

                            final int optionId = interviewQuestionOptionsDto.getOptionId();
                            final String optionName = interviewQuestionOptionsDto.getOptionName();

                            assessmentQuestionOptionInterface.changeOption(position, optionId, optionName, assessmentPosition);

                            onSpinnerTouch = false;
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


                // Restores the stored choice by matching its id to a spinner index. With
                // [placeholder 0, A 5, B 7] and selection 7, setSelection(2) runs; if nothing
                // matches, the spinner keeps its current item.
                if (optionsList != null && rowItem.getSelectedOptionId()!=0) {
                    for (int i = 0; i < optionsList.size(); i++) {
                        if (rowItem.getSelectedOptionId() == optionsList.get(i).getOptionId()) {
                            holder.spOption.setSelection(i);
                            break;
                        }
                    }
                }

            }
            else if(rowItem.getOptionViewType() == 2){
                holder.lnSpinner.setVisibility(View.GONE);
                holder.lnSliderView.setVisibility(View.VISIBLE);

                if (optionsList != null && !optionsList.isEmpty()) {
                    holder.lnAssessmentBar.setVisibility(View.VISIBLE);
                    
                    // A max of size - 1 gives one progress step per option: 4 options give
                    // progress 0 to 3, each the index of an option and of its color.
                    holder.levelSeekBar.setMax(optionsList.size() - 1);

                    // Tints with the first color first; if the loop below finds the selected
                    // option, it replaces this tint.
                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(0)), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(0)), android.graphics.PorterDuff.Mode.SRC_ATOP);

                    for (int i = 0; i < optionsList.size(); i++) {
                        if (optionsList.get(i).getOptionId() == rowItem.getSelectedOptionId()) {
                            // onProgressChanged ignores this setProgress because onTouchFlag is
                            // set only by touches.
                            holder.levelSeekBar.setProgress(i);
                            // Marks the slider value as restored from data, not moved by the user.
                            rowItem.setTouched(false);
                            holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                            holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }
                    }
                    try {

                        LayoutInflater layoutInflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        
                        // Clears labels left by an earlier bind of this recycled holder; without
                        // it each rebind would add another full set.
                        holder.lnAssessmentBar.removeAllViews();

                        // Labels under the slider share the available width equally
                        int columnWidth = (screenWidth - 30) / optionsList.size();

                        // One label per option, each columnWidth wide: a screen width of 1080 with
                        // 5 options gives (1080 - 30) / 5 = 210 pixels per label.
                        for (int i = 0; i < optionsList.size(); i++) {

                            // Index of the last option, not an option id.
                            int lastOptionId = optionsList.size() - 1;
                            InterviewQuestionOptionsDto interviewQuestionOptionsDto = optionsList.get(i);
                            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.interview_schedule_tmpl_list_item, null);
                            TextView textView = (TextView) linearLayout.findViewById(R.id.tv_option);

                            textView.setText(interviewQuestionOptionsDto.getOptionName() + "");

                            textView.requestLayout();
                            textView.getLayoutParams().width = columnWidth;
                            textView.setTextColor(Color.parseColor(colorList.get(i)));
                            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            // Five or more options get tighter padding. In both cases the first
                            // label is start-aligned and middle labels are centered; the last
                            // label differs: start-aligned with 8 px padding here, centered
                            // horizontally with 20 px otherwise.
                            if (optionsList.size() >= 5) {
                                if (i == 0) {
                                    textView.setGravity(Gravity.START);
                                    textView.setPadding(5, 0, 0, 0);
                                } else if (i != lastOptionId) {
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setPadding(0, 0, 0, 0);
                                } else {
                                    textView.setGravity(Gravity.START);
                                    textView.setPadding(8, 0, 0, 0);
                                }
                            } else {
                                if (i == 0) {
                                    textView.setGravity(Gravity.START);
                                    textView.setPadding(15, 0, 0, 0);
                                } else if (i != lastOptionId) {
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setPadding(0, 0, 0, 0);
                                } else {
                                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                                    textView.setPadding(20, 0, 0, 0);
                                }
                            }

                            // Any exception while building labels is caught and printed, leaving
                            // whatever labels were added so far.
                            holder.lnAssessmentBar.addView(linearLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // With no options there is nothing to label, so the label row is hidden.
                    holder.lnAssessmentBar.setVisibility(View.GONE);
                }
            }
            // Touch listeners run before the SeekBar's own touch handling, so every down, move or
            // up arms onTouchFlag just before the resulting progress change; a cancel disarms it.
            // Returning false keeps normal dragging.
            holder.levelSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onEditTouch = false;
                    onTouchFlag = event.getActionMasked() != MotionEvent.ACTION_CANCEL;
                    return false;
                }
            });
            // Turns a user drag into a recolored slider and a changeOption call for this row.
            holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                    // Only react to changes that follow a user touch
                    if(onTouchFlag) {
                        try {
                            // Cleared first, so each touch event reports at most one progress
                            // change; the next move event arms it again.
                            onTouchFlag = false;

                            InterviewQuestionDto interviewQuestionDto = rowItem;

                            interviewQuestionDto.setTouched(true);

                            // The color at the progress index matches the label color of the same
                            // option.
                            holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(progress)), PorterDuff.Mode.SRC_ATOP);
                            holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(progress)), PorterDuff.Mode.SRC_ATOP);

                            // Reads the option at index progress from the row's options list;
                            // progress 2 reports the third option's id and name.
                            final int optionId = dataList.get(position).getOptionsList().get(progress).getOptionId();
                            final String optionName = dataList.get(position).getOptionsList().get(progress).getOptionName();

                            assessmentQuestionOptionInterface.changeOption(position,optionId,optionName, assessmentPosition);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Clears the flag when the drag ends, so a later setProgress from code is not
                    // reported.
                    onTouchFlag = false;
                }
            });

            // Marks this row as the one being typed in; returning false lets the EditText take
            // focus and show the keyboard.
            holder.etComment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onEditTouch = true;
                    clickedPosition = position;
                    return false;
                }
            });

            // A recycled holder still carries the watcher from its previous bind, tied to the old
            // position; removing it stops that old position from also receiving edits.
            if (holder.commentWatcher != null) {
                holder.etComment.removeTextChangedListener(holder.commentWatcher);
            }
            holder.commentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // setText during binding also fires this method, but it is dropped unless the
                    // user last touched this row's comment box. Each accepted change sends the
                    // full current text, not the delta.
                    if (onEditTouch && clickedPosition == position) {
                        assessmentQuestionOptionInterface.editAnswer(position, assessmentPosition, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etComment.addTextChangedListener(holder.commentWatcher);



            // Empty feedback clears the box so a recycled row does not show another question's
            // text.
            if (rowItem.getFeedback().length() !=0){
                holder.etComment.setText(rowItem.getFeedback());
            }else {
                holder.etComment.setText("");
            }
        }
        else {
            // Receiver rows are read-only: the slider and editable box are hidden, and plain text
            // views show the chosen option and feedback.
            if (this.userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
                holder.lnAssessment.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.lnQuestionOption.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.lnSeekBar.setVisibility(View.GONE);
                holder.lnSelectedOptionsView.setVisibility(View.VISIBLE);
                holder.etComment.setVisibility(View.GONE);
                holder.tvAltComment.setVisibility(View.VISIBLE);
                holder.tvAltSelectedOption.setVisibility(View.VISIBLE);

                if (optionsList != null) {
                    for (int i = 0; i < optionsList.size(); i++) {
                        if (optionsList.get(i).getOptionId() == rowItem.getSelectedOptionId()) {
                            // The text comes from the row's own option DTO, while the color comes
                            // from the index where the matching id was found.
                            holder.tvAltSelectedOption.setText(rowItem.getInterviewQuestionOptionsDto().getOptionName());
                            holder.tvAltSelectedOption.setTextColor(Color.parseColor(colorList.get(i)));
                            break;
                        }
                    }
                }

                // With no selection, the first option's name and color are shown.
                if (rowItem.getSelectedOptionId() == 0) {
                    holder.tvAltSelectedOption.setText(optionsList.get(0).getOptionName());
                    holder.tvAltSelectedOption.setTextColor(Color.parseColor(colorList.get(0)));
                }
                // Empty feedback hides the comment text view rather than showing a blank one.
                if (rowItem.getFeedback().length() != 0) {
                    holder.tvAltComment.setText(rowItem.getFeedback());
                } else {
                    holder.tvAltComment.setVisibility(View.GONE);
                }
            }
            else{
                holder.lnAssessment.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.lnQuestionOption.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.lnSeekBar.setVisibility(View.GONE);
                holder.lnSelectedOptionsView.setVisibility(View.VISIBLE);
                holder.etComment.setVisibility(View.GONE);
                holder.tvAltComment.setVisibility(View.VISIBLE);
                holder.tvAltSelectedOption.setVisibility(View.VISIBLE);

                if (optionsList != null) {
                    try {
                        for (int i = 0; i < optionsList.size(); i++) {
                            if (optionsList.get(i).getOptionId() == rowItem.getSelectedOptionId()) {
                                holder.tvAltSelectedOption.setText(rowItem.getInterviewQuestionOptionsDto().getOptionName());
                                holder.tvAltSelectedOption.setTextColor(Color.parseColor(colorList.get(i)));
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (rowItem.getSelectedOptionId() == 0) {
                    holder.tvAltSelectedOption.setText(optionsList.get(0).getOptionName());
                    holder.tvAltSelectedOption.setTextColor(Color.parseColor(colorList.get(0)));
                }
                if (rowItem.getFeedback().length() != 0) {
                    holder.tvAltComment.setText(rowItem.getFeedback());
                } else {
                    holder.tvAltComment.setVisibility(View.GONE);
                }
            }
        }
        
    }

    /**
     * Uses the row position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Initialised once per adapter instance, so colors stay fixed across rebinds. It is indexed by
     * option position, from labels, slider tint and read-only text alike.
     */
    ArrayList<String> colorList = WelvoRiaCommonClass.getRandomColorList();
}
