/*
 * Hands out one shared instance per requested type and optional name, so later calls with an equal
 * type and name return the same object. The instance is built through InstanceFactory with a
 * single shared DefaultConfig on the first request and kept in a static map.
 */
package com.baoyz.treasure;

import android.content.Context;

import java.util.HashMap;

public class Treasure {

    private static HashMap<CacheKey, Object> instances = new HashMap<CacheKey, Object>();

    private static TypePair.Config defaultConfig = new DefaultConfig();

    public static <T> T get(Context context, Class<T> type) {
        return get(context, type, null);
    }

    public static <T> T get(Context context, Class<T> type, String name) {
        CacheKey key = new CacheKey();
        key.type = type;
        key.name = name;
        Object obj = instances.get(key);
        // A null result from the factory is not cached, so an unsupported type is retried on every
        // call and the caller gets null.
        if (obj == null) {
            obj = InstanceFactory.createInstance(context, type, name, defaultConfig);
            if (obj != null) {
                instances.put(key, obj);
            }
        }
        // Unchecked cast, so a mismatched type shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) obj;
    }

    /**
     * Cache key in which two null names count as equal, so the unnamed instance of a type has its
     * own single entry.
     */
    static class CacheKey {
        Class<?> type;
        String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (type != null ? !type.equals(cacheKey.type) : cacheKey.type != null) return false;
            return !(name != null ? !name.equals(cacheKey.name) : cacheKey.name != null);

        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }
    }
}
