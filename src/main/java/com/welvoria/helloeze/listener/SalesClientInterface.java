/*
 * Client callbacks for edit, call, more and addContact, each receiving only an int position.
 */
package com.welvoria.helloeze.listener;

/**
 * Listener for SalesClient
 * <p>
 */
public interface SalesClientInterface {
    void edit(int position);

    void call(int position);

    void more(int position);

    void addContact(int position);
}
