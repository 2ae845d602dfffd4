/*
 * Opens this plugin's settings page in the IDE settings dialog for the current project. A new
 * DeltaUtilsSettingsConfigurable is built on each call.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltautils.settings.DeltaUtilsSettingsConfigurable;
import com.dornerix.idea.deltautils.ui.AppIcons;

public class OpenSettings extends AnAction {
	public static final String text = "Settings...";
	
	public OpenSettings () {
		super(text,text,AppIcons.SETTINGS);		
	}	
	
    public void actionPerformed(AnActionEvent actionEvent) {
        // The settings belong to a project, so nothing opens when no project is open.
        Project project = actionEvent.getData(PlatformDataKeys.PROJECT);
        if (project == null) return;
        // A new configurable is created each time, so the page reflects the project's current
        // settings when it opens.
        ShowSettingsUtil.getInstance().editConfigurable(project, new DeltaUtilsSettingsConfigurable(project));
    }
}
