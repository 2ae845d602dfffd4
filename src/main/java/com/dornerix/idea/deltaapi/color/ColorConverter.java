/*
 * Converts colors to six-digit hex strings and parses strings back into colors. Parsing tries a
 * numeric literal first, then a public static field name on java.awt.Color, and returns null when
 * both fail.
 */
package com.dornerix.idea.deltaapi.color;

import java.awt.Color;
import java.lang.reflect.Field;

public class ColorConverter {
    public static String colorToHex(Color color) {
        // Masking with 0xFFFFFF drops alpha, so opaque red 0xFFFF0000 becomes "#FF0000".
        return String.format("#%06X", (0xFFFFFF & color.getRGB()));
    }

    public static Color stringToColor(String value) {
        Color color = null;

        if (value != null && value.length() > 0) {
            try {
                String hexColor = value;
                // A bare six-character value such as FF8800 gets a # prefix so Color.decode reads
                // it as hex; other lengths go to decode unchanged.
                if (value.length() == 6) {
                    hexColor = "#" + hexColor;
                }

                color = Color.decode(hexColor);
            }
            catch (Exception ex) {
                //ignored
            }

            if (color == null) {
                try {
                    // The fallback looks up a static field such as "red" or "RED"; any failure
                    // leaves the result null.
                    Field field = Color.class.getField(value);
                    color = (Color) field.get(null);
                }
                catch (Exception ex) {
                    //ignored
                }
            }
        }

        return color;
    }
}
