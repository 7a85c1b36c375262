/*
 * Renders one quiz question at a time as a single list row and reports each answer change back
 * through an EmployeeSurveyInterface callback. getCount is fixed at 1, and getView ignores its
 * position: it always binds dataList.get(counter), where counter is set once in the constructor.
 * The question's getQuestionOptionType picks which input is shown: a spinner or a labelled seek
 * bar for 0, check boxes for 1, and integer, decimal or free-text fields for 2, 3 and 4, after
 * every input container is first hidden. Listeners for all the inputs are then attached whatever
 * the type, each reporting with counter as the question index: changeValue for text,
 * changeValueSeekbar for single select and addToList for check boxes.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizQuestionDto;
import com.welvoria.helloeze.listener.EmployeeSurveyInterface;
import com.welvoria.utils.DecimalDigitsInputFilter;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

public class EmployeeQuizListAdapter extends ArrayAdapter<EmployeeQuizQuestionDto> {
    Context context;
    /**
     * Holds the same list object that is passed to super, so changes made here to a question's
     * option list, such as the inserted placeholder, are seen by anyone else holding the list.
     */
    private ArrayList<EmployeeQuizQuestionDto> dataList;
    /**
     * Reassigned on every getView to the holder of the row being bound; the seek bar listener
     * reads the holder through this field rather than through a local.
     */
    private ViewHolder holder = null;
    /**
     * counter is the index into dataList of the question this adapter shows and is fixed at
     * construction; size is refreshed from dataList on each getView.
     */
    int counter, size;
    private EmployeeSurveyInterface employeeSurveyInterface;
    /**
     * Used only to divide the seek bar label row evenly among the options.
     */
    private int screenWidth;
    private boolean onTouchFlag;


    public EmployeeQuizListAdapter(Context context, int rowResourceId,
                                   ArrayList<EmployeeQuizQuestionDto> userList, int counter, int screenWidth, EmployeeSurveyInterface employeeSurveyInterface) {
        super(context, rowResourceId, userList);
        this.context = context;
        this.dataList = userList;
        this.counter = counter;
        this.screenWidth = screenWidth;
        this.employeeSurveyInterface = employeeSurveyInterface;
    }


    /**
     * Fixed at 1, so the list shows exactly one row, the question at counter, whatever the size of
     * dataList.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Nullable
    @Override
    public EmployeeQuizQuestionDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused along with its tagged ViewHolder; only a new row is inflated
        // and has its child views looked up.
        View row = convertView;
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.employee_quizpgm_list_tmpl, null);

            holder = new ViewHolder();
            holder.tvQuestionNumber = (TextView) row.findViewById(R.id.tv_question_number);
            holder.tvQuestionTitle = (TextView) row.findViewById(R.id.tv_question_title);
            holder.lnCheckBox = (LinearLayout) row.findViewById(R.id.ln_check_box);
            holder.lnOptionsBar = (LinearLayout) row.findViewById(R.id.ln_options_bar);

            holder.lnSeekBar = (LinearLayout) row.findViewById(R.id.ln_seek_bar);
            holder.levelSeekBar = (SeekBar) row.findViewById(R.id.level_seek_bar);

            holder.spOption = (Spinner) row.findViewById(R.id.sp_option);
            holder.lnSpinner = (LinearLayout) row.findViewById(R.id.ln_spinner);

            holder.etAnswer = (EditText) row.findViewById(R.id.tv_answer);
            holder.etAnswerInteger = (EditText) row.findViewById(R.id.tv_answer_integer);
            holder.etAnswerDecimal = (EditText) row.findViewById(R.id.tv_answer_integer_decimal);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        size = dataList.size();

        // Colour strings indexed by option position: option i's label, and the seek bar when it
        // sits at step i, both use argbColorList.get(i).
        ArrayList<String> argbColorList = WelvoRiaCommonClass.getRandomColorList();

        // When counter is past the end of the list nothing is bound, but the listeners below are
        // still attached.
        if (counter < size) {

            EmployeeQuizQuestionDto employeeQuizQuestionDto = dataList.get(counter);
            holder.tvQuestionTitle.setText(employeeQuizQuestionDto.getQuestion());
            // Shown one-based, so counter 2 displays as "3. ".
            holder.tvQuestionNumber.setText(String.valueOf(counter + 1) + ". ");

            ArrayList<EmployeeQuizOptionDto> optionList = employeeQuizQuestionDto.getOptionsList();

            // Every input container is hidden first, so a reused row shows only the one chosen by
            // the type below.
            holder.lnSpinner.setVisibility(View.GONE);
            holder.lnSeekBar.setVisibility(View.GONE);
            holder.lnCheckBox.setVisibility(View.GONE);
            holder.etAnswer.setVisibility(View.GONE);
            holder.etAnswerInteger.setVisibility(View.GONE);
            holder.etAnswerDecimal.setVisibility(View.GONE);

            // Type 0 is single select; getTypeOneView 0 shows a spinner and any other value shows
            // the seek bar.
            if (employeeQuizQuestionDto.getQuestionOptionType() == 0) {
                // single select layout


                    if(employeeQuizQuestionDto.getTypeOneView() == 0){
                            // Adds a placeholder with option id 0 at index 0 of the question's own
                            // list. The list is changed in place, so on later binds the first id
                            // is already 0 and this check stops a second insert.
                            if (optionList != null && optionList.size() > 0 && optionList.get(0).getOptionId() != 0) {

                                EmployeeQuizOptionDto optionSelect = new EmployeeQuizOptionDto();
                                optionSelect.setOptionId(0);

                                optionSelect.setOptionTitle("<--Select-->");

                            optionList.add(0, optionSelect);

                        }

                        holder.lnSpinner.setVisibility(View.VISIBLE);

                        // The spinner adapter wraps the same optionList, so spinner positions
                        // equal indexes into getOptionsList(), placeholder included; the selection
                        // listener below relies on that.
                        ArrayAdapter<EmployeeQuizOptionDto> spinnerArrayAdapter = new ArrayAdapter<EmployeeQuizOptionDto>(context, android.R.layout.simple_spinner_item, optionList);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        holder.spOption.setAdapter(spinnerArrayAdapter);

                        // A stored id of 0 means nothing has been chosen yet; otherwise the
                        // spinner moves to the position whose option id matches.
                        if(employeeQuizQuestionDto.getSelectedSeekBarOptionId() != 0){

                            for(int i = 0; i < optionList.size(); i ++){
                                if(employeeQuizQuestionDto.getSelectedSeekBarOptionId() == optionList.get(i).getOptionId()){
                                    holder.spOption.setSelection(i);
                                }
                            }
                        }
                    } else {

                        holder.lnSeekBar.setVisibility(View.VISIBLE);
                        // Starts in the first colour; this is replaced below when a stored choice
                        // exists.
                        holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(argbColorList.get(0)), PorterDuff.Mode.SRC_ATOP);
                        holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(argbColorList.get(0)), PorterDuff.Mode.SRC_ATOP);

                        // Steps run from 0 to size - 1, so progress is directly an index into
                        // optionList; for example, 5 options give a max of 4.
                        holder.levelSeekBar.setMax(optionList.size() - 1);

                        try {

                            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                            // Clears labels left from an earlier bind, so they are not added
                            // twice.
                            holder.lnOptionsBar.removeAllViews();


                            // Splits the width evenly: a width of 1080 with 5 options gives (1080
                            // - 10) / 5 = 214 per label. An empty list divides by zero here, and
                            // the exception is caught and printed below.
                            int viewSize = (screenWidth - 10) / (optionList.size());

                            for (int i = 0; i < optionList.size(); i++) {
                                int last = optionList.size() - 1;

                                EmployeeQuizOptionDto optionDto = optionList.get(i);
                                LinearLayout container =
                                        (LinearLayout) li.inflate(R.layout.interview_schedule_tmpl_list_item, null);

                                TextView tvView = (TextView) container.findViewById(R.id.tv_option);
                                // The first label is aligned to the start and every other label is
                                // centred.
                                if (0 == i) {
                                    tvView.setGravity(Gravity.START);
                                } else if (last == i) {
                                    tvView.setGravity(Gravity.CENTER);


                                } else {
                                    tvView.setGravity(Gravity.CENTER);
                                }
                                // Each label takes the colour of its own index, matching the bar's
                                // colour at that step.
                                tvView.setTextColor(Color.parseColor(argbColorList.get(i)));
                                tvView.setText("" + optionDto.getOptionTitle());
                                tvView.requestLayout();
                                tvView.getLayoutParams().width = viewSize;

                                holder.lnOptionsBar.addView(container);
                            }
                            // Restores a stored choice by moving the bar to the matching index and
                            // applying that index's colour.
                            if(employeeQuizQuestionDto.getSelectedSeekBarOptionId() != 0){

                                for(int i = 0; i < optionList.size(); i ++){
                                    if(employeeQuizQuestionDto.getSelectedSeekBarOptionId() == optionList.get(i).getOptionId()){
                                        holder.levelSeekBar.setProgress(i);
                                        holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(argbColorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                                        holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(argbColorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }



            } else if (employeeQuizQuestionDto.getQuestionOptionType() == 1) {
                // multiple select layout
                try {

                    holder.lnCheckBox.setVisibility(View.VISIBLE);
                    // Removes check boxes from a previous bind before adding one per option.
                    holder.lnCheckBox.removeAllViews();

                    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    for (int i = 0; i < optionList.size(); i++) {
                        EmployeeQuizOptionDto optionDto = optionList.get(i);
                        LinearLayout container = (LinearLayout) li.inflate(R.layout.vertical_check_box_list_tmpl, null);

                        CheckBox cbSelector = (CheckBox) container.findViewById(R.id.cb_select);

                        cbSelector.setText("" + optionDto.getOptionTitle());

                        holder.lnCheckBox.addView(container);

                        final int finalI = i;
                        // Each click reports the option id at index finalI through addToList,
                        // whether it checks or unchecks the box; the checked state is not read
                        // here.
                        cbSelector.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                int optionId = dataList.get(counter).getOptionsList().get(finalI).getOptionId();
                                employeeSurveyInterface.addToList(counter, optionId);

                            }
                        });

                        // The box is pre-checked when its option id appears anywhere in
                        // getSelectedOptions.
                        if(employeeQuizQuestionDto.getSelectedOptions() != null && !employeeQuizQuestionDto.getSelectedOptions().isEmpty()){

                            for(int j = 0; j < employeeQuizQuestionDto.getSelectedOptions().size(); j ++){
                                if(optionDto.getOptionId() == employeeQuizQuestionDto.getSelectedOptions().get(j).getOptionId()){
                                    cbSelector.setChecked(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (employeeQuizQuestionDto.getQuestionOptionType() == 2) {

                    // Integer
                    holder.etAnswerInteger.setVisibility(View.VISIBLE);

                    // A limit of 0 means no limit: the filters are emptied so a length cap from an
                    // earlier bind does not stay on a reused field.
                    if (employeeQuizQuestionDto.getIntegerDigitsLimit() != 0) {

                        holder.etAnswerInteger.setFilters(new InputFilter[]{new InputFilter.LengthFilter(employeeQuizQuestionDto.getIntegerDigitsLimit())});
                    } else {
                        holder.etAnswerInteger.setFilters(new InputFilter[0]);
                    }

                    // Shows the stored answer, or empties the field so a reused row keeps no old
                    // text.
                    if (employeeQuizQuestionDto.getTextAnswer() != null && employeeQuizQuestionDto.getTextAnswer().length() != 0) {

                        holder.etAnswerInteger.setText(employeeQuizQuestionDto.getTextAnswer());
                    } else {
                        holder.etAnswerInteger.setText("");
                    }

            } else if (employeeQuizQuestionDto.getQuestionOptionType() == 3) {

                    //Decimal
                    holder.etAnswerDecimal.setVisibility(View.VISIBLE);

                    // Both limits come from the question, one for integer digits and one for
                    // decimal digits.
                    holder.etAnswerDecimal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(employeeQuizQuestionDto.getIntegerDigitsLimit(), employeeQuizQuestionDto.getDecimalDigitsLimit())});

                    if (employeeQuizQuestionDto.getTextAnswer() != null && employeeQuizQuestionDto.getTextAnswer().length() != 0) {

                        holder.etAnswerDecimal.setText(employeeQuizQuestionDto.getTextAnswer());
                    } else {
                        holder.etAnswerDecimal.setText("");
                    }
            } else if (employeeQuizQuestionDto.getQuestionOptionType() == 4) {

                holder.etAnswer.setVisibility(View.VISIBLE);
                holder.etAnswer.requestFocus();
                // Uses the same restore-or-clear rule as the numeric fields.
                if (employeeQuizQuestionDto.getTextAnswer() != null && employeeQuizQuestionDto.getTextAnswer().length() != 0) {
                    holder.etAnswer.setText(employeeQuizQuestionDto.getTextAnswer());
                } else {
                    holder.etAnswer.setText("");
                }

            }


        }


        // For each of the three text fields, the watcher from the previous bind is removed before
        // a new one is added, so a reused field never holds more than one. Each change sends the
        // whole current text to changeValue for the question at counter.
        holder.etAnswerDecimal.setTag(holder);
        holder.etAnswerDecimal.requestFocus();
        holder.etAnswerDecimal.removeTextChangedListener(holder.answerDecimalWatcher);
        holder.answerDecimalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                employeeSurveyInterface.changeValue(counter, s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etAnswerDecimal.addTextChangedListener(holder.answerDecimalWatcher);

        holder.etAnswerInteger.setTag(holder);
        holder.etAnswerInteger.requestFocus();
        holder.etAnswerInteger.removeTextChangedListener(holder.answerIntegerWatcher);
        holder.answerIntegerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                employeeSurveyInterface.changeValue(counter, s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etAnswerInteger.addTextChangedListener(holder.answerIntegerWatcher);

        holder.etAnswer.setTag(holder);
        holder.etAnswer.requestFocus();
        holder.etAnswer.removeTextChangedListener(holder.answerWatcher);
        holder.answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                employeeSurveyInterface.changeValue(counter, s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etAnswer.addTextChangedListener(holder.answerWatcher);

        holder.spOption.setTag(holder);
        // Reports the id of the option at the selected position; choosing the placeholder reports
        // id 0.
        holder.spOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                int optionId = dataList.get(counter).getOptionsList().get(position).getOptionId();
                employeeSurveyInterface.changeValueSeekbar(counter, optionId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        holder.levelSeekBar.setTag(holder);
        holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // progress is the option index because max is size - 1; the bar is recoloured with
                // that index's colour before the id is reported.
                int optionId = dataList.get(counter).getOptionsList().get(progress).getOptionId();
                holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(argbColorList.get(progress)), PorterDuff.Mode.SRC_ATOP);
                holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(argbColorList.get(progress)), PorterDuff.Mode.SRC_ATOP);

                employeeSurveyInterface.changeValueSeekbar(counter, optionId);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return row;
    }

    /**
     * Caches the row's child views. It is stored as the row's tag and also on each input through
     * setTag, and the three watcher fields keep the last attached watchers so they can be removed
     * on the next bind.
     */
    private class ViewHolder {

        private TextView tvQuestionTitle;
        private TextView tvQuestionNumber;

        private LinearLayout lnCheckBox;

        private LinearLayout lnSeekBar;
        private SeekBar levelSeekBar;
        private LinearLayout lnOptionsBar;

        private Spinner spOption;
        private LinearLayout lnSpinner;

        private EditText etAnswer;
        private EditText etAnswerInteger;
        private EditText etAnswerDecimal;

        private TextWatcher answerDecimalWatcher;
        private TextWatcher answerIntegerWatcher;
        private TextWatcher answerWatcher;

    }

}
