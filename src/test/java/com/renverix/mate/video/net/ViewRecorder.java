package com.renverix.mate.video.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A view for a presenter under test: a proxy of the view interface that records every callback
 * with its arguments, and waits for one while running the main looper (where the modes deliver).
 */
public final class ViewRecorder {
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }
    }

    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    public <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "view:" + type.getSimpleName();
                }
            }
            calls.add(new Call(m.getName(), args));
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == short.class || r == byte.class) return 0;
            if (r == float.class || r == double.class) return 0.0;
            return null;
        }));
    }

    /** Names of the callbacks seen so far, in order. */
    public List<String> names() {
        List<String> out = new ArrayList<>();
        synchronized (calls) {
            for (Call c : calls) out.add(c.name);
        }
        return out;
    }

    /** Waits up to 15 s for the first of the given callbacks and returns it. */
    public Call await(String... names) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (Call c : calls) for (String n : names) if (c.name.equals(n)) return c;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("no callback " + String.join("/", names) + "; seen " + names());
        return null;
    }

    /** The first argument of the awaited callback. */
    @SuppressWarnings("unchecked")
    public <T> T awaitArg(String... names) {
        return (T) await(names).args[0];
    }

    /**
     * Attaches the view the way the MVP base does: through the presenter's attach method, or else
     * straight into the field that holds the view.
     */
    public static void attach(Object presenter, Object view) throws Exception {
        for (Class<?> c = presenter.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getParameterCount() == 1 && m.getName().toLowerCase().contains("attach")
                        && m.getParameterTypes()[0].isInstance(view)) {
                    m.setAccessible(true);
                    m.invoke(presenter, view);
                    return;
                }
            }
        }
        for (Class<?> c = presenter.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.getType().isInstance(view) && f.getType() != Object.class) {
                    f.set(presenter, view);
                    return;
                }
                if (Reference.class.isAssignableFrom(f.getType()) && c.getName().startsWith("com.ljq")) {
                    f.set(presenter, new WeakReference<>(view));
                    return;
                }
            }
        }
        fail("cannot attach a view to " + presenter.getClass().getName());
    }
}
