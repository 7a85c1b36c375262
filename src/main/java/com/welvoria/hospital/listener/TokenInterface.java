/*
 * Callback that reports a status value for a given integer doctor id.
 */
package com.welvoria.hospital.listener;

public interface TokenInterface {
    public void changeStatus(int doctorId, int status);
}
