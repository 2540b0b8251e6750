// Stand-in for ColorPickerView (top.defaults.colorpicker), written from the app's calls.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
