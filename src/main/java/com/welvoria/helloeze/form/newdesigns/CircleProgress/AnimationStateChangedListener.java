package com.welvoria.helloeze.form.newdesigns.CircleProgress;

/**
 * An interface for classes that want to listen for an {@link AnimationState} changes.
 */
public interface AnimationStateChangedListener {

    /**
     * In here some logic can be done with the new state.
     *
     * @param state The new {@link AnimationState}.
     */
    void onAnimationStateChanged(AnimationState state);

}
