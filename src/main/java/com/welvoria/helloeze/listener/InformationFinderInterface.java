/*
 * One callback that hands over an InformationDto itself rather than a position.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.InformationDto;

/**
 * Listener for InformationFinder
 * <p>
 */
public interface InformationFinderInterface {
    void selectItem(InformationDto dto);
}
