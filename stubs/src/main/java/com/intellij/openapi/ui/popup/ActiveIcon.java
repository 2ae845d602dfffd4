// Stand-in for the IntelliJ Platform (not the real IDE): a popup title icon; a null icon paints nothing.
package com.intellij.openapi.ui.popup;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ActiveIcon implements Icon {
    private final Icon icon;

    public ActiveIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon != null) {
            icon.paintIcon(c, g, x, y);
        }
    }

    @Override
    public int getIconWidth() {
        return icon == null ? 0 : icon.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return icon == null ? 0 : icon.getIconHeight();
    }
}
