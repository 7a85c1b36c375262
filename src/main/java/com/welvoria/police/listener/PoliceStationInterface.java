/*
 * Callbacks that a station list row fires, each given the tapped row's position.
 */
package com.welvoria.police.listener;

public interface PoliceStationInterface {

    void doCall1(int position);

    void doCall2(int position);

    void doNavigation(int position);

    void select(int position);

}
