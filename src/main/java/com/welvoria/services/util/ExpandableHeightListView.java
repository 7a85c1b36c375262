package com.welvoria.services.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same list as {@link com.welvoria.adapter.ExpandableHeightListView}, under the name that the
 * messaging, survey and profile screens use.
 */
public class ExpandableHeightListView extends com.welvoria.adapter.ExpandableHeightListView {

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
