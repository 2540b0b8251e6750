/*
 * Converts between objects and JSON using Gson set up so that String, Integer, Double and Long
 * values never come out null. On reading, a JSON null or a value that fails to parse becomes "",
 * 0, 0.0 or 0L, and on writing a null becomes the same default. Each call builds its own Gson
 * through createGson, which registers the four adapters. toJsonObject wraps org.json parsing and
 * falls back to an empty object.
 */
package com.renverix.mate.video.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于json格式转换
 *
 */
public class JsonUtils {

    public static String toJson2(Object typeList) {
        // A null field of one of the four adapted types is written as "" or 0, not left out.
        Gson gson = JsonUtils.createGson();
        return gson.toJson(typeList);
    }


    public static <T> T fromJson(String value, Class<T> clazz) {
        Gson gson = JsonUtils.createGson();
        // Any exception during parsing, such as from malformed JSON, is printed and gives null, so
        // callers must check the result.
        T retBean = null;
        try {
            retBean = gson.fromJson(value, clazz);
        } catch (  Exception e) {
            e.printStackTrace();
        }
        return retBean;
    }

    /**
     * 重写序列化和反序列化，null 转换为默认值
     */
    private static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writeString(writer, value);
        }

        @Override
        public String read(JsonReader reader) throws IOException {
            return readString(reader);
        }

        public String readString(JsonReader reader) {
            try {
                // The JSON null is consumed with nextNull so the reader moves past it before "" is
                // returned.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return "";
                }
                // nextString also accepts numbers, so 42 is read as "42". An object, array or
                // boolean throws and goes to the catch.
                return reader.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Skipping the offending value leaves the reader on the next token, so the
                    // rest of the object still parses and this field gets "".
                    reader.skipValue();
                } catch (Exception ignored) {
                }
            }
            return "";
        }

        /**
         * 序列化，空的转换成""
         */
        public void writeString(JsonWriter writer, String value) {
            try {
                // Null is written as an empty string. Write errors are printed and swallowed, so
                // write never actually throws.
                if (value == null) {
                    writer.value("");
                    return;
                } else {
                    writer.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 重写序列化和反序列化，null 转换为默认值
     */
    private static final TypeAdapter<Integer> integerAdapter = new TypeAdapter<Integer>() {
        @Override
        public void write(JsonWriter writer, Integer value) throws IOException {
            writeInteger(writer, value);
        }

        @Override
        public Integer read(JsonReader reader) throws IOException {
            return readInteger(reader);
        }

        public Integer readInteger(JsonReader reader) {
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return 0;
                }
                // nextInt rejects 12.5, or a number beyond int range, with NumberFormatException.
                // That value is then skipped and read as 0.
                return reader.nextInt();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    reader.skipValue();
                } catch (Exception ignored) {
                }
            }
            return 0;
        }

        /**
         * 序列化，空的转换成0
         */
        public void writeInteger(JsonWriter writer, Integer value) {
            try {
                if (value == null) {
                    // A null Integer is written as the number 0.
                    writer.value(0L);
                    return;
                } else {
                    writer.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 重写序列化和反序列化，null 转换为默认值
     */
    private static final TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double>() {
        @Override
        public void write(JsonWriter writer, Double value) throws IOException {
            writeDouble(writer, value);
        }

        @Override
        public Double read(JsonReader reader) throws IOException {
            return readDouble(reader);
        }

        public Double readDouble(JsonReader reader) {
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return 0.;
                }
                // A non-numeric string such as "abc" throws here and ends as 0.0 after the value
                // is skipped.
                return reader.nextDouble();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    reader.skipValue();
                } catch (Exception ignored) {
                }
            }
            return 0.;
        }

        /**
         * 序列化，空的转换成0.0
         */
        public void writeDouble(JsonWriter writer, Double value) {
            try {
                if (value == null) {
                    writer.value(0.0);
                    return;
                } else {
                    writer.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 重写序列化和反序列化，null 转换为默认值
     */
    private static final TypeAdapter<Long> longAdapter = new TypeAdapter<Long>() {
        @Override
        public void write(JsonWriter writer, Long value) throws IOException {
            writeLong(writer, value);
        }

        @Override
        public Long read(JsonReader reader) throws IOException {
            return readLong(reader);
        }

        public Long readLong(JsonReader reader) {
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return 0L;
                }
                // nextLong rejects fractions such as 3.5, which are then read as 0L.
                return reader.nextLong();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    reader.skipValue();
                } catch (Exception ignored) {
                }
            }
            return 0L;
        }

        /**
         * 序列化，空的转换成0
         */
        public void writeLong(JsonWriter writer, Long value) {
            try {
                if (value == null) {
                    writer.value(0L);
                    return;
                } else {
                    writer.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 创建一个jsonObject对象
     */
    public static JSONObject toJsonObject(String json){
        // Starting from an empty object means a parse failure returns an empty JSONObject rather
        // than null. The exception is only printed.
        JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject = new org.json.JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 这里使用自己写的Adapter
     */
    private static Gson createGson() {
        // A new builder and Gson are created on each call, so no Gson instance is shared between
        // calls.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, stringAdapter)
                .registerTypeAdapter(Integer.class, integerAdapter)
                .registerTypeAdapter(Double.class, doubleAdapter)
                .registerTypeAdapter(Long.class, longAdapter);
        // serializeNulls keeps null fields of other types, such as objects or lists, in the output
        // as JSON null instead of dropping them. The four adapted types never write null.
        gsonBuilder.serializeNulls();
        return gsonBuilder.create();
    }

}
