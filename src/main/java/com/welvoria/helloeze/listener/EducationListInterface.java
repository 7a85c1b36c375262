/*
 * Callbacks for selecting or deleting by int position, plus a no-argument populateListView
 * request.
 */
package com.welvoria.helloeze.listener;

/**
 * Listener for EducationList
 * <p>
 */
public interface EducationListInterface {
    void selectItem(int position);

    void delete(int position);

    void populateListView();
}
