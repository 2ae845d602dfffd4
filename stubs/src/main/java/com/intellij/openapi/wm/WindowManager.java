// Stand-in for the IntelliJ Platform (not the real IDE): the projects' main windows.
package com.intellij.openapi.wm;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;

import javax.swing.JFrame;

public abstract class WindowManager {
    public static WindowManager getInstance() {
        return ServiceManager.getService(WindowManager.class);
    }

    public abstract StatusBar getStatusBar(Project project);

    public abstract JFrame getFrame(Project project);
}
