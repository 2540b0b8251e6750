// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener extends com.bigkoo.pickerview.d.e {
}
