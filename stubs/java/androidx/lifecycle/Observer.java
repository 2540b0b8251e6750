// Stand-in for AndroidX Lifecycle LiveData's Observer (androidx.lifecycle).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
