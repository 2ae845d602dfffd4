// Stand-in for the IntelliJ Platform (not the real IDE): a short message shown beside a point.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface Balloon {
    enum Position { below, above, atLeft, atRight }

    void show(RelativePoint target, Position preferredPosition);
}
