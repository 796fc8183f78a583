package com.lorradex.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Numeric tag carried by a class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassTag {
    int[] value();
}
