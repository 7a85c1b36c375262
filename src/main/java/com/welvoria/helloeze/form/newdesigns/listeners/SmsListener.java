/*
 * Callback contract for receiving the text of an incoming message.
 */
package com.welvoria.helloeze.form.newdesigns.listeners;

public interface SmsListener{
    public void messageReceived(String messageText);
}
