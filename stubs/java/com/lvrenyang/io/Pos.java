// Stand-in for com.lvrenyang.io.Pos (a Bluetooth ESC/POS printer SDK, not served here).
package com.lvrenyang.io;

import android.graphics.Bitmap;

/**
 * ESC/POS commands sent over a BTPrinting connection. Since that connection never opens here
 * (no printer exists), the commands have nowhere to go and do nothing.
 */
public class Pos {

    private BTPrinting mIO;

    public void Set(BTPrinting io) {
        mIO = io;
    }

    public void POS_PrintPicture(Bitmap picture, int width, int binaryAlgorithm, int compress) {
    }

    public void POS_CutPaper() {
    }
}
