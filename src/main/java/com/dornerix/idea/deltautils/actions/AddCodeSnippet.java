/*
 * Turns the current editor selection into a new live template and opens the live template settings
 * with that template added. The action finds the project's selected text editor and reads its
 * selection. It names the template through createNewSnippetName from CodeSnippetAction and places
 * it in the shared snippet group. A missing project, editor manager or editor ends the action with
 * no message.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.codeInsight.template.impl.LiveTemplatesConfigurable;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltautils.ui.AppIcons;

import org.apache.commons.lang.StringUtils;

public class AddCodeSnippet extends CodeSnippetAction {
	public static final String text = "Add Code Snippet";
	
	public AddCodeSnippet() {
			super(text, text, AppIcons.CODE_SNIPPET);
	}

	public void actionPerformed(final AnActionEvent actionEvent) {
		Project project = actionEvent.getProject();
		if (project == null) return;
		FileEditorManager fileEditorManager = FileEditorManager.getInstance(project);
		if (fileEditorManager == null) return;
		Editor textEditor = fileEditorManager.getSelectedTextEditor();
		if (textEditor == null) return;

		SelectionModel sm = textEditor.getSelectionModel();
		// With no selection, getSelectedText gives null, which becomes an empty string, so the
		// template gets empty text rather than null.
		String selection = StringUtils.defaultString(sm.getSelectedText());
		// The name comes from the group's current size, past names already taken. For example,
		// 3 existing snippets give "Snippet_4".
		final TemplateImpl template = new TemplateImpl(createNewSnippetName(),selection, SNIPPET_GROUP_NAME);

		final LiveTemplatesConfigurable configurable = new LiveTemplatesConfigurable();
		// The template is added in the callback given to editConfigurable rather than beforehand,
		// so it lands in the panel of the dialog being shown.
		ShowSettingsUtil.getInstance().editConfigurable(project, configurable, new Runnable() {
			public void run() {
				configurable.getTemplateListPanel().addTemplate(template);
			}
		});
	}
}
