/*
 * Shows one survey question at a time, the one at index counter in the shared question list, and
 * reports every answer the user gives back through EmployeeSurveyInterface keyed by that index.
 * getView picks an input from the question's option type: a spinner or a coloured seek bar for
 * single choice, check boxes for multiple choice, or an integer, decimal or free-text field. Any
 * saved answer on the DTO is shown again when the row is drawn. Listeners on every input are then
 * re-attached and call changeValue, changeValueSeekbar or addToList with counter. The adapter only
 * reads answers; storing them is left to the interface.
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
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyQuestionDto;
import com.welvoria.helloeze.listener.EmployeeSurveyInterface;
import com.welvoria.utils.DecimalDigitsInputFilter;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

public class EmployeeSurveyListAdapter extends ArrayAdapter<EmployeeSurveyQuestionDto> {
    /**
     * counter is the index into dataList of the question on screen. size is read again from
     * dataList on each getView.
     */
    int counter, size;
    Context context;
    private ArrayList<EmployeeSurveyQuestionDto> dataList;
    private EmployeeSurveyInterface employeeSurveyInterface;
    /**
     * Screen width in pixels, split evenly among the seek bar's option labels.
     */
    private int screenWidth;
    private boolean onTouchFlag;
    /**
     * Shared by all callbacks made in getView. Because getCount is 1 there is a single row, so
     * this always holds that row's holder.
     */
    private ViewHolder holder = null;

    public EmployeeSurveyListAdapter(Context context, int textViewResourceId, ArrayList<EmployeeSurveyQuestionDto> objects, int counter, int screenWidth, EmployeeSurveyInterface employeeSurveyInterface) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
        this.counter = counter;
        this.screenWidth = screenWidth;
        this.employeeSurveyInterface = employeeSurveyInterface;
    }

    // Only the question at position "counter" is shown at a time.
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    @Nullable
    public EmployeeSurveyQuestionDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.employee_survey_list_tmpl, null);
            holder = new ViewHolder();

            holder.tvQuestionNumber = convertView.findViewById(R.id.tv_question_number);
            holder.tvQuestionTitle = convertView.findViewById(R.id.tv_question_title);
            holder.lnCheckBox = convertView.findViewById(R.id.ln_check_box);
            holder.lnOptionsBar = convertView.findViewById(R.id.ln_options_bar);
            holder.lnSeekBar = convertView.findViewById(R.id.ln_seek_bar);
            holder.levelSeekBar = convertView.findViewById(R.id.level_seek_bar);
            holder.spOption = convertView.findViewById(R.id.sp_option);
            holder.lnSpinner = convertView.findViewById(R.id.ln_spinner);
            holder.etAnswer = convertView.findViewById(R.id.tv_answer);
            holder.etAnswerInteger = convertView.findViewById(R.id.tv_answer_integer);
            holder.etAnswerDecimal = convertView.findViewById(R.id.tv_answer_integer_decimal);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // A counter equal to or past the list size skips the question binding below. The listeners
        // are still attached.
        size = dataList.size();
        // The seek bar, its labels and the listener below all index into this list by option
        // position.
        final ArrayList<String> colorList = WelvoRiaCommonClass.getRandomColorList();

        if (counter < size) {
            final EmployeeSurveyQuestionDto questionDto = dataList.get(counter);
            holder.tvQuestionTitle.setText(questionDto.getQuestion());
            // Shown one-based: counter 2 gives "3. ".
            holder.tvQuestionNumber.setText(String.valueOf(counter + 1) + ". ");
            final ArrayList<EmployeeSurveyOptionDto> optionsList;
            optionsList = questionDto.getOptionsList();
            // Type 0 is single choice. typeOneView 0 shows it as a spinner, and any other value
            // shows it as a seek bar.
            if (questionDto.getQuestionOptionType() == 0) {
                if (questionDto.getTypeOneView() == 0) {
                    // Prepend a placeholder entry (id 0) unless it is already there
                    if (optionsList != null && optionsList.size() > 0 && optionsList.get(0).getOptionId() != 0) {
                        EmployeeSurveyOptionDto dto = new EmployeeSurveyOptionDto();
                        dto.setOptionId(0);
                        dto.setOptionTitle("<--Select-->");
                        // This inserts into the DTO's own options list, so spinner positions match
                        // list indexes and the listener's lookup by position stays aligned. The id
                        // check keeps the placeholder from being added again when the view is
                        // redrawn.
                        optionsList.add(0, dto);
                    }
                    holder.lnSpinner.setVisibility(View.VISIBLE);
                    ArrayAdapter<EmployeeSurveyOptionDto> adapter = new ArrayAdapter<EmployeeSurveyOptionDto>(context, android.R.layout.simple_spinner_item, optionsList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spOption.setAdapter(adapter);

                    // An option id of 0 means no answer is saved yet. The scan does not stop at a
                    // match, so if ids repeat the last match is selected.
                    if (questionDto.getSelectedSeekBarOptionId() != 0) {
                        for (int i1 = 0; i1 < optionsList.size(); i1++) {
                            if (questionDto.getSelectedSeekBarOptionId() == optionsList.get(i1).getOptionId()) {
                                holder.spOption.setSelection(i1);
                            }
                        }
                    }
                } else {
                    holder.lnSeekBar.setVisibility(View.VISIBLE);

                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(0)), PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(0)), PorterDuff.Mode.SRC_ATOP);
                    // Progress values 0 to size-1 map one to one onto option indexes. With 5
                    // options, progress 3 is option index 3.
                    holder.levelSeekBar.setMax(optionsList.size() - 1);

                    try {
                        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Labels are rebuilt from scratch each time so redraws don't stack
                        // duplicates.
                        holder.lnOptionsBar.removeAllViews();
                        // Each label gets an equal share of the width less 10 px. With 1080 px and
                        // 5 options each label is (1080 - 10) / 5 = 214 px wide.
                        int width = (screenWidth - 10) / optionsList.size();
                        for (int i1 = 0; i1 < optionsList.size(); i1++) {
                            int last = optionsList.size() - 1;
                            EmployeeSurveyOptionDto optionDto = optionsList.get(i1);

                            LinearLayout itemLayout = (LinearLayout) vi.inflate(R.layout.interview_schedule_tmpl_list_item, null);
                            TextView tvOption = itemLayout.findViewById(R.id.tv_option);
                            if (i1 == 0) {
                                tvOption.setGravity(Gravity.START);
                            } else if (last != i1) {
                                tvOption.setGravity(Gravity.CENTER);
                            } else {
                                tvOption.setGravity(Gravity.CENTER);
                            }
                            // Each label takes the colour at its own index. If there are more
                            // options than colours, this throws; the catch below logs it and the
                            // label row stays partly built.
                            tvOption.setTextColor(Color.parseColor(colorList.get(i1)));
                            tvOption.setText("" + optionDto.getOptionTitle());
                            tvOption.requestLayout();
                            // The width is set through the label's layout params after inflation,
                            // because the item layout is inflated with no parent.
                            tvOption.getLayoutParams().width = width;

                            holder.lnOptionsBar.addView(itemLayout);
                        }

                        // Restores the saved choice by matching its id. The progress and the tint
                        // move to that option's index and colour.
                        if (questionDto.getSelectedSeekBarOptionId() != 0) {
                            for (int i1 = 0; i1 < optionsList.size(); i1++) {
                                if (questionDto.getSelectedSeekBarOptionId() == optionsList.get(i1).getOptionId()) {
                                    holder.levelSeekBar.setProgress(i1);
                                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(i1)), PorterDuff.Mode.SRC_ATOP);
                                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(i1)), PorterDuff.Mode.SRC_ATOP);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (questionDto.getQuestionOptionType() == 1) {
                try {
                    holder.lnCheckBox.setVisibility(View.VISIBLE);
                    holder.lnCheckBox.removeAllViews();
                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // One check box per option, rebuilt on every bind after the container is
                    // cleared.
                    for (int j = 0; j < optionsList.size(); j++) {
                        final EmployeeSurveyOptionDto dto = optionsList.get(j);
                        LinearLayout itemLayout = (LinearLayout) vi.inflate(R.layout.vertical_check_box_list_tmpl, null);
                        CheckBox cb = itemLayout.findViewById(R.id.cb_select);
                        cb.setText("" + dto.getOptionTitle());
                        holder.lnCheckBox.addView(itemLayout);

                        final int finalJ = j;
                        cb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The option is looked up again at click time through counter and
                                // the captured index, and only its id is sent to addToList. The
                                // checked state itself is not read here.
                                EmployeeSurveyOptionDto emptyDto = dataList.get(counter).getOptionsList().get(finalJ);
                                int optionId=emptyDto.getOptionId();
                                employeeSurveyInterface.addToList(counter,optionId);
                            }
                        });
                        // Check boxes whose option id appears in the question's selected options
                        // are ticked. The check runs once for each option.
                        if (questionDto.getSelectedOptions() != null && !questionDto.getSelectedOptions().isEmpty()) {
                            for (int k = 0; k < questionDto.getSelectedOptions().size(); k++) {
                                if (dto.getOptionId() == questionDto.getSelectedOptions().get(k).getOptionId()) {
                                    cb.setChecked(true);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (questionDto.getQuestionOptionType() == 2) {
                holder.etAnswerInteger.setVisibility(View.VISIBLE);
                // A limit of 0 means no length filter is applied to the integer field.
                if (questionDto.getIntegerDigitsLimit() != 0) {
                    holder.etAnswerInteger.setFilters(new InputFilter[]{new InputFilter.LengthFilter(questionDto.getIntegerDigitsLimit())});
                }
                if (questionDto.getTextAnswer() != null && questionDto.getTextAnswer().length() != 0) {
                    holder.etAnswerInteger.setText(questionDto.getTextAnswer());
                }
            } else if (questionDto.getQuestionOptionType() == 3) {
                holder.etAnswerDecimal.setVisibility(View.VISIBLE);
                // The decimal field always gets this filter, built from the question's integer and
                // decimal digit limits.
                holder.etAnswerDecimal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(questionDto.getIntegerDigitsLimit(), questionDto.getDecimalDigitsLimit())});
                if (questionDto.getTextAnswer() != null && questionDto.getTextAnswer().length() != 0) {
                    holder.etAnswerDecimal.setText(questionDto.getTextAnswer());
                }
            } else if (questionDto.getQuestionOptionType() == 4) {
                holder.etAnswer.setVisibility(View.VISIBLE);
                holder.etAnswer.requestFocus();
                if (questionDto.getTextAnswer() != null && questionDto.getTextAnswer().length() != 0) {
                    holder.etAnswer.setText(questionDto.getTextAnswer());
                }
            }

        }

        holder.etAnswerDecimal.setTag(holder);
        holder.etAnswerDecimal.requestFocus();
        // The previous watcher is removed first, so a redrawn field never ends up with two
        // watchers sending the same change twice.
        holder.etAnswerDecimal.removeTextChangedListener(holder.decimalWatcher);
        holder.etAnswerDecimal.addTextChangedListener(holder.decimalWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on each keystroke, not the change alone. The same
                // is done for the integer and free-text fields below.
                employeeSurveyInterface.changeValue(counter, s.toString());
            }
        });
        holder.etAnswerInteger.setTag(holder);
        holder.etAnswerInteger.requestFocus();
        holder.etAnswerInteger.removeTextChangedListener(holder.integerWatcher);
        holder.etAnswerInteger.addTextChangedListener(holder.integerWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                employeeSurveyInterface.changeValue(counter, s.toString());
            }
        });
        holder.etAnswer.setTag(holder);
        holder.etAnswer.requestFocus();
        holder.etAnswer.removeTextChangedListener(holder.answerWatcher);
        holder.etAnswer.addTextChangedListener(holder.answerWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                employeeSurveyInterface.changeValue(counter, s.toString());
            }
        });
        holder.spOption.setTag(holder);
        holder.spOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same options list the spinner was given, so position 0 is
                // the placeholder with id 0.
                int optionId = dataList.get(counter).getOptionsList().get(i).getOptionId();
                employeeSurveyInterface.changeValueSeekbar(counter,optionId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        holder.levelSeekBar.setTag(holder);
        holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i is used directly as the option index, matching the setMax(size - 1)
                // set earlier.
                int optionId = dataList.get(counter).getOptionsList().get(i).getOptionId();
                // Every branch applies the colour at index i to both track and thumb, so the bar's
                // colour follows the selected step.
                if (i == 0) {
                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                } else if (i == colorList.size() - 1) {
                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                } else if (i < colorList.size() / 2) {
                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                } else {
                    holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                }
                // Reports the option id for every progress change, including changes made in code
                // as well as by touch.
                employeeSurveyInterface.changeValueSeekbar(counter, optionId);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });
        return convertView;
    }

    private class ViewHolder
    {
        /**
         * Option type decides which container or field getView makes visible.
         */
        private LinearLayout lnCheckBox, lnOptionsBar, lnSeekBar, lnSpinner;
        private TextView tvQuestionNumber, tvQuestionTitle;
        private SeekBar levelSeekBar;
        private Spinner spOption;
        private EditText etAnswer, etAnswerInteger, etAnswerDecimal;
        /**
         * The watcher currently attached to each field is kept here so the next bind can remove it
         * before adding a new one.
         */
        private TextWatcher decimalWatcher, integerWatcher, answerWatcher;
    }
}
