// Stand-in for RxLife (not served here) with only what the app uses.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only this Observer overload is declared here; RxLife's own class also has subscribe
     * overloads taking Consumer callbacks that return a Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new LifeObserver<>(observer, owner.getLifecycle()));
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private volatile Disposable upstream;
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            onMain(() -> {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) dispose();
                else if (!disposed) lifecycle.addObserver(this);
            });
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) dispose();
        }

        @Override
        public void onNext(@NonNull T t) {
            if (!disposed) downstream.onNext(t);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (disposed) return;
            disposed = true;
            onMain(() -> lifecycle.removeObserver(this));
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (disposed) return;
            disposed = true;
            onMain(() -> lifecycle.removeObserver(this));
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            if (disposed) return;
            disposed = true;
            upstream.dispose();
            onMain(() -> lifecycle.removeObserver(this));
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        private static void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) action.run();
            else AndroidSchedulers.mainThread().scheduleDirect(action);
        }
    }
}
