// Stand-in for the IntelliJ Platform (not the real IDE): shows a settings page in a dialog.
package com.intellij.openapi.options;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;

public abstract class ShowSettingsUtil {
    public static ShowSettingsUtil getInstance() {
        return ServiceManager.getService(ShowSettingsUtil.class);
    }

    public abstract boolean editConfigurable(Project project, Configurable configurable);

    public abstract boolean editConfigurable(Project project, Configurable configurable, Runnable advancedInitialization);
}
