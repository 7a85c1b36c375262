package com.welvoria.helloeze.listener;

/**
 * Listener for TaskList
 * <p>
 */
public interface TaskListInterface {
    /**
     * completedForMe is a primitive boolean, so it can never be null.
     */
    void changeStatus(int position, boolean completedForMe);
}
