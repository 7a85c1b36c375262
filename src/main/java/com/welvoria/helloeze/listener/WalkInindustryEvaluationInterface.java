/*
 * One changeValue callback receiving an int position and a boxed Float value, which may be null.
 */
package com.welvoria.helloeze.listener;

public interface WalkInindustryEvaluationInterface {
    void changeValue(int position, Float pos);
}
