/*
 * Appends the selected editor text to the project's note file, using OpenNote's file name and
 * default text so both actions work on one file. update shows the action only when checkSelection
 * passes. actionPerformed checks the extracted text again and warns with a balloon if it is empty.
 * Otherwise it appends inside a write action, where a missing project is only logged.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.files.FileInProject;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltautils.ui.AppIcons;

public class AddNote extends ResettableEditorAction {
	private static final String name = "Add to Note";	
    
	public AddNote () {
		super(name,name,AppIcons.NOTE);
	}

	@Override
    public void update(AnActionEvent actionEvent) {
        Presentation presentation = actionEvent.getPresentation();        
        presentation.setVisible(checkSelection(actionEvent));
    }

	public void actionPerformed(final AnActionEvent actionEvent) {
		final String selection = extractSelectedText(actionEvent);
		// Nothing is written when checkString rejects the selection; the user sees a warning
		// balloon instead.
		if (!StringUtils.checkString(selection)) {
			PopupUtils.showBalloonPopup(actionEvent,"There is nothing to add.",MessageType.WARNING);
			return;
		}
		Application app = ApplicationManager.getApplication();
		// The project lookup and the file change both run inside this write action, so the append
		// happens with write access held.
		app.runWriteAction(new Runnable() {
			public void run() {
				Project project = EditorAction.extractProject(actionEvent);
				if (project != null) {
					FileInProject fileInProject = new FileInProject(project,OpenNote.fileName,OpenNote.defaultText);
					fileInProject.appendToFile(selection);
				} else {
					DLogger.error("AddNote error: Project is null");
				}
			}
		});
	}
}
