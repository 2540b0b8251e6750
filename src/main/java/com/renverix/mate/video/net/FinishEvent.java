/*
 * Fieldless Serializable type: an instance conveys nothing beyond its class.
 */
package com.renverix.mate.video.net;

import java.io.Serializable;

public class FinishEvent implements Serializable {
}
