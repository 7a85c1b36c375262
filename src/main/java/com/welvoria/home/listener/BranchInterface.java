/*
 * Callback for per-row call, navigation and chat actions, each receiving the row's list position.
 */
package com.welvoria.home.listener;

public interface BranchInterface {
    void doCall(int position);
    void doNavigation(int position);
    void doChat(int position);
}
