/*
 * Callback reporting a selected item's id together with its module id.
 */
package com.welvoria.listeners;

public interface ViewPagerListener {
    public void selectItem(int id, int moduleId);
}
