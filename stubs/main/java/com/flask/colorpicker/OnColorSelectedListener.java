/*
 * Stand-in for com.flask.colorpicker.OnColorSelectedListener, which no registry serves.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
