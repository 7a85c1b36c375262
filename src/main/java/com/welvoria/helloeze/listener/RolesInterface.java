package com.welvoria.helloeze.listener;

/**
 * Listener for RolesFilter
 * <p>
 */
public interface RolesInterface {
    /**
     * With one abstract method, a lambda or method reference can implement this.
     */
    void selectRoles(int position);
}
