/*
 * Builds the preferences object that Treasure caches: a SnailPreferencesImpl carrying the given
 * config, opened under the given name when one is passed.
 */
package com.baoyz.treasure;

import android.content.Context;

import com.zalrira.snail.SnailPreferencesImpl;

public class InstanceFactory {

    // Only types assignable from SnailPreferencesImpl can be created; anything else yields null.
    public static Object createInstance(Context context, Class<?> type, String name, TypePair.Config config) {
        Object obj = null;
        // True when the requested type is SnailPreferencesImpl itself or any of its supertypes.
        if(type.isAssignableFrom(SnailPreferencesImpl.class)){
            // A null name selects the constructor without a name argument.
            if (name == null) {
                obj = new SnailPreferencesImpl(context, config);
            } else {
                obj = new SnailPreferencesImpl(context, config, name);
            }
        }

        return obj;
    }
}
