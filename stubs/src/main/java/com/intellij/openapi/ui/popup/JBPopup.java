// Stand-in for the IntelliJ Platform (not the real IDE): a popup and the places it can be shown.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.ui.awt.RelativePoint;

public interface JBPopup {
    void showInBestPositionFor(DataContext dataContext);

    void showCenteredInCurrentWindow(Project project);

    void showInFocusCenter();

    void show(RelativePoint point);
}
