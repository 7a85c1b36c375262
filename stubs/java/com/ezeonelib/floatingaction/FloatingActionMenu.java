// Stand-in for com.ezeonelib.floatingaction.FloatingActionMenu (the app maker's bundle, not served
// here).
package com.ezeonelib.floatingaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A menu button that opens and closes the buttons placed inside it: tapping the menu icon shows
 * or hides them; with closed-on-touch-outside, a tap on the open menu's own area closes it.
 */
public class FloatingActionMenu extends LinearLayout {

    private final FloatingActionButton mMenuButton;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened) {
                    close(true);
                } else {
                    open();
                }
            }
        });
        addView(mMenuButton);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu button goes last, below the buttons the layout put inside the menu.
        removeView(mMenuButton);
        addView(mMenuButton);
        showItems(false);
    }

    public ImageView getMenuIconView() {
        return mMenuButton;
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    /** Hides the menu's buttons; there is no animation, so animate changes nothing. */
    public void close(boolean animate) {
        mOpened = false;
        showItems(false);
    }

    private void open() {
        mOpened = true;
        showItems(true);
    }

    private void showItems(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
