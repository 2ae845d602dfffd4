/*
 * Wraps another icon and paints it crossed out. The wrapped icon is drawn first, then two red
 * diagonals are drawn over its bounds, and the size is always taken from the wrapped icon.
 */
package com.dornerix.idea.deltaapi.ui.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class NegativeIcon implements Icon
{
    private final Icon positiveIcon;

    public NegativeIcon(Icon icon)
    {
        positiveIcon = icon;
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y)
    {
        positiveIcon.paintIcon(component, graphics, x, y);
        // The red color is set on the caller's Graphics and left in place after painting.
        graphics.setColor(Color.red);
        // For a 16x16 icon at (0,0), the two lines run from (0,0) to (16,16) and from (0,16) to
        // (16,0).
        graphics.drawLine(x, y, x + getIconWidth(), y + getIconHeight());
        graphics.drawLine(x, y + getIconHeight(), x + getIconWidth(), y);
    }

    public int getIconWidth()
    {
        return positiveIcon.getIconWidth();
    }

    public int getIconHeight()
    {
        return positiveIcon.getIconHeight();
    }
}
