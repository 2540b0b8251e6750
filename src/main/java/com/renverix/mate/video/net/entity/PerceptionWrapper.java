/*
 * Wraps a list of PerceptionBean in the field parameters, which getWrapper and setWrapper expose
 * without copying the list.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class PerceptionWrapper implements Serializable {

    private List<PerceptionBean> parameters;

    public List<PerceptionBean> getWrapper() {
        return parameters;
    }

    public void setWrapper(List<PerceptionBean> wrapper) {
        this.parameters = wrapper;
    }
}
