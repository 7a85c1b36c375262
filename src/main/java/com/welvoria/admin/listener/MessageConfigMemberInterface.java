package com.welvoria.admin.listener;

/**
 * Callback that receives the adapter position of the row whose remove icon was tapped.
 */
public interface MessageConfigMemberInterface {
    void removeItem(int pos);
}
