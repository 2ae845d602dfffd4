/*
 * Opens the project's note file through FileInProject, passing the file name and default text held
 * in this class's public constants. AddNote uses the same constants. The project lookup and the
 * open both run inside a write action. When no project is found, only an error is logged.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.files.FileInProject;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltautils.ui.AppIcons;

public class OpenNote extends EditorAction {
	public static final String text = "Note";
	/**
	 * AddNote appends to the file named here, so changing this name moves both actions to a new
	 * file.
	 */
	public static final String fileName = "deltaNote.txt";
	public static final String defaultText = "**** Note ****";

	public OpenNote ( ) {
		super(text,text,AppIcons.NOTE);
	}
	
	public void actionPerformed(final AnActionEvent actionEvent) {
		Application app = ApplicationManager.getApplication();
		app.runWriteAction(new Runnable() {
			public void run() {
				Project project = EditorAction.extractProject(actionEvent);
				if (project != null) {
					FileInProject fileInProject = new FileInProject(project,fileName,defaultText);
					fileInProject.openFile();
				} else {
					DLogger.error("OpenNote error: Project is null");
				}
			}
		});
	}
}
