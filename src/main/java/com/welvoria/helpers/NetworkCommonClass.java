/*
 * Pairs the name Device-Agent with a fixed value, both as mutable public statics.
 */
package com.welvoria.helpers;

public class NetworkCommonClass {
    public static String DEVICE_AGENT = "Device-Agent";
    public static String DEVICE_AGENT_VALUE = "$__SAMPLEAPP_|_2015_|_ANDROID_|_APP__$";
}
