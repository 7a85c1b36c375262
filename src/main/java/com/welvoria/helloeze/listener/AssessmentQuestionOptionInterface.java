package com.welvoria.helloeze.listener;

/**
 * Listener for applying option in AssessmentQuestion
 * <p>
 */
public interface AssessmentQuestionOptionInterface {
    /**
     * position, grandPosition and index are all int, so swapping them still compiles.
     */
    void changeOption(int position, int grandPosition, String answer, int index);

    void editAnswer(int position, int subPosition, String answer);
}
