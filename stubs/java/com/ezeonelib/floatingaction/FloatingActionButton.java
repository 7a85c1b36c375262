// Stand-in for com.ezeonelib.floatingaction.FloatingActionButton (the app maker's bundle, not
// served here).
package com.ezeonelib.floatingaction;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A round button in one colour, another colour while pressed; size 0 is normal, 1 is mini. */
public class FloatingActionButton extends ImageButton {

    private int mColorNormal = 0xFFDA4336;
    private int mColorPressed = 0xFFE75043;

    public FloatingActionButton(Context context) {
        super(context);
        updateBackground();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    public void setButtonSize(int size) {
        int px = Math.round((size == 1 ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMinimumWidth(px);
        setMinimumHeight(px);
        requestLayout();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(mColorPressed));
        background.addState(new int[]{}, circle(mColorNormal));
        setBackground(background);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }
}
