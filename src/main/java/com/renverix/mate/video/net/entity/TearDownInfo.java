/*
 * Serializable type with no fields or methods; it carries no data of its own.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class TearDownInfo implements Serializable {
}
