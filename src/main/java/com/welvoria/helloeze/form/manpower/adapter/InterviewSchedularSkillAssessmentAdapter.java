/*
 * Binds each skill row of a manpower request to a list item and picks one of three layouts from
 * the user's access type and task status. An approver on a task with status 3 or lower gets an
 * editable row. A seek bar picks one of the assessment options, a text field and plus/minus
 * buttons set years of experience, and a checkbox toggles the skill; the buttons, the checkbox and
 * the seek bar report through WalkInSkillEvaluationInterface. A sender on a pending task gets the
 * assessment section hidden, and every other case gets a read-only display of the stored option
 * and experience. Fields shared across callbacks (onTouchFlag, clickedPosition, holder) link the
 * touch handlers, the seek bar listener and the listener registered with
 * NewInterviewSchedularActivity.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.SkillAssessmentMasterOptionDto;
import com.welvoria.helloeze.form.NewInterviewSchedularActivity;
import com.welvoria.helloeze.listener.AssessmentBarListener;
import com.welvoria.helloeze.listener.WalkInSkillEvaluationInterface;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InterviewSchedularSkillAssessmentAdapter extends ArrayAdapter<ManpowerRequestDto> {
    /**
     * Holder of the row most recently bound; changeDescription writes into it, so it is only
     * correct while getView is binding that row.
     */
    ViewHolder holder = null;
    Context context;
    private ArrayList<ManpowerRequestDto> dataList;
    private int screenWidth;
    /**
     * Set by each touch event on a seek bar and cleared by the next reported progress change or by
     * the experience buttons; only progress changes seen while it is true are reported.
     */
    private boolean onTouchFlag = false;
    /**
     * Set when the experience field is touched and cleared by the plus/minus buttons.
     */
    private boolean onEditTouch;
    private WalkInSkillEvaluationInterface walkInSkillEvaluationInterface;
    /**
     * Ordered assessment options; a seek bar progress value, a row's colour value and a colour
     * list index are all positions in this list.
     */
    private ArrayList<SkillAssessmentMasterOptionDto> optionsList;
    /**
     * Together these choose the branch taken in getView.
     */
    private int userAccessType, taskStatus;
    /**
     * Colours indexed like optionsList; changeDescription reads this field, while getView uses a
     * local list from the same call.
     */
    ArrayList<String> colorList = WelvoRiaCommonClass.getRandomColorList();
    /**
     * Row whose seek bar was last touched; the activity-level listener only updates the view when
     * the changed row matches it.
     */
    private int clickedPosition;


    /**
     * data is kept by reference, so getCount and getView see entries the caller adds or changes;
     * screenWidth is split among the option labels, and optionsList drives the seek bar range.
     */
    public InterviewSchedularSkillAssessmentAdapter(Context context, int layoutResourceId, ArrayList<ManpowerRequestDto> data, WalkInSkillEvaluationInterface walkInSkillEvaluationInterface, int userAccessType, int taskStatus,int screenWidth,ArrayList<SkillAssessmentMasterOptionDto> optionsList) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.dataList = data;
        this.taskStatus = taskStatus;
        this.userAccessType = userAccessType;
        this.walkInSkillEvaluationInterface = walkInSkillEvaluationInterface;
        this.screenWidth=screenWidth;
        this.optionsList=optionsList;
    }


    @Override
    public int getCount() {
        // Sized from the same list that was handed to the superclass.
        return this.dataList.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view already carries its holder as a tag, so view lookups only happen on
        // first inflation.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.interview_schedular_skill_tmpl, null);

            holder = new ViewHolder();

            holder.lnMain = (LinearLayout) view.findViewById(R.id.ln_main);
            holder.tvSkillTitle = (TextView) view.findViewById(R.id.tv_skill_title);
            holder.cbActive = (CheckBox) view.findViewById(R.id.cb_active);
            holder.lnExperienceDecrease = (LinearLayout) view.findViewById(R.id.ln_experience_decrease);
            holder.lnExperienceIncrease = (LinearLayout) view.findViewById(R.id.ln_experience_increase);
            holder.etExperience = (EditText) view.findViewById(R.id.et_experience);
            holder.levelSeekBar = (SeekBar) view.findViewById(R.id.level_seek_bar);
            holder.tvDescription = (TextView) view.findViewById(R.id.tv_description);

            holder.tvAltExperience = (TextView) view.findViewById(R.id.tv_alt_experience);
            holder.tvAltSelectedOption = (TextView) view.findViewById(R.id.tv_alt_selected_option);
            holder.tvAltYears = (TextView) view.findViewById(R.id.tv_alt_years);
            holder.lnExperience = (LinearLayout) view.findViewById(R.id.ln_experience);

            holder.lnSkillAssessment = (LinearLayout) view.findViewById(R.id.ln_skill_assessment);
            holder.lnAssessmentBar =(LinearLayout)view.findViewById(R.id.ln_assessment_bar);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // Shadows the colorList field for the rest of this method, including the listeners created
        // below.
        ArrayList<String> colorList = WelvoRiaCommonClass.getRandomColorList();
        final ManpowerRequestDto rowItem = this.dataList.get(position);
        // Listeners capture this view and read its tag, so they act on whatever row the view shows
        // when they fire.
        final View finalConvertView = view;
        holder.tvSkillTitle.setText(rowItem.getSkillName());
        // A sender on a pending task sees no assessment section at all.
        if (this.userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && this.taskStatus == HelloEzeConstant.STATUS_PENDING) {
            holder.lnSkillAssessment.setVisibility(View.GONE);
        } else {
            if (this.userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && this.taskStatus <= 3) {

                // The "#" pattern shows whole years, e.g. 2.6 becomes "3"; the check further down
                // replaces this with the exact value when it is above 0.
                holder.etExperience.setText(new DecimalFormat("#").format(rowItem.getExperience()));

                if (optionsList != null && !optionsList.isEmpty()) {
                    holder.lnAssessmentBar.setVisibility(View.VISIBLE);
                    // Progress runs from 0 to size - 1, one step per option, e.g. five options
                    // give 0 to 4.
                    holder.levelSeekBar.setMax(optionsList.size() - 1);
                    // Colour index 0 is used until a stored selection is found.
                    holder.levelSeekBar.getProgressDrawable().setColorFilter(
                            Color.parseColor(colorList.get(0)), PorterDuff.Mode.SRC_ATOP);
                    holder.levelSeekBar.getThumb().setColorFilter(
                            Color.parseColor(colorList.get(0)), PorterDuff.Mode.SRC_ATOP);
                    // The listener of an earlier bind is dropped first, so these moves report
                    // nothing; it is set again below.
                    holder.levelSeekBar.setOnSeekBarChangeListener(null);
                    // Resetting progress and description keeps a recycled view from showing the
                    // previous row's rating when this row has no matching option.
                    holder.levelSeekBar.setProgress(0);
                    holder.tvDescription.setText("");
                    // Move the seek bar to the option already selected for this skill
                    findData:
                    {
                        for (int i = 0; i < optionsList.size(); i++) {
                            if (optionsList.get(i).getOptionId() == rowItem.getSelectedOptionId()) {
                                holder.levelSeekBar.setProgress(i);
                                // Safe to call here because holder is this row's holder during the
                                // bind.
                                changeDescription(i);
                                // A rating restored from the model counts as not touched by the
                                // user.
                                rowItem.setTouched(false);
                                holder.levelSeekBar.getProgressDrawable().setColorFilter(
                                        Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                                holder.levelSeekBar.getThumb().setColorFilter(
                                        Color.parseColor(colorList.get(i)), PorterDuff.Mode.SRC_ATOP);
                                break findData;
                            }
                        }
                    }

                    // Registered again on every bind of this branch. The callback captures this
                    // row's view; id is the row whose rating changed, compared with clickedPosition,
                    // and the option shown is the one that row now holds (its colour index).
                    NewInterviewSchedularActivity.bindListener(new AssessmentBarListener() {
                        @Override
                        public void onChange(int id) {
                            if(clickedPosition == id) {
                                ViewHolder tag = (ViewHolder) finalConvertView.getTag();
                                // The row's colour value is used as an option index, picking both
                                // the option shown and its colour.
                                SkillAssessmentMasterOptionDto myObject =optionsList.get(dataList.get(id).getColor());
                                tag.tvDescription.setText(myObject.getDescription());

                                tag.tvAltSelectedOption.setText(myObject.getOptionTitle());
                                tag.tvAltSelectedOption.setTextColor(Color.parseColor(colorList.get(dataList.get(id).getColor())));
                                // Rebinds every visible row so they all reflect the new rating.
                                InterviewSchedularSkillAssessmentAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });


                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // Labels are rebuilt on each bind, so old ones are removed first to avoid
                        // duplicates.
                        holder.lnAssessmentBar.removeAllViews();
                        // Integer share of the width per label, e.g. a width of 1080 with 5
                        // options gives (1080 - 20) / 5 = 212.
                        int widthPerTextView = (screenWidth - 20) / optionsList.size();
                        for (int a = 0; a < optionsList.size(); a++) {

                            int lastItemPosition
                                        = optionsList.size() - 1;
                            final SkillAssessmentMasterOptionDto rowItemNow = optionsList.get(a);
                            LinearLayout lnAssessmentBar = (LinearLayout) layoutInflater.inflate(R.layout.interview_schedule_tmpl_list_item, null);
                            TextView tvOption = (TextView) lnAssessmentBar.findViewById(R.id.tv_option);
                            tvOption.setText(""+rowItemNow.getOptionTitle());
                            tvOption.requestLayout();
                            tvOption.getLayoutParams().width = widthPerTextView;
                            tvOption.setTextColor(Color.parseColor(colorList.get(a)));

                            // The first and last labels are start-aligned with small left padding
                            // so they sit near the bar's ends; middle labels are centred.
                            if (a == 0) {
                                tvOption.setGravity(Gravity.START);
                                tvOption.setPadding(5, 0, 0, 0);
                            } else if (a == lastItemPosition) {
                                tvOption.setGravity(Gravity.START);
                                tvOption.setPadding(8, 0, 0, 0);
                            } else {
                                tvOption.setGravity(Gravity.CENTER);
                                tvOption.setPadding(0, 0, 0, 0);
                            }
                            holder.lnAssessmentBar.addView(lnAssessmentBar);
                        }
                    } catch (Exception e) {
                        // A failure here is only printed; labels added before it stay in the bar.
                        e.printStackTrace();
                    }
                } else {
                    holder.lnAssessmentBar.setVisibility(View.GONE);
                }

                // Overrides the rounded text with the exact value, e.g. 2.5 rather than "2".
                if (rowItem.getExperience() > 0) {
                    holder.etExperience.setText(String.valueOf(rowItem.getExperience()));
                }
                // Only an active value of exactly 1 shows as checked.
                if (rowItem.getActive() == 1) {
                    holder.cbActive.setChecked(true);
                } else {
                    holder.cbActive.setChecked(false);
                }
                holder.cbActive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The interface owns the change to the active state; the box is set from
                        // getActive on the next bind.
                        walkInSkillEvaluationInterface.changeStatus(position);
                    }
                });

                holder.etExperience.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        onEditTouch = true;
                        // Returning false lets the EditText still handle the touch and take focus.
                        return false;
                    }
                });

                holder.etExperience.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Typed text is only committed when the field loses focus.
                        if (!hasFocus) {
                            try {
                                EditText txt = (EditText) v;
                                // Only a parsed value below 55 is stored. An empty value, or one
                                // of 55 or more, resets the text to "0" without touching the
                                // model. Non-numeric text throws NumberFormatException, which is
                                // caught, and the text is reset to the stored value.
                                if (txt.getText().toString().length() != 0 && Float.parseFloat(txt.getText().toString()) < 55) {
                                    // Written straight into the model, unlike the buttons, which
                                    // go through the interface.
                                    dataList.get(position).setExperience(Float.valueOf(txt.getText().toString()));
                                } else {
                                    txt.setText("0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((EditText) v).setText(String.valueOf(dataList.get(position).getExperience()));
                            }
                        }
                    }
                });
                holder.lnExperienceDecrease.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            ManpowerRequestDto rowItem = dataList.get(position);
                            // Clearing onTouchFlag keeps a later programmatic progress change from
                            // being reported as a user move.
                            onEditTouch = false;
                            onTouchFlag = false;
                            // Values of 0.1 or less are left alone; otherwise one year is removed
                            // and clamped at 0, e.g. 0.5 becomes 0 and 3 becomes 2.
                            if (rowItem.getExperience() > 0.1) {
                                Float value = Math.max(0f, rowItem.getExperience() - 1.0f);
                                walkInSkillEvaluationInterface.changeValue(position, value);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                holder.lnExperienceIncrease.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            onEditTouch = false;
                            onTouchFlag = false;
                            // Adds one year to the stored value, e.g. 2.5 becomes 3.5, and lets
                            // the interface apply it.
                            Float value = dataList.get(position).getExperience() + 1.0f;
                            walkInSkillEvaluationInterface.changeValue(position, value);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                holder.levelSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Each touch event, including each move during a drag, re-arms the flag
                        // and records the row; returning false lets the seek bar still handle the
                        // gesture.
                        onTouchFlag = true;
                        clickedPosition = position;
                        return false;
                    }
                });

                holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        ViewHolder tag = (ViewHolder) finalConvertView.getTag();
                        // Progress set during binding arrives with the flag false and is ignored;
                        // a user move is handled once and the flag is cleared.
                        if (onTouchFlag) {
                            onTouchFlag = false;
                            // Marks the rating as changed by the user, the reverse of the restore
                            // during binding.
                            rowItem.setTouched(true);
                            tag.levelSeekBar.getProgressDrawable().setColorFilter(
                                    Color.parseColor(colorList.get(progress)), PorterDuff.Mode.SRC_ATOP);
                            tag.levelSeekBar.getThumb().setColorFilter(
                                    Color.parseColor(colorList.get(progress)), PorterDuff.Mode.SRC_ATOP);
                            // The interface gets the row, the new option index and the bar, and
                            // updates the model from them.
                            walkInSkillEvaluationInterface.changeDescription(position, progress, seekBar);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            } else if (this.userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER) {
                // A receiver gets a read-only row: the editing controls are hidden and the stored
                // option, its description and the experience appear in the alternate text views.
                holder.lnSkillAssessment.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.lnMain.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.levelSeekBar.setVisibility(View.GONE);
                holder.lnAssessmentBar.setVisibility(View.GONE);
                holder.lnExperience.setVisibility(View.GONE);
                holder.tvAltSelectedOption.setVisibility(View.VISIBLE);
                holder.tvAltExperience.setVisibility(View.VISIBLE);
                holder.tvAltYears.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(rowItem.getSelectedOptionDescription());
                holder.tvAltSelectedOption.setText(rowItem.getSelectedOptionName());
                holder.tvAltExperience.setText(String.valueOf(rowItem.getExperience()));
                if (rowItem.getExperience() > 0) {
                    holder.etExperience.setText(String.valueOf(rowItem.getExperience()));
                }
                // The box only displays the stored state; it cannot be clicked or focused.
                holder.cbActive.setClickable(false);
                if (rowItem.getActive() == 1) {
                    holder.cbActive.setChecked(true);
                    holder.cbActive.setClickable(false);
                    holder.cbActive.setFocusable(false);
                } else {
                    holder.cbActive.setChecked(false);
                    holder.cbActive.setFocusable(false);
                    holder.cbActive.setClickable(false);

                }
            } else {
                // Same read-only display for any other access type, and for an approver whose task
                // status is above 3.
                holder.lnSkillAssessment.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.lnMain.setBackgroundColor(context.getResources().getColor(R.color.reciever));
                holder.levelSeekBar.setVisibility(View.GONE);
                holder.lnAssessmentBar.setVisibility(View.GONE);
                holder.lnExperience.setVisibility(View.GONE);
                holder.tvAltSelectedOption.setVisibility(View.VISIBLE);
                holder.tvAltExperience.setVisibility(View.VISIBLE);
                holder.tvAltYears.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(rowItem.getSelectedOptionDescription());
                holder.tvAltSelectedOption.setText(rowItem.getSelectedOptionName());
                holder.tvAltExperience.setText(String.valueOf(rowItem.getExperience()));
                if (rowItem.getExperience() > 0) {
                    holder.etExperience.setText(String.valueOf(rowItem.getExperience()));
                }
                holder.cbActive.setClickable(false);
                if (rowItem.getActive() == 1) {
                    holder.cbActive.setChecked(true);
                    holder.cbActive.setClickable(false);
                    holder.cbActive.setFocusable(false);
                } else {
                    holder.cbActive.setChecked(false);
                    holder.cbActive.setFocusable(false);
                    holder.cbActive.setClickable(false);

                }
            }
        }
        return view;
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list order changes.
        return position;
    }

    /**
     * position here is an option index, not a row index; it writes to the holder field and reads
     * the colorList field, and any exception, such as an index out of range, is printed.
     */
    private void changeDescription(int position) {
        try {
            SkillAssessmentMasterOptionDto myObject = optionsList.get(position);
            holder.tvDescription.setText(myObject.getDescription());

            holder.tvAltSelectedOption.setText(myObject.getOptionTitle());
            holder.tvAltSelectedOption.setTextColor(Color.parseColor(colorList.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the child views of one inflated row so getView looks them up only once.
     */
    private class ViewHolder {
        private TextView tvSkillTitle, tvDescription;
        private CheckBox cbActive;
        private LinearLayout lnExperienceDecrease, lnExperienceIncrease,lnMain;
        private EditText etExperience;
        private TextView tvAltExperience, tvAltSelectedOption, tvAltYears;
        private LinearLayout lnExperience,lnSkillAssessment,lnAssessmentBar;
        private SeekBar levelSeekBar;
    }
}
