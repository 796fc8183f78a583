package com.lorradex.model;

/**
 * An entry of the context cache.
 */
public class CacheItem {
}
