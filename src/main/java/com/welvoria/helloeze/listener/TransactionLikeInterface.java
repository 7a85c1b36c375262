/*
 * Callbacks receiving a MessageDto and its index; applyLike adds group, child and type ints, and
 * applyComment adds a group index and comment text.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.messaging.model.MessageDto;

/**
 * Listener to TransactionLike
 * <p>
 */
public interface TransactionLikeInterface {
    void applyLike(MessageDto messageDto, int index, int groupIndex, int childIndex, int type);

    void applyComment(MessageDto messageDto, int index, int groupIndex, String comment);

    void archiveTransaction(MessageDto messageDto, int index);
}
