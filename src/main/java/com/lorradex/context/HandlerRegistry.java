/*
 * Process-wide registry of handlers keyed by int, where each handler maps a SparseArray of
 * arguments to a result; the single instance is created eagerly and reached through getInstance.
 */
package com.lorradex.context;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Handlers by key; a key with no handler gives null.
 */
public class HandlerRegistry {
    private static final HandlerRegistry INSTANCE = new HandlerRegistry();
    private final Map<Integer, Function<SparseArray<Object>, Object>> handlers = new HashMap<>();

    public static HandlerRegistry getInstance() {
        return INSTANCE;
    }

    public Function<SparseArray<Object>, Object> getHandler(int key) {
        return handlers.get(key);
    }
}
