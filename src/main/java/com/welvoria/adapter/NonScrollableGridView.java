package com.welvoria.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that always takes the full height of its rows and never scrolls on its own: an
 * {@link ExpandableHeightGridView} that starts expanded.
 */
public class NonScrollableGridView extends ExpandableHeightGridView {

    public NonScrollableGridView(Context context) {
        super(context);
        setExpanded(true);
    }

    public NonScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpanded(true);
    }

    public NonScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setExpanded(true);
    }
}
