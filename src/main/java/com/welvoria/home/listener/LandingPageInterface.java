/*
 * Callback that gets the list position of the item whose action was triggered.
 */
package com.welvoria.home.listener;

public interface LandingPageInterface {
    public void takeAction(int position);
}
