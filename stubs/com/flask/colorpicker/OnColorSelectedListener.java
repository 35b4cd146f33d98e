// Stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker;

/** Told each time a colour is picked on a {@link ColorPickerView}. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
