/*
 * Callback contract for question rows to set a status, reply or respond by position.
 */
package com.welvoria.event.listener;

public interface EventQuestionInterface {
    void changeStatus(int status, int position);
    void replyStatus(int position);
    void respond(int position);
}
