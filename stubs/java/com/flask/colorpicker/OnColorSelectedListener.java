// Replaces the colour picker library's OnColorSelectedListener (small own replacement, stubs/).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
