package com.welvoria.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that measures itself to the full height of all its rows, so it never scrolls on its
 * own.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NonScrollListView(Context context)
    {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs,
                             int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        /*
         * Measure with a very large AT_MOST height so every row is laid out
         * and the list takes its full content height instead of scrolling.
         */
        int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // The measured height is written into the layout params. getLayoutParams must therefore be
        // non-null when the view is measured.
        params.height = getMeasuredHeight();
    }
}
