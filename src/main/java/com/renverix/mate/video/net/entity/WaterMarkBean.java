/*
 * Holds a text with x and y ints as a Serializable value. Nothing here limits the coordinates or
 * draws the text, and unset coordinates read 0.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class WaterMarkBean implements Serializable {
    private String text;
    private int x;
    private int y;

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
    }
}
