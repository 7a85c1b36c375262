/*
 * Callback reporting a chosen item by its position plus an integer flag.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces;

public interface ManpowerRequirementTrackerInterface {

    void selectItem(int position,int flag);
}
