/*
 * Stand-in for com.flask.colorpicker.ColorPickerView, which no registry serves: only the wheel type
 * that the app names. The picking itself is done by com.jaredrummler:colorpicker's ColorPickerView,
 * which ColorPickerDialogBuilder shows.
 */
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
