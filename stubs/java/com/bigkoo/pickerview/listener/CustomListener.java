// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

/** Gets the inflated custom layout. */
public interface CustomListener {
    void customLayout(android.view.View v);
}
