/*
 * Lists three text modes with no behavior attached in this enum.
 */
package com.welvoria.helloeze.form.newdesigns.CircleProgress;

public enum TextMode {
    TEXT, PERCENT, VALUE
}
