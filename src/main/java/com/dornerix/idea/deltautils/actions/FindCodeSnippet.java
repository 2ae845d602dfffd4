/*
 * Opens a popup for searching the stored code snippets. It passes the snippet group to
 * CodeSnippetFinder, which may be null if no group with the snippet group name exists. The
 * finder's root pane becomes the popup content.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltautils.ui.Icons;
import com.dornerix.idea.deltautils.ui.codesnippet.CodeSnippetFinder;

public class FindCodeSnippet extends CodeSnippetAction {
	public static final String text = "Find Code Snippet";
	
	public FindCodeSnippet() {
		super(text,text, Icons.SEARCH);	
	}

	public void actionPerformed(AnActionEvent actionEvent) {
		final Project project = extractProject(actionEvent);
		// Without a project the action does nothing.
		if (project != null) {
			CodeSnippetFinder codeSnippetFinder = new CodeSnippetFinder(project,getSnippetGroup());
			PopupUtils.showPopup(project, codeSnippetFinder.getRootPane(), text, Icons.SEARCH);
		}
	}
}
