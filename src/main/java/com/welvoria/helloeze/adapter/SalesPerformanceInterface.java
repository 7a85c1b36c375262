/*
 * Single-method callback that receives a SalesSummaryDto and a month name through selectItem.
 */
package com.welvoria.helloeze.adapter;

import com.welvoria.helloeze.form.salestracker.SalesSummaryDto;

public interface SalesPerformanceInterface {
    void selectItem(SalesSummaryDto salesSummaryDto, String monthName);
}
