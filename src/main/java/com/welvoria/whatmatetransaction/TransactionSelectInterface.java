/*
 * Callback an adapter uses to report which transaction was tapped.
 */
package com.welvoria.whatmatetransaction;

public interface TransactionSelectInterface {
    void selectItem(int selectItem);
}
