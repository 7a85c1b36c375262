package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.SalesTrackerDto;

/**
 * Listener to sales tracker
 * <p>
 */
public interface SalesTrackerListener {
    /**
     * This receives the DTO itself, so implementers need no index lookup.
     */
    void openSalesLead(SalesTrackerDto dto);
}
