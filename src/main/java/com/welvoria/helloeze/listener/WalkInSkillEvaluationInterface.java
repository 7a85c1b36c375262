/*
 * Skill evaluation callbacks keyed by int position; values arrive as a boxed Float, so null is
 * possible, and descriptions come with a star count and a SeekBar.
 */
package com.welvoria.helloeze.listener;

import android.widget.SeekBar;

public interface WalkInSkillEvaluationInterface {
    void changeValue(int position, Float pos);

    void changeStatus(int position);

    void changeDescription(int position, int stars, SeekBar description);

    void enteredValue(int position, Float pos);
}
