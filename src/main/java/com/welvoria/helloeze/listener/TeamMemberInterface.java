/*
 * Declares one selectItem callback that receives only an int position.
 */
package com.welvoria.helloeze.listener;

public interface TeamMemberInterface {
    void selectItem(int position);
}
