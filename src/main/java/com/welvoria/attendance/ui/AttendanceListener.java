package com.welvoria.attendance.ui;

/**
 * Told by the attendance register list which row (day) was tapped.
 */
public interface AttendanceListener {
    void selectItem(int position);
}
