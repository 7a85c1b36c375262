/*
 * Binds each ManpowerRequestDto in the list to a row with the skill name, description, an active
 * checkbox, an editable experience value with minus and plus controls, and a five-level seek bar.
 * Typed experience is written into the list item when the field loses focus. Checkbox clicks,
 * minus and plus steps and seek-bar drags are only reported, with the row position, to the
 * WalkInSkillEvaluationInterface listener. A nonzero maxExperience caps experience: typing past it
 * shows a toast and resets the row, and the plus step stops at it. The two touch flags are fields
 * of the adapter, shared by every row rather than kept per row.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.listener.WalkInSkillEvaluationInterface;
import com.welvoria.utils.DecimalDigitsInputFilter;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InterviewWalkInSkillEvaluationAdapter extends ArrayAdapter<ManpowerRequestDto> {
    Context context;
    private ArrayList<ManpowerRequestDto> dataList;
    ViewHolder holder = null;
    /**
     * Upper bound for any skill's experience; 0 means no cap, which turns off the toast check and
     * lets the plus step grow without limit.
     */
    private double maxExperience;
    private int taskStatus;
    private  Toast toast  = null;
    boolean isShowing = false;
    /**
     * Adapter-wide, not per row. onSeekBarTouchFlag is armed by touches on a seek bar and consumed
     * by the next progress change; onTouchFlag is set by touching an experience field and cleared
     * by the minus and plus clicks.
     */
    private boolean onTouchFlag,onSeekBarTouchFlag;
    private WalkInSkillEvaluationInterface walkInSkillEvaluationInterface;
    /**
     * The same list goes to ArrayAdapter, so super.getItem and the overrides read one list; max is
     * the experience cap kept in maxExperience.
     */
    public InterviewWalkInSkillEvaluationAdapter(Context context, int resource,
                                                 ArrayList<ManpowerRequestDto> dataList,double max, WalkInSkillEvaluationInterface walkInSkillEvaluationInterface) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.walkInSkillEvaluationInterface = walkInSkillEvaluationInterface;
        this.maxExperience = max;
    }


    @Override
    public int getCount() {
        // Reads the stored list directly, so an empty list yields no rows.
        return dataList.size();
    }

    @Override
    public ManpowerRequestDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads the list without a bounds check, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public ManpowerRequestDto getItemAtPosition(int position){
        return  dataList.get(position);
    }
    /**
     * Binds one row. Listeners are set anew on every bind and capture this position, so a recycled
     * row reports the position it now shows, not the one it was inflated for.
     */
    @NonNull
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        final ViewHolder holder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false gives the row layout params from the list without
            // attaching it; the ListView attaches the returned view itself.
            rowView = inflater.inflate(
                    R.layout.interview_walk_in_skill_evaliuation_tmpl,
                    parent, false);
            holder = new ViewHolder();
            holder.lnMain = (LinearLayout) rowView
                    .findViewById(R.id.ln_main);
            holder.tvSkillTitle = (TextView) rowView
                    .findViewById(R.id.tv_skill_title);

            holder.cbActive = (CheckBox) rowView
                    .findViewById(R.id.cb_active);

            holder.lnExperienceDecrease = (LinearLayout)rowView.findViewById(R.id.ln_experience_decrease);
            holder.lnExperienceIncrease = (LinearLayout)rowView.findViewById(R.id.ln_experience_increase);
            holder.etExperience = (EditText)rowView.findViewById(R.id.et_experience);
            holder.levelSeekBar =(SeekBar) rowView.findViewById(R.id.level_seek_bar);

            holder.tvDescription = (TextView)rowView.findViewById(R.id.tv_description);
            holder.tvLearner = (TextView)rowView.findViewById(R.id.tv_learner);
            holder.tvBeginner = (TextView)rowView.findViewById(R.id.tv_beginner);
            holder.tvFamiliar = (TextView)rowView.findViewById(R.id.tv_familiar);
            holder.tvIndependent = (TextView)rowView.findViewById(R.id.tv_independent);
            holder.tvExpert = (TextView)rowView.findViewById(R.id.tv_expert);

            // The holder is stored on the view so recycled rows skip the findViewById lookups
            // above.
            rowView.setTag(holder);



        } else {
            holder = (ViewHolder) rowView.getTag();
        }



        // Alternating stripes: even positions are white and odd ones light blue, so position 0 is
        // white and 1 is blue.
        if (position % 2 == 0) {
            holder.lnMain.setBackgroundColor(Color
                    .parseColor("#FFFFFF"));
        } else {
            holder.lnMain.setBackgroundColor(Color
                    .parseColor("#B6E9FF"));
        }

        final ManpowerRequestDto dataArray = dataList.get(position);

        holder.tvSkillTitle.setText(dataArray.getSkillName());


        // At most one decimal and no trailing zero: 3.0 shows as 3 and 4.5 as 4.5. A watcher from
        // the previous binding of a recycled row is still attached here, so its cap check also
        // runs on this text.
        holder.etExperience.setText(new DecimalFormat("#.#").format(dataArray.getExperience()));
        holder.etExperience.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2, 1)});
        // Entries 0 to 4 colour the five level labels in order; the seek bar below uses the entry
        // at the level index, so a level and its label share a colour.
        ArrayList<String> colorList =WelvoRiaCommonClass.getRandomColorList();
        holder.tvLearner.setTextColor(Color.parseColor(colorList.get(0)));
        holder.tvBeginner.setTextColor(Color.parseColor(colorList.get(1)));
        holder.tvFamiliar.setTextColor(Color.parseColor(colorList.get(2)));
        holder.tvIndependent.setTextColor(Color.parseColor(colorList.get(3)));
        holder.tvExpert.setTextColor(Color.parseColor(colorList.get(4)));

        // Returning false lets the EditText handle the touch as usual, placing the cursor and
        // opening the keyboard.
        holder.etExperience.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchFlag = true;
                holder.etExperience.requestFocus();
                return false;
            }
        });

        holder.tvDescription.setText(dataArray.getDescription());

        // Only the value 1 counts as active; 0 or any other value leaves the box unchecked.
        if(dataArray.getActive()==1)
        {
            holder.cbActive.setChecked(true);
        }

        else
        {
            holder.cbActive.setChecked(false);
        }


        // The adapter writes nothing to the item here and passes only the position; the box's
        // checked state comes back from getActive on the next bind.
        holder.cbActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walkInSkillEvaluationInterface.changeStatus(position);
            }
        });


        // A negative value means no level, and nothing is reset then, so a recycled row keeps the
        // bar progress and tint from its earlier binding. Otherwise the value serves as both
        // progress and colour index, so it must be below the colour list size.
        if(dataArray.getColor() >=0)
        {
            holder.levelSeekBar.setProgress(dataArray.getColor());
            // SRC_ATOP tints only the drawable's opaque pixels, keeping the bar and thumb shapes.
            holder.levelSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(colorList.get(dataArray.getColor())), PorterDuff.Mode.SRC_ATOP);
            holder.levelSeekBar.getThumb().setColorFilter(Color.parseColor(colorList.get(dataArray.getColor())), PorterDuff.Mode.SRC_ATOP);

        }
        // On gaining focus the cursor moves to the end; on losing it the current text is stored.
        // With a cap set, text above the cap is not stored. Text that doesn't parse, such as ".",
        // is caught below.
        holder.etExperience.
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                try {
                    EditText editText = (EditText)view;
                    if (b) {
                        EditText textEditView = (EditText) view;
                        textEditView.setSelection(textEditView.getText().length());
                    } else {
                        EditText textEditView = (EditText) view;

                        if(textEditView.getText().toString().length() !=0 && maxExperience !=0)
                        {
                            if(Double.parseDouble(textEditView.getText().toString())<= maxExperience)
                            {
                                // Written to the item only; the listener is not told and the list
                                // is not refreshed.
                                dataList.get(position).setExperience(Float.valueOf(textEditView.getText().toString()));

                            }

                        }

                        else if(textEditView.getText().toString().length() !=0)
                        {

                            dataList.get(position).setExperience(Float.valueOf(textEditView.getText().toString()));

                        }
                    }
                }

                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });



        // A recycled row still holds the watcher from its last binding. Removing it keeps one
        // watcher per field; otherwise each rebind would add another and repeat the toast.
        if (holder.experienceWatcher != null) {
            holder.etExperience.removeTextChangedListener(holder.experienceWatcher);
        }
        holder.experienceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ShowToast")
            @Override
            public void afterTextChanged(Editable s) {

                try {


                    // With no cap there is nothing to check, and any error shown on the field is
                    // cleared.
                    if (maxExperience != 0) {

                        if (!s.toString().equals("")) {
                            if (Double.parseDouble(s.toString()) > maxExperience) {
                                // Clearing focus runs the focus listener, which skips storing the
                                // too-high value, and notifyDataSetChanged rebinds rows from the
                                // list. With a cap of 5, a stored 3 and a typed 7, the toast shows
                                // and the field returns to 3. That setText passes the check, so
                                // the watcher does not loop.
                                holder.etExperience.clearFocus();
                                Toast.makeText(context, "Skill Experience should not exceed total Experience", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();

                            }
                        }
                    } else {

                        holder.etExperience.setError(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        holder.etExperience.addTextChangedListener(holder.experienceWatcher);



        holder.lnExperienceDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // Stepping down moves away from the cap, so the plus control is enabled again
                    // after being disabled at the cap.
                    holder.lnExperienceIncrease.setEnabled(true);
                    final  ManpowerRequestDto selectedRequestData = dataList.get(position);
                    onTouchFlag = false;

                // Steps down by a whole year, not below zero, e.g. 3.5 to 2.5. The value is passed
                // to changeValue, not stored here.
                if(selectedRequestData.getExperience() >0.1){
                    // Values of 0.1 or less are ignored, and 0.6 becomes 0 because of the max with
                    // zero.
                    Float f = Math.max(0f, selectedRequestData.getExperience() - 1);
                    walkInSkillEvaluationInterface.changeValue(position, f);
                }


                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        holder.lnExperienceIncrease.setTag(holder);
        holder.lnExperienceIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    onTouchFlag =false;
                    final  ManpowerRequestDto selectedRequestData = dataList.get(position);

                    holder.lnExperienceIncrease.setEnabled(true);

                    // Whole and fractional parts of the maximum experience
                    String s = String.valueOf(maxExperience);
                    String[] splitValues = s.split("\\.");

                  int[] convertintValues = {Integer.parseInt(splitValues[0]), Integer.parseInt(splitValues[1])};


                    // The fractional digit as a value: a cap of 7.5 splits into 7 and 5, giving
                    // 0.5, and a cap of 7.0 gives 0.
                    float floatStatusValue = (float) (convertintValues[1] / 10.0);


                    if(maxExperience !=0)
                    {


                        // At or above the cap the plus control is disabled instead of stepping.
                        if(selectedRequestData.getExperience() < maxExperience){

                            holder.lnExperienceIncrease.setEnabled(true);

                             Float f1 = selectedRequestData.getExperience();


                             String s1 =  String.valueOf(f1);
                            String[] splitValues1 = s1.split("\\.");

                            // Only the whole part of the current value is compared below.
                            int[] convertintValues1 = {Integer.parseInt(splitValues1[0]), Integer.parseInt(splitValues1[1])};


                            // If the current value equals the cap's whole part, add the cap's
                            // fraction: cap 7.5 and current 7.0 give 7.5. Otherwise, while the
                            // cap's whole part is higher, add 1 up to the cap: current 5.5 gives
                            // 6.5, and current 6.8 gives 7.5. Any other value below the cap stays
                            // as it is.
                            if(f1 == convertintValues[0])
                            {
                                f1 = selectedRequestData.getExperience() + floatStatusValue;
                            }

                            else if(convertintValues[0]> convertintValues1[0])
                            {
                                f1 = Math.min(selectedRequestData.getExperience() + 1, (float) maxExperience);
                            }





                           if(!f1.equals(maxExperience)){
                               walkInSkillEvaluationInterface.changeValue(position, f1);

                           }

                        }

                        else{
                            // Stays disabled until a minus click enables it again.
                            holder.lnExperienceIncrease.setEnabled(false);
                        }

                    }

                    else{
                       // With no cap the step is a plain +1, so 3.5 becomes 4.5.
                       Float f1 = selectedRequestData.getExperience()+1;
                        walkInSkillEvaluationInterface.changeValue(position, f1);
                    }




                }
                catch (Exception ex){
                    // Parse failures land here too, and the click then changes nothing.
                    ex.printStackTrace();
                }
            }
        });



        //Set On Touch Listener
        holder.levelSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Armed for down, move and up, and cleared only on cancel. It runs before the
                // SeekBar handles the same event, so each move that changes the progress gets
                // reported. Returning false keeps normal dragging.
                onSeekBarTouchFlag = event.getActionMasked() != MotionEvent.ACTION_CANCEL;
                return false;
            }
        });


        holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBarlocal, int progress, boolean fromUser) {
                // The flag is cleared on use and when the touch ends, so setProgress during
                // binding never reaches changeDescription.
                if(onSeekBarTouchFlag){
                    onSeekBarTouchFlag=false;
                    walkInSkillEvaluationInterface.changeDescription(position, progress, seekBarlocal);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clears the flag when the drag ends, so a later setProgress on rebind is not
                // reported.
                onSeekBarTouchFlag = false;
            }
        });



        return rowView;
    }



    /**
     * Row ids are positions, so an id does not stay with an item once items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches a row's views and the watcher currently attached to its experience field, so
     * rebinding can detach that watcher.
     */
    private class ViewHolder {
        private LinearLayout lnMain,lnExperienceIncrease,lnExperienceDecrease;

        private TextView tvSkillTitle, tvDescription,tvLearner,tvBeginner,
                tvFamiliar ,tvIndependent,tvExpert;



        private EditText etExperience;
        /**
         * The watcher added by the last bind; null until the row is first bound.
         */
        private TextWatcher experienceWatcher;
        private SeekBar levelSeekBar;

        private CheckBox cbActive;
    }

    private void showAToast(String st) {
    }
}
