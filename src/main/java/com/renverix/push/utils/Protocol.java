/*
 * Lists the two transport protocols a device can use: TCP and UDP.
 */
package com.renverix.push.utils;

/**
 * 设备的协议
 *
 */
public enum Protocol {
    TCP,UDP
}
