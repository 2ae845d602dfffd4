// Stand-in for the IntelliJ Platform (not the real IDE): the status line at the bottom of a main window.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface StatusBar {
    JComponent getComponent();

    void setInfo(String text);
}
