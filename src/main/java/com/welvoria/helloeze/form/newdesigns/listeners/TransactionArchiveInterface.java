/*
 * Callback contract that hands an archived message DTO back for restoring.
 */
package com.welvoria.helloeze.form.newdesigns.listeners;

import com.welvoria.helloeze.form.newdesigns.dto.ArchivedMessageDto;

public interface TransactionArchiveInterface {
    void restoreTransaction(ArchivedMessageDto archivedMessageDto);
}
