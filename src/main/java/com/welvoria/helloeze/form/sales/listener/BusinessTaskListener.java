/*
 * Position-based callbacks for a row's select, call, email and navigation actions.
 */
package com.welvoria.helloeze.form.sales.listener;

public interface BusinessTaskListener {
    void selectItem(int position);
    void doCall(int position);
    void doEmail(int position);
    void doNavigation(int position);
}
