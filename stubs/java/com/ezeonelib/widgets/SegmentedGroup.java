// Stand-in for com.ezeonelib.widgets.SegmentedGroup (the app maker's bundle, not served here).
package com.ezeonelib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** A row of radio buttons used as segments; the app only listens for the checked one. */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
