// Stand-in for the IntelliJ Platform (not the real IDE): a popup listing choices (here a menu).
package com.intellij.openapi.ui.popup;

public interface ListPopup extends JBPopup {
}
