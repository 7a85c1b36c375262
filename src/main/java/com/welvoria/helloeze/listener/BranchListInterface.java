/*
 * Edit, call and select callbacks, each identified by an int position alone.
 */
package com.welvoria.helloeze.listener;

/**
 * Listener for BranchList
 * <p>
 */
public interface BranchListInterface {
    void editItem(int position);

    void makeCall(int position);

    void selectItem(int position);
}
