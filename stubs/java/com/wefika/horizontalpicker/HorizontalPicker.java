// Stand-in for com.wefika.horizontalpicker.HorizontalPicker (not served here).
package com.wefika.horizontalpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Shows the selected value, with sideItems neighbours on each side (the selected one then in
 * brackets). A tap on the left third
 * selects the previous value, on the right third the next one; only such a tap tells the
 * listener, not setSelectedItem.
 */
public class HorizontalPicker extends TextView {

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    private CharSequence[] mValues = new CharSequence[0];
    private int mSideItems = 1;
    private int mSelectedItem;
    private OnItemSelected mOnItemSelected;

    public HorizontalPicker(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setValues(CharSequence[] values) {
        mValues = values;
        showValues();
    }

    public void setSideItems(int sideItems) {
        mSideItems = sideItems;
        showValues();
    }

    public void setSelectedItem(int index) {
        mSelectedItem = index;
        showValues();
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        mOnItemSelected = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a released tap on the outer thirds moves the selection, and only by one step. The
        // library's picker also scrolls and flings when dragged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = mSelectedItem;
            if (event.getX() < getWidth() / 3f) {
                index--;
            } else if (event.getX() > getWidth() * 2 / 3f) {
                index++;
            }
            if (index != mSelectedItem && index >= 0 && index < mValues.length) {
                setSelectedItem(index);
                if (mOnItemSelected != null) {
                    mOnItemSelected.onItemSelected(index);
                }
            }
            performClick();
        }
        return true;
    }

    private void showValues() {
        StringBuilder text = new StringBuilder();
        int from = Math.max(0, mSelectedItem - mSideItems);
        int to = Math.min(mValues.length - 1, mSelectedItem + mSideItems);
        for (int i = from; i <= to; i++) {
            if (text.length() > 0) {
                text.append("   ");
            }
            text.append(i == mSelectedItem && to > from ? "[" + mValues[i] + "]" : mValues[i]);
        }
        setText(text);
    }
}
