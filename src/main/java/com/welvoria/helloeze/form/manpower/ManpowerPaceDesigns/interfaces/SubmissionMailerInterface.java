/*
 * Callback reporting that the item at a position was checked.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces;

public interface SubmissionMailerInterface {

    void isChecked(int position);
}
