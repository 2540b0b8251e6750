// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.d;

/** CustomListener: gets the inflated custom layout. */
public interface a {
    void customLayout(android.view.View v);
}
