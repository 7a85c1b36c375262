/*
 * Callback contract for agenda rows to report question, feedback or more actions by position.
 */
package com.welvoria.event.listener;

public interface EventAgendaInterface {
    void questionAnswer(int position);
    void feedback(int position);
    void more(int position);
}
