// Stand-in for the IntelliJ Platform (not the real IDE): look-and-feel helpers.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public class UIUtil {
    public static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    /** A style block that gives html text the font. */
    public static String getCssFontDeclaration(Font font) {
        return "<style>body, div, td, p {font-family: '" + font.getFamily() + "'; font-size: " + font.getSize()
                + "pt;}</style>";
    }
}
