/*
 * Visitor callbacks, selectItem and ForceCheckOut, each receiving only an int position.
 */
package com.welvoria.helloeze.listener;

public interface WalkInVisitorInterface {
    void selectItem(int position);

    void ForceCheckOut(int position);
}
