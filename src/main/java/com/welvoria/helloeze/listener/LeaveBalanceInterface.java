package com.welvoria.helloeze.listener;

/**
 * Listener for LeaveBalance
 * <p>
 */
public interface LeaveBalanceInterface {
    /**
     * With only one abstract method, a lambda or method reference fits here.
     */
    void applyLeave(int position);
}
