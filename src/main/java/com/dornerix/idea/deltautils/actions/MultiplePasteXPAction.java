/*
 * Opens a MultiplePasteGui dialog. When its onOK hook fires with the text, that text is written
 * over the editor selection through runUpdateSelectedText. Without a project or an editor, nothing
 * opens.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltautils.ui.editor.MultiplePasteGui;

public class MultiplePasteXPAction extends EditorAction {
	private static final String name = "Advanced Multiple Paste";	

	public MultiplePasteXPAction () {
		super(name);
	}

	public void actionPerformed(AnActionEvent anActionEvent) {
		final Project project = extractProject(anActionEvent);
		final Editor editor = extractEditor(anActionEvent);
		if ((project != null) && (editor != null)) {
			// The callback uses the project and editor captured when the action ran, so it edits
			// that editor even if focus moves while the dialog is open.
			MultiplePasteGui dialog = (new MultiplePasteGui () {
				public void onOK(String text) {
					EditorAction.runUpdateSelectedText(project,editor,text,name);
				}
			});
			dialog.pack();
			dialog.setVisible( true );
		}
	}
}
