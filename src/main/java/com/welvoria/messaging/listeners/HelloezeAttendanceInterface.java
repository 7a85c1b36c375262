/*
 * Callback for logging out or logging in the item at a position.
 */
package com.welvoria.messaging.listeners;

public interface HelloezeAttendanceInterface {
    public void logOutItem(int position);

    public void logInItem(int position);
}
