/*
 * One process-wide map of objects passed between screens. A put replaces any value under the same
 * key, a get returns null for unknown keys, and nothing here removes entries.
 */
package com.renverix.mate.video.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递的内存缓存
 */
public class MemoryCache {
    private static final MemoryCache INSTANCE = new MemoryCache();
    private final Map<String, Object> cache = new HashMap<>();

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    public synchronized Object get(String key) {
        return cache.get(key);
    }
}
