/*
 * Callbacks for liking, commenting on, sharing and referring the job at a given list position.
 */
package com.welvoria.employeereferral.listener;

public interface ShareJobInterface {
    //share job
    void likeJob(int position);

    void commentJob(int position);

    void shareJob(int position);

    void referJob(int position);
}
