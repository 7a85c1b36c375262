// Stand-in for com.lvrenyang.io.IOCallBack (a Bluetooth ESC/POS printer SDK, not served here).
package com.lvrenyang.io;

/** Told whether the printer connection opened, failed to open, or closed. */
public interface IOCallBack {

    void OnOpen();

    void OnOpenFailed();

    void OnClose();
}
