/*
 * Declares one void callback, isChecked, that receives only an int position.
 */
package com.welvoria.helloeze.listener;

public interface BulkTransactionInterface {
    void isChecked(int position);
}
