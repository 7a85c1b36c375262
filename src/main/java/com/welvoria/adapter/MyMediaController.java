package com.welvoria.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * The play/pause bar of the videos inside lists and forms.
 */
public class MyMediaController extends MediaController {

    public MyMediaController(Context context) {
        super(context);
    }

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
