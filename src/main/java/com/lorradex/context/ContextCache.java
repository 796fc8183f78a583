package com.lorradex.context;

import android.content.Context;

import com.lorradex.model.CacheItem;

/**
 * The cache bound to the application context.
 */
public class ContextCache implements Cache<CacheItem> {
    private final Context context;

    public ContextCache(Context context) {
        this.context = context;
    }
}
