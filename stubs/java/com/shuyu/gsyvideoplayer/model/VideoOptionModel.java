// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.model;

/** One player option: category (ijkplayer OPT_CATEGORY_*), name and an int or String value. */
public class VideoOptionModel {
    public static final int VALUE_TYPE_INT = 0, VALUE_TYPE_STRING = 1;
    private final int category, valueType, valueInt;
    private final String name, valueString;

    public VideoOptionModel(int category, String name, int value) {
        this(category, name, VALUE_TYPE_INT, value, null);
    }

    public VideoOptionModel(int category, String name, String value) {
        this(category, name, VALUE_TYPE_STRING, 0, value);
    }

    private VideoOptionModel(int category, String name, int valueType, int valueInt, String valueString) {
        this.category = category;
        this.name = name;
        this.valueType = valueType;
        this.valueInt = valueInt;
        this.valueString = valueString;
    }

    public int getCategory() { return category; }

    public String getName() { return name; }

    public int getValueType() { return valueType; }

    public int getValueInt() { return valueInt; }

    public String getValueString() { return valueString; }
}
