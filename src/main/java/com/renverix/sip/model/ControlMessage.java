/*
 * Mutable holder for one parsed control command. XmlParser.parseControl creates it empty and fills
 * it tag by tag, so any field whose element was absent or came after a parse error keeps its Java
 * default of null, 0 or 0.0.
 */
package com.renverix.sip.model;

public class ControlMessage {

    private String cmdType;
    private String sn; //标识控制命令流水号
    private String targetId; //目标id
    private String sourceId; //源id
    private String fromId; //来源id
    private String deviceId; //设备编码
    /**
     * Filled from the lowercase id element, not from an ID-style tag like the other identifiers.
     */
    private String recordId; //记录id
    /**
     * The four rectangle edges come from the top, left, bottom and right elements through
     * Double.parseDouble, so fractional values are kept.
     */
    private double top; //上
    private double left; //左
    private double bottom; //下
    private double right; //右
    /**
     * Packed colour built by Color.rgb in XmlParser, e.g. "255/0/0" becomes 0xFFFF0000; stays 0 if
     * the element had fewer than three parts.
     */
    private int color; //颜色
    private int size; //大小
    private int thickness; //厚度
    private String message; //消息内容

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
}
