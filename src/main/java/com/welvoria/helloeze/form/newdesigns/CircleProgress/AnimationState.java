package com.welvoria.helloeze.form.newdesigns.CircleProgress;

/**
 * SPINNING must finish its full turn before a value is shown, so the two END_ states and
 * START_ANIMATING_AFTER_SPINNING bridge spin and value.
 */
public enum AnimationState {
    IDLE, // Nothing is happening, the animation is completely idle.
    SPINNING, // The indeterminate mode does a 360° spin, the progress bar must wait for the spin to complete in order to go to the value.
    END_SPINNING, // The indeterminate mode 360° spin has ended, start going to the value if has been set in the meantime.
    END_SPINNING_START_ANIMATING, // The indeterminate mode 360° spin has ended and a value has been set in the meantime, start animating to that value.
    START_ANIMATING_AFTER_SPINNING, // The indeterminate mode 360° spin is not completed yet, but we want to animate to a value.
    ANIMATING, // Go to a specific value with any arc angle.
}
