/*
 * Lazily supplies process-wide singletons: an application Context, a shared instance, a cache
 * built from that Context, and handlers fetched by integer key. The Context comes from
 * attachContext if it runs first, otherwise from an Application read by reflection when the nested
 * holder class loads. Because the cache is created through getContext, it is bound to whichever
 * Context exists at its first request.
 */
package com.lorradex.context;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.lorradex.meta.ClassTag;
import com.lorradex.model.CacheItem;
import com.lorradex.shared.SharedInstance;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 * <h1> 上下文持有者 </h1>
 *
 */
@ClassTag(value = {0, 1, 25, 168})
public class ContextHolder {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static Context getContext() {
        // After a failed reflective lookup this stays null, so every call retries the holder and
        // keeps getting null.
        if (appContext == null) {
            appContext = ApplicationHolder.getApplication();
        }
        return appContext;
    }

    public static SharedInstance getInstance(){
        // Double-checked locking; it depends on the field being volatile so other threads see a
        // fully built object.
        if (instance == null){
            synchronized (SharedInstance.class){
                if (instance == null){
                    instance = new SharedInstance();
                }
            }
        }
        return instance;
    }

    public synchronized static void attachContext(Context context) {
        // First non-null context wins and later calls are ignored; storing the application context
        // avoids holding an Activity.
        if(appContext == null && context != null){
            appContext = context.getApplicationContext();
        }
    }

    public static Cache<CacheItem>  getCache(){
        if(cache == null){
            synchronized (ContextHolder.class){
                if(cache == null){
                    // Receives whatever getContext returns on the first request, including null.
                    cache = new ContextCache(getContext());
                }
            }
        }
        return cache;
    }

    public static Function<SparseArray<Object>, Object> getHandler(int key) {
        return HandlerRegistry.getInstance().getHandler(key);
    }

    @ClassTag(value = {0, 1, 25, 651})
    private static class ApplicationHolder {

        @SuppressLint("StaticFieldLeak")
        public static volatile Application application;

        // 通过反射从 ActivityThread 获取 Application
        static {
            try {
                // A null thread makes getClass throw, which the catch absorbs, leaving application
                // null.
                Object activityThread = getActivityThread();
                Method declaredMethod = activityThread.getClass().getMethod("getApplication");
                application = (Application) declaredMethod.invoke(activityThread);
            } catch (Throwable ignored) {
            }
        }

        private static Object getActivityThread() {
            Object activityThread = null;
            try {
                Method method = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
                method.setAccessible(true);
                activityThread = method.invoke(null);
            } catch (Throwable e) {
            }
            return activityThread;
        }

        public static Application getApplication() {
            return application;
        }
    }

    public static volatile SharedInstance instance;
    public static volatile Context appContext;
    public static volatile Cache<CacheItem> cache;
}
