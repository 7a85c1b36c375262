package com.welvoria.helloeze.listener;

/**
 * Listener for AnnouncementList
 * <p>
 */
public interface AnnouncementListInterface {
    /**
     * Both callbacks get a bare int with no range enforced, so implementers must bound-check it.
     */
    void readStatus(int position);

    void copy(int item);
}
