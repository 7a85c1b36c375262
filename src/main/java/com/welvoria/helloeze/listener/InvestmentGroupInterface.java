/*
 * Investment group callbacks: changeItem passes a position and a String key, while
 * launchInvestmentItemActivity passes an id, a key, an item list and a title.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.InvestmentGroupItemDto;

import java.util.ArrayList;

/**
 * Listener for InvestmentGroup
 * <p>
 */
public interface InvestmentGroupInterface {
    void changeItem(int position, String key);

    void launchInvestmentItemActivity(String id, String key, ArrayList<InvestmentGroupItemDto> investmentGroupItemList, String title);

}
