// Stand-in for the IntelliJ Platform (not the real IDE): the kind of a balloon message, with its icon and colour.
package com.intellij.openapi.ui;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.UIManager;

public class MessageType {
    public static final MessageType ERROR = new MessageType("OptionPane.errorIcon", new Color(255, 220, 220));
    public static final MessageType INFO = new MessageType("OptionPane.informationIcon", new Color(186, 238, 186));
    public static final MessageType WARNING = new MessageType("OptionPane.warningIcon", new Color(249, 247, 142));

    private final String iconKey;
    private final Color background;

    private MessageType(String iconKey, Color background) {
        this.iconKey = iconKey;
        this.background = background;
    }

    public Icon getDefaultIcon() {
        return UIManager.getIcon(iconKey);
    }

    public Color getPopupBackground() {
        return background;
    }
}
