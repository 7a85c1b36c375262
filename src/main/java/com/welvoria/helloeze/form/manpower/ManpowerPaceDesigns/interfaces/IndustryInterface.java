/*
 * Callback for choosing an industry by its position in a list.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces;

public interface IndustryInterface {

    void selectIndustry(int position);
}
