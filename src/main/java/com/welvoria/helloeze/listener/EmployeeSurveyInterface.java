/*
 * Survey callbacks keyed by int position, carrying a question id, a String answer or an int
 * seekbar progress.
 */
package com.welvoria.helloeze.listener;

/**
 * Listener for EmployeeSurvey
 * <p>
 */
public interface EmployeeSurveyInterface {
    void addToList(int position, int questionId);

    void changeValue(int position, String answer);

    void changeValueSeekbar(int position, int progress);
}
