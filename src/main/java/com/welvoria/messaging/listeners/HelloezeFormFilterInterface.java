/*
 * Removes a form at a position, or adds one given its HelloEzeFormDto.
 */
package com.welvoria.messaging.listeners;

import com.welvoria.helloeze.dto.HelloEzeFormDto;

public interface HelloezeFormFilterInterface {
    void removeForm(int position);

    void addForm(int position, HelloEzeFormDto saveObject);
}
