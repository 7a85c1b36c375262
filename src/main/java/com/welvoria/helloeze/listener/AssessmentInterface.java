package com.welvoria.helloeze.listener;

/**
 * Listener to Assessment
 */
public interface AssessmentInterface {
    /**
     * With one abstract method, lambdas may implement this, and adding a method would break them.
     */
    void applyRating(int progress, int position);
}
