/*
 * Keeps objects under string keys through weak references, so storing an object here does not stop
 * it being garbage-collected.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    Map<String, WeakReference<Object>> data = new HashMap<>();

    void save(String key, Object object) {

        data.put(key, new WeakReference<>(object));

    }

    Object retrieve(String key) {
        return data.get(key).get();
    }

}
