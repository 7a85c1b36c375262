/*
 * Location list callbacks: select, edit, call and remove take an int position, and setList also
 * passes an ArrayList of ManpowerLocationDto.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.ManpowerLocationDto;

import java.util.ArrayList;

/**
 * Listener for LocationList
 * <p>
 */
public interface LocationListInterface {
    void selectItem(int position);

    void editItem(int position);

    void makeCall(int position);

    void remove(int position);

    void setList(int position, ArrayList<ManpowerLocationDto> list);
}
