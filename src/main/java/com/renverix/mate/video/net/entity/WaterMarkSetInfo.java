/*
 * Holds a watermark settings reply in three layers: an outer code and msg, a DataBean with its own
 * code, and an ISUPResultBean with the overlay settings. The settings pair each current value with
 * a list of allowed choices (the ...Opt fields). They also nest a channel-name overlay and a
 * date/time overlay, each with an enabled switch and an X/Y position, plus a list of text
 * overlays. Every class is a plain holder: setters store what they are given, lists by reference,
 * and nothing validates values or keeps fields in step with each other.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;
import java.util.List;

public class WaterMarkSetInfo implements Serializable {
    private DataBean data;
    private String msg;
    /**
     * Starts as "-1", so an instance whose code is never set reports "-1" rather than null. msg
     * and data have no such default and start as null.
     */
    private String code = "-1";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept apart from the outer code and also "-1" until set. Setting one never changes the
         * other, so each level has to be read on its own.
         */
        private String code = "-1";
        /**
         * Null until set, so getData().getIsupResult() can yield null even when data is present.
         */
        private ISUPResultBean isupResult;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public ISUPResultBean getIsupResult() {
            return isupResult;
        }

        public void setIsupResult(ISUPResultBean isupResult) {
            this.isupResult = isupResult;
        }
    }

    /**
     * 水印参数
     */
    public static class ISUPResultBean implements Serializable {
        /**
         * Stored as plain ints with no range check. Nothing in this class relates them to the
         * overlay positions.
         */
        private int normalizedScreenWidth;
        private int normalizedScreenHeight;
        private String alignment;//文字对齐方式
        private ChannelNameOverlayBean channelNameOverlay;//通道名
        private DateTimeOverlayBean dateTimeOverlay;//日期
        private String flashing;//闪烁
        /**
         * Nothing here checks that flashing is one of the strings in flashingOpt. The same holds
         * for every value and its ...Opt list.
         */
        private List<String> flashingOpt;
        private String fontColor;//字体颜色
        private String fontColorMode;//字体颜色模式
        private List<String> fontColorModeOpt;

        private String fontSize;//字体大小
        private List<String> fontSizeOpt;
        /**
         * Stored apart from textOverlayList and not derived from it. Setting a list of three
         * overlays leaves this count unchanged until setTextOverlaySize is called.
         */
        private int textOverlaySize;//当前已经设置的文字个数
        private String transparent;//背景是否透明
        private List<String> alignmentOpt;
        /**
         * Null until set; the list reference is stored and returned as is.
         */
        private List<WaterMarkBean> textOverlayList;//水印文字列表
        private List<String> transparentOpt;


        public int getNormalizedScreenWidth() {
            return normalizedScreenWidth;
        }

        public void setNormalizedScreenWidth(int normalizedScreenWidth) {
            this.normalizedScreenWidth = normalizedScreenWidth;
        }

        public int getNormalizedScreenHeight() {
            return normalizedScreenHeight;
        }

        public void setNormalizedScreenHeight(int normalizedScreenHeight) {
            this.normalizedScreenHeight = normalizedScreenHeight;
        }

        public String getAlignment() {
            return alignment;
        }

        public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        public ChannelNameOverlayBean getChannelNameOverlay() {
            return channelNameOverlay;
        }

        public void setChannelNameOverlay(ChannelNameOverlayBean channelNameOverlay) {
            this.channelNameOverlay = channelNameOverlay;
        }

        public DateTimeOverlayBean getDateTimeOverlay() {
            return dateTimeOverlay;
        }

        public void setDateTimeOverlay(DateTimeOverlayBean dateTimeOverlay) {
            this.dateTimeOverlay = dateTimeOverlay;
        }

        public String getFlashing() {
            return flashing;
        }

        public void setFlashing(String flashing) {
            this.flashing = flashing;
        }


        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontColorMode() {
            return fontColorMode;
        }

        public void setFontColorMode(String fontColorMode) {
            this.fontColorMode = fontColorMode;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public int getTextOverlaySize() {
            return textOverlaySize;
        }

        public void setTextOverlaySize(int textOverlaySize) {
            this.textOverlaySize = textOverlaySize;
        }

        public String getTransparent() {
            return transparent;
        }

        public void setTransparent(String transparent) {
            this.transparent = transparent;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean.
         */
        public List<String> getAlignmentOpt() {
            return alignmentOpt;
        }

        public void setAlignmentOpt(List<String> alignmentOpt) {
            this.alignmentOpt = alignmentOpt;
        }

        public List<String> getFlashingOpt() {
            return flashingOpt;
        }

        public void setFlashingOpt(List<String> flashingOpt) {
            this.flashingOpt = flashingOpt;
        }

        public List<String> getFontColorModeOpt() {
            return fontColorModeOpt;
        }

        public void setFontColorModeOpt(List<String> fontColorModeOpt) {
            this.fontColorModeOpt = fontColorModeOpt;
        }

        public List<String> getFontSizeOpt() {
            return fontSizeOpt;
        }

        public void setFontSizeOpt(List<String> fontSizeOpt) {
            this.fontSizeOpt = fontSizeOpt;
        }

        public List<WaterMarkBean> getTextOverlayList() {
            return textOverlayList;
        }

        /**
         * Keeps the caller's list, not a copy. Later edits to that list change this bean's
         * overlays, and textOverlaySize does not follow them.
         */
        public void setTextOverlayList(List<WaterMarkBean> textOverlayList) {
            this.textOverlayList = textOverlayList;
        }

        public List<String> getTransparentOpt() {
            return transparentOpt;
        }

        public void setTransparentOpt(List<String> transparentOpt) {
            this.transparentOpt = transparentOpt;
        }

        /**
         * A new instance has enabled false, positions 0 and a null channelName until the setters
         * run.
         */
        public static class ChannelNameOverlayBean implements Serializable {
            //通道名叠加
            private String channelName;
            private boolean enabled;
            private int positionX;
            private int positionY;

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public int getPositionX() {
                return positionX;
            }

            public void setPositionX(int positionX) {
                this.positionX = positionX;
            }

            public int getPositionY() {
                return positionY;
            }

            public void setPositionY(int positionY) {
                this.positionY = positionY;
            }
        }

        /**
         * As with the channel overlay, a new instance starts disabled at position 0,0, with null
         * styles and null option lists.
         */
        public static class DateTimeOverlayBean implements Serializable {
            //日期时间叠加
            private String dateStyle;//日期格式
            private List<String> dateStyleOpt;//日期格式可选项
            private boolean displayWeek;//是否显示星期
            private boolean enabled;//开关
            private int positionX;
            private int positionY;
            private String timeStyle;//时间格式
            private List<String> timeStyleOpt;//时间格式可选项

            public String getDateStyle() {
                return dateStyle;
            }

            public void setDateStyle(String dateStyle) {
                this.dateStyle = dateStyle;
            }

            public boolean isDisplayWeek() {
                return displayWeek;
            }

            public void setDisplayWeek(boolean displayWeek) {
                this.displayWeek = displayWeek;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public int getPositionX() {
                return positionX;
            }

            public void setPositionX(int positionX) {
                this.positionX = positionX;
            }

            public int getPositionY() {
                return positionY;
            }

            public void setPositionY(int positionY) {
                this.positionY = positionY;
            }

            public String getTimeStyle() {
                return timeStyle;
            }

            public void setTimeStyle(String timeStyle) {
                this.timeStyle = timeStyle;
            }

            public List<String> getDateStyleOpt() {
                return dateStyleOpt;
            }

            public void setDateStyleOpt(List<String> dateStyleOpt) {
                this.dateStyleOpt = dateStyleOpt;
            }

            /**
             * Returns the stored list itself; nothing checks that timeStyle appears in it.
             */
            public List<String> getTimeStyleOpt() {
                return timeStyleOpt;
            }

            public void setTimeStyleOpt(List<String> timeStyleOpt) {
                this.timeStyleOpt = timeStyleOpt;
            }
        }

    }
}
