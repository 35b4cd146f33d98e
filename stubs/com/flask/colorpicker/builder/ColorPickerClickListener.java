// Stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Called by the dialog's positive button with the picked colour. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
