package com.welvoria.helloeze.listener;

/**
 * Listener to SeekBar of Assessment
 */
public interface AssessmentBarListener {
    /**
     * This is the only abstract method, so a lambda can implement this interface.
     */
    void onChange(int val);
}
