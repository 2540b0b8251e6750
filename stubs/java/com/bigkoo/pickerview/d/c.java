// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.d;

/** Dismiss listener: gets the picker. */
public interface c {
    void a(Object o);
}
