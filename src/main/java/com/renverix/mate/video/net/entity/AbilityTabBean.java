/*
 * Serializable holder for one label string, null until setLabel assigns it, with no checks
 * applied.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class AbilityTabBean implements Serializable {
    private String label;

    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
}
