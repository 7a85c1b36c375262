/*
 * Declares one selectItem callback that receives only an int position.
 */
package com.welvoria.helloeze.listener;

public interface InterviewPanelInterface {
    void selectItem(int position);
}
