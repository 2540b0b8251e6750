// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus), written from the app's calls.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** An in-process bus of named channels; each delivers on the main thread, to owners that are at least started. */
public final class LiveEventBus {
    private static final Map<String, Observable<Object>> CHANNELS = new HashMap<>();

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<Object> o = CHANNELS.get(key);
        if (o == null) CHANNELS.put(key, o = new Observable<>());
        return (Observable<T>) o;
    }

    public static final class Observable<T> {
        private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();
        private Handler handler;
        private Object value;
        private int version = -1;

        private synchronized Handler main() {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            return handler;
        }

        private void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else main().post(r);
        }

        public void post(final T value) {
            onMain(() -> set(value));
        }

        public void postDelay(final T value, long delayMillis) {
            main().postDelayed(() -> set(value), delayMillis);
        }

        private void set(Object v) {
            value = v;
            version++;
            for (Binding b : new ArrayList<>(bindings.values())) b.deliver();
        }

        public void observe(LifecycleOwner owner, Observer<T> observer) {
            bind(owner, observer, false);
        }

        public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
            bind(owner, observer, true);
        }

        public void observeForever(Observer<T> observer) {
            bind(null, observer, false);
        }

        public void observeStickyForever(Observer<T> observer) {
            bind(null, observer, true);
        }

        public void removeObserver(Observer<T> observer) {
            onMain(() -> {
                Binding b = bindings.remove(observer);
                if (b != null) b.detach();
            });
        }

        private void bind(LifecycleOwner owner, Observer<T> observer, boolean sticky) {
            onMain(() -> {
                if (owner != null && owner.getLifecycle() != null
                        && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                if (bindings.containsKey(observer)) return;
                Binding b = new Binding(owner, observer, sticky ? -1 : version);
                bindings.put(observer, b);
                if (owner != null && owner.getLifecycle() != null) owner.getLifecycle().addObserver(b);
                b.deliver();
            });
        }

        private final class Binding implements LifecycleEventObserver {
            final LifecycleOwner owner;
            final Observer<? super T> observer;
            int seen;

            Binding(LifecycleOwner owner, Observer<? super T> observer, int seen) {
                this.owner = owner;
                this.observer = observer;
                this.seen = seen;
            }

            @SuppressWarnings("unchecked")
            void deliver() {
                if (owner != null && owner.getLifecycle() != null) {
                    Lifecycle.State s = owner.getLifecycle().getCurrentState();
                    if (s == Lifecycle.State.DESTROYED) {
                        bindings.remove(observer);
                        detach();
                        return;
                    }
                    // Owners below STARTED get nothing here until they start again, and then only
                    // the latest value. LiveEventBus by default keeps lifecycle observers active
                    // from create to destroy, so they get each post as it happens.
                    if (!s.isAtLeast(Lifecycle.State.STARTED)) return;
                }
                if (seen >= version) return;
                seen = version;
                observer.onChanged((T) value);
            }

            void detach() {
                if (owner != null && owner.getLifecycle() != null) owner.getLifecycle().removeObserver(this);
            }

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                deliver();
            }
        }
    }
}
