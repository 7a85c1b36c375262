/*
 * Contact list callbacks: select, edit and call pass an int position, while setList also hands
 * over an ArrayList of ManpowerContactDto.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;

import java.util.ArrayList;

/**
 * Listener for ContactList
 * <p>
 */
public interface ContactListInterface {
    void selectItem(int position);

    void editItem(int position);

    void makeCall(int position);

    void setList(int position, ArrayList<ManpowerContactDto> list);
}
