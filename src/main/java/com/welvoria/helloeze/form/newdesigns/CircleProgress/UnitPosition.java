/*
 * Lists six unit positions, two single and four corners, with no behavior.
 */
package com.welvoria.helloeze.form.newdesigns.CircleProgress;

public enum UnitPosition {
    TOP, BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
