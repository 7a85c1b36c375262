package com.welvoria.helloeze.listener;

/**
 * Listener for filter used in contacts
 * <p>
 */
public interface ContactFilterInterface {
    /**
     * None of the four int callbacks has a default body, so every implementer must define each
     * one.
     */
    void selectLocationItem(int position);

    void addRolesItem(int position);

    void removeRolesItem(int position);

    void selectRolesItem(int position);
}
