package com.welvoria.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * A radio group that lays its buttons out in rows of at most maxInRow buttons; one button of the
 * whole group is checked at a time. The listener hears of the buttons the user checks.
 */
public class MultiLineRadioGroup extends LinearLayout {

    /** Told of the button the user has just checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ViewGroup parent, RadioButton radioButton);
    }

    private int maxInRow = Integer.MAX_VALUE;
    private final ArrayList<RadioButton> buttons = new ArrayList<>();
    private LinearLayout currentRow;
    private OnCheckedChangeListener onCheckedChangeListener;

    public MultiLineRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxInRow(int maxInRow) {
        this.maxInRow = maxInRow;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void addButtons(RadioButton radioButton) {
        if (currentRow == null || currentRow.getChildCount() >= maxInRow) {
            currentRow = new LinearLayout(getContext());
            currentRow.setOrientation(HORIZONTAL);
            addView(currentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        currentRow.addView(radioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttons.add(radioButton);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton clicked = (RadioButton) v;
                check(clicked);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(MultiLineRadioGroup.this, clicked);
                }
            }
        });
    }

    public void removeAllButtons() {
        removeAllViews();
        buttons.clear();
        currentRow = null;
    }

    /**
     * Checks the first button whose text is this text, without telling the listener.
     */
    public void setDefaultButton(String text) {
        for (RadioButton button : buttons) {
            if (button.getText().toString().equals(text)) {
                check(button);
                return;
            }
        }
    }

    private void check(RadioButton checked) {
        for (RadioButton button : buttons) {
            button.setChecked(button == checked);
        }
    }
}
