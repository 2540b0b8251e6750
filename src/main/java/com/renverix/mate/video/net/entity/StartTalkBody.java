/*
 * Carries a source id and a target id. The setters accept null, but both getters turn null into an
 * empty string, so callers reading them never get null.
 */
package com.renverix.mate.video.net.entity;

public class StartTalkBody {
    private String sourceid;
    private String targetid;

    public String getSourceid() {
        return sourceid == null ? "" : sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getTargetid() {
        return targetid == null ? "" : targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
