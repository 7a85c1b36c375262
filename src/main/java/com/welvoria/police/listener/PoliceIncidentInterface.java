/*
 * Callbacks that an incident list row fires, each given the tapped row's position.
 */
package com.welvoria.police.listener;

public interface PoliceIncidentInterface {

    void doCall(int position);

    void doNavigation(int position);

    void editIncident(int position);

}
