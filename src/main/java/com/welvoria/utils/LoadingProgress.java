package com.welvoria.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning progress dialog shown with a message while a request runs.
 */
public class LoadingProgress extends ProgressDialog {

    public LoadingProgress(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
    }
}
