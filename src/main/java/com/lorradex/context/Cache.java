package com.lorradex.context;

/**
 * A cache of items of type T.
 */
public interface Cache<T> {
}
