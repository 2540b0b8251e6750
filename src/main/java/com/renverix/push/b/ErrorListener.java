/*
 * Single-method callback that passes an error message to its implementer.
 */
package com.renverix.push.b;

public interface ErrorListener {
    void onError(String msg);
}
