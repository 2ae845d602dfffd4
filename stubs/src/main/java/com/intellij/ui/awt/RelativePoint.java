// Stand-in for the IntelliJ Platform (not the real IDE): a point on the screen where a popup goes.
package com.intellij.ui.awt;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class RelativePoint {
    private final Point screenPoint;

    public RelativePoint(Point screenPoint) {
        this.screenPoint = new Point(screenPoint);
    }

    /** The centre of the component on screen; the centre of the screen when it is null or hidden. */
    public static RelativePoint getCenterOf(JComponent component) {
        if (component == null || !component.isShowing()) {
            Rectangle b = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            return new RelativePoint(new Point(b.x + b.width / 2, b.y + b.height / 2));
        }
        Point p = component.getLocationOnScreen();
        p.translate(component.getWidth() / 2, component.getHeight() / 2);
        return new RelativePoint(p);
    }

    public Point getScreenPoint() {
        return new Point(screenPoint);
    }
}
