/* Stand-in for the ad SDK's reflection helper (the SDK is not served): reads a field by name. */
package com.bytedance.android.live.base.api;

import java.lang.reflect.Field;

public class JavaCallsUtils {
    public static Object getField(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
