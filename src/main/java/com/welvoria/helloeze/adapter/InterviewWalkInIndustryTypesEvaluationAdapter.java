/*
 * Binds each industry-type item to a row with its name, an editable experience field and step-down
 * and step-up buttons, capping experience at maxExperience unless that cap is 0. Typed values are
 * written straight into the dataList item when the field loses focus. A text watcher rejects
 * over-cap text by clearing focus, showing a toast and rebinding every row. The buttons never
 * change the item themselves: they work out a new value and hand it, with the row position, to
 * WalkInindustryEvaluationInterface.changeValue, so a row shows the new value only once the item
 * has been updated and the list redrawn.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.listener.WalkInindustryEvaluationInterface;
import com.welvoria.utils.DecimalDigitsInputFilter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InterviewWalkInIndustryTypesEvaluationAdapter extends ArrayAdapter<InterviewWalkInIndustryTypesDto> {
    Context context;
    ViewHolder holder = null;
    /**
     * The same list passed to the ArrayAdapter constructor, so getItem and getItemAtPosition read
     * the same items, and edits made in the focus listener land in the caller's list objects.
     */
    private ArrayList<InterviewWalkInIndustryTypesDto> dataList;
    /**
     * Upper bound for every row's experience; 0 means no cap, and each check below tests for 0
     * before comparing against it.
     */
    private double maxExperience;
    /**
     * Receives the values computed by the two buttons; the adapter never stores those values in
     * the items itself.
     */
    private WalkInindustryEvaluationInterface walkInindustryEvaluationInterface;
    private boolean onTouchFlag;

    public InterviewWalkInIndustryTypesEvaluationAdapter(Context c, int layoutId, ArrayList<InterviewWalkInIndustryTypesDto> dataList, double maxExperience, WalkInindustryEvaluationInterface walkInindustryEvaluationInterface) {
        super(c, layoutId, dataList);
        this.context = c;
        this.dataList = dataList;
        this.maxExperience = maxExperience;
        this.walkInindustryEvaluationInterface = walkInindustryEvaluationInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InterviewWalkInIndustryTypesDto getItem(int position) {
        return super.getItem(position);
    }

    public InterviewWalkInIndustryTypesDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item if the list is reordered or an
        // item is inserted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A local holder, so each listener below captures the views of this row rather than the
        // adapter's holder field.
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.interview_walk_in_inusrtry_types_evaliuation_tmpl, null);
            holder = new ViewHolder();
            holder.tvIndustryTypeTitle = (TextView) convertView.findViewById(R.id.tv_industry_type_title);
            holder.lnExperienceDecrease = (LinearLayout) convertView.findViewById(R.id.ln_experience_decrease);
            holder.lnExperienceIncrease = (LinearLayout) convertView.findViewById(R.id.ln_experience_increase);
            holder.etExperience = (EditText) convertView.findViewById(R.id.et_industry_experience);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InterviewWalkInIndustryTypesDto item = dataList.get(position);

        holder.tvIndustryTypeTitle.setText(item.getIndustryName());

        // "#.#" drops a trailing zero and keeps at most one fraction digit, e.g. 3.0 shows as "3"
        // and 2.5 as "2.5".
        DecimalFormat decim = new DecimalFormat("#.#");
        holder.etExperience.setText(decim.format(item.getExperience()));

        holder.etExperience.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 1)});

        holder.etExperience.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchFlag = true;
                return false;
            }
        });

        holder.etExperience.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Typed text is copied into the item only when the field loses focus. Parse
                // failures, such as a lone ".", land in the catch and leave the item unchanged.
                try {
                    EditText temp = (EditText) v;

                    if (hasFocus) {
                        v.getId();

                        (temp).setSelection((temp).getText().length()); // Set cursor always in last position
                    } else {

                        // With a cap, parsed text is stored only if it is within the cap, e.g. cap
                        // 5 keeps "4.5" but drops "6", and the item keeps its old value; without a
                        // cap any non-empty text is stored.
                        if (temp.getText().toString().length() != 0 && maxExperience != 0) {
                            if (Double.parseDouble(temp.getText().toString()) <= maxExperience) {
                                dataList.get(position).setExperience(Float.valueOf(temp.getText().toString()));
                            }
                        } else if (temp.getText().toString().length() != 0) {
                            dataList.get(position).setExperience(Float.valueOf(temp.getText().toString()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A recycled row still carries the watcher from its previous binding, so that watcher is
        // removed before one capturing this position is added; otherwise each rebind would stack
        // another watcher.
        if (holder.experienceWatcher != null) {
            holder.etExperience.removeTextChangedListener(holder.experienceWatcher);
        }
        holder.experienceWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // With a cap, over-cap text clears focus, which runs the focus listener that
                // refuses to store it. notifyDataSetChanged then rebinds the rows so the field
                // falls back to the item's stored value.
                if (maxExperience != 0) {
                    if (exceedsMaxExperience(s.toString())) {
                        holder.etExperience.clearFocus();
                        Toast.makeText(context, "Industry Experience should not exceed total Experience", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }
                } else {
                    // Without a cap there is no limit to enforce, so any error mark on the field
                    // is cleared.
                    holder.etExperience.setError(null);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        holder.etExperience.addTextChangedListener(holder.experienceWatcher);

        holder.lnExperienceDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The increase button disables itself once the cap is reached, so stepping
                    // down turns it back on.
                    holder.lnExperienceIncrease.setEnabled(true);
                    InterviewWalkInIndustryTypesDto obj = dataList.get(position);
                    onTouchFlag = false;
                    // Values of 0.1 or less do not step down. Anything above loses a whole year,
                    // not below zero, e.g. 3.5 becomes 2.5. The new value goes to the listener, and
                    // this adapter does not write it to the item.
                    if (obj.getExperience() > 0.1) {
                        Float currentValue = obj.getExperience();
                        currentValue = Math.max(0f, currentValue - 1);
                        walkInindustryEvaluationInterface.changeValue(position, currentValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        holder.lnExperienceIncrease.setTag(holder);
        holder.lnExperienceIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onTouchFlag = false;
                    InterviewWalkInIndustryTypesDto obj = dataList.get(position);
                    holder.lnExperienceIncrease.setEnabled(true);

                    // Split decimal value so that it can be compared
                    String maxExperienceString = String.valueOf(maxExperience);
                    String[] maxExperienceArray = maxExperienceString.split("\\.");
                    // String.valueOf yields whole and fraction digits, e.g. cap 5.5 becomes "5.5",
                    // giving 5 and 5, and the fraction below becomes 0.5; a cap of 0 gives "0.0",
                    // so 0 and 0.
                    int[] maxExperienceIntArray = {Integer.parseInt(maxExperienceArray[0]), Integer.parseInt(maxExperienceArray[1])};
                    float maxExperienceFraction = (float) (maxExperienceIntArray[1] / 10.0);

                    Float currentValue = null;

                    // With a cap, only values below it can step up; at or above it the button is
                    // disabled until a step down enables it again.
                    if (maxExperience != 0) {

                        if (obj.getExperience() < maxExperience) {
                            holder.lnExperienceIncrease.setEnabled(true);

                            currentValue = obj.getExperience();

                            // Split decimal value so that it can be compared
                            String currentValueStr = String.valueOf(currentValue);
                            String[] currentValueArray = currentValueStr.split("\\.");
                            // The current float is split the same way, e.g. 3.0 gives 3 and 0, so
                            // its whole part can be compared with the cap's whole part.
                            int[] currentValueIntArray = {Integer.parseInt(currentValueArray[0]), Integer.parseInt(currentValueArray[1])};

                            // A value equal to the cap's whole part gains only the cap's fraction,
                            // e.g. cap 5.5 moves 5.0 to 5.5. A value whose whole part is below the
                            // cap's gains 1 up to the cap, e.g. 3.0 becomes 4.0. Otherwise the value keeps its
                            // current amount.
                            if (currentValue == maxExperienceIntArray[0]) {
                                currentValue = obj.getExperience() + maxExperienceFraction;
                            } else if (maxExperienceIntArray[0] > currentValueIntArray[0]) {
                                currentValue = Math.min(obj.getExperience() + 1, (float) maxExperience);
                            }
                            if (!currentValue.equals(maxExperience)) {
                                walkInindustryEvaluationInterface.changeValue(position, currentValue);
                            }
                        } else {
                            // Reached when the stored value already equals or exceeds the cap, so
                            // further clicks on this disabled button have no effect.
                            holder.lnExperienceIncrease.setEnabled(false);
                        }
                    } else {
                        // Without a cap every click adds a whole year, e.g. 2.5 goes to 3.5.
                        currentValue = obj.getExperience();
                        currentValue = currentValue + 1;
                        walkInindustryEvaluationInterface.changeValue(position, currentValue);
                    }
                } catch (Exception e) {
                    // Parse and indexing failures anywhere in the click are printed, and the click
                    // then passes nothing to the listener.
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Empty text and text that does not parse, such as ".", count as within the cap; with cap 5,
     * "5.5" exceeds it but "5" does not.
     */
    private boolean exceedsMaxExperience(String text) {
        try {
            return !text.equals("") && Double.parseDouble(text) > maxExperience;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Caches a row's views and its current watcher, so a recycled row can drop the watcher it was
     * given at its last binding.
     */
    private class ViewHolder {
        private TextView tvIndustryTypeTitle;
        private LinearLayout lnExperienceDecrease, lnExperienceIncrease;
        private EditText etExperience;
        private TextWatcher experienceWatcher;
    }
}
