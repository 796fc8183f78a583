package com.lorradex.shared;

/**
 * The process-wide shared instance that ContextHolder hands out.
 */
public class SharedInstance {
}
