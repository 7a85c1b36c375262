/*
 * Callback reporting which row position the user chose to edit.
 */
package com.welvoria.helloeze.form.sales.listener;

public interface SalesCompanyListener {
    void edit(int position);
}
