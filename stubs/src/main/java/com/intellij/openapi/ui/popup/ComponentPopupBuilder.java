// Stand-in for the IntelliJ Platform (not the real IDE): builds a popup window around a component.
package com.intellij.openapi.ui.popup;

public interface ComponentPopupBuilder {
    ComponentPopupBuilder setRequestFocus(boolean requestFocus);

    ComponentPopupBuilder setResizable(boolean resizable);

    ComponentPopupBuilder setMovable(boolean movable);

    ComponentPopupBuilder setTitle(String title);

    ComponentPopupBuilder setTitleIcon(ActiveIcon icon);

    JBPopup createPopup();
}
