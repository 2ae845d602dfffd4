/*
 * Lets the user pick a color in a Swing chooser and writes the choice back as hex over the
 * selected text. The chooser starts from the color the selection describes. The selection offsets
 * are read before the dialog opens, so the replacement covers the range selected when the action
 * started. Text that ColorConverter cannot parse is logged at info level, and the chooser then
 * starts at black.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltaapi.color.ColorConverter;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltautils.ui.AppIcons;

import java.awt.Color;

import javax.swing.JColorChooser;

public class OpenColorPalette extends AnAction {
	public static final String text = "Color Palette";
	
	public OpenColorPalette () {
		super(text,text,AppIcons.COLOR_PALETTE);
	}	
	
    public void actionPerformed(final AnActionEvent actionEvent) {
		Project project = actionEvent.getProject();
		if (project == null) return;
		FileEditorManager fileEditorManager = FileEditorManager.getInstance(project);
		if (fileEditorManager == null) return;
		Editor textEditor = fileEditorManager.getSelectedTextEditor();
		if (textEditor == null) return;

		SelectionModel sm = textEditor.getSelectionModel();
		// These offsets are kept in locals so the write action below can still use them after the
		// chooser closes.
		int start = sm.getSelectionStart();
		int end = sm.getSelectionEnd();
		String selectedText = sm.getSelectedText();
		// A null result means the text is not a color the converter recognises.
		Color color = ColorConverter.stringToColor(selectedText);
		if (color == null) {
			DLogger.info("Selected text isn't color: "+selectedText);
			color = Color.BLACK;
		}
		// showDialog returns null on cancel, and the document then stays unchanged. The chooser is
		// modal, so only the replacement runs in a write action, as a command.
		color = JColorChooser.showDialog(null,text,color);
		if (color == null) return;

		String hexColor = ColorConverter.colorToHex(color);
		Document document = textEditor.getDocument();
		// The edit runs as a command named after the action text, with EMPTY_GROUP as its group
		// id. replaceString swaps exactly start to end, so if the two are equal the hex is
		// inserted at that offset.
		ApplicationManager.getApplication().runWriteAction(() -> CommandProcessor.getInstance().executeCommand(project,
				() -> document.replaceString(start,end,hexColor), text, ActionGroup.EMPTY_GROUP));
	}
}
