package com.welvoria.helloeze.form.newdesigns.CircleProgress;

/**
 * The animation message used to control the progress bar animation.
 */
enum AnimationMsg {
    /**
     * Package-private, so only this package can send these messages.
     */
    START_SPINNING, STOP_SPINNING, SET_VALUE, SET_VALUE_ANIMATED, TICK
}
