// Stand-in for com.lvrenyang.io.BTPrinting (a Bluetooth ESC/POS printer SDK, not served here).
package com.lvrenyang.io;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Connection to a Bluetooth printer. No printer can be had here, so Open always fails: it
 * returns false and tells the callback OnOpenFailed (on the main thread).
 */
public class BTPrinting {

    private IOCallBack mCallBack;

    public void SetCallBack(IOCallBack callBack) {
        mCallBack = callBack;
    }

    public boolean Open(String address, Context context) {
        if (mCallBack != null) {
            final IOCallBack callBack = mCallBack;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.OnOpenFailed();
                }
            });
        }
        return false;
    }

    /** Nothing is ever open, so there is nothing to close. */
    public void Close() {
    }
}
