/*
 * Reformats selected JavaScript with JsFormatter and writes the result back over the selection
 * through runUpdateSelectedText. The action is visible only when there is a selection and the file
 * extension is "js". An empty selection gets a warning balloon. Any exception from formatting or
 * replacing is logged with its message and is not shown to the user.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.ui.MessageType;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltautils.ui.AppIcons;
import com.dornerix.idea.deltautils.utils.JsFormatter;

public class BeautifyAction extends EditorAction {
	private static final String name = "Beautify javascript";
	
	public BeautifyAction ( ) {
		super(name,name,AppIcons.BEAUTIFY);
	}

	@Override
    public void update(AnActionEvent actionEvent) {
        Presentation presentation = actionEvent.getPresentation();
        // equalsIgnoreCase lets "JS" and "Js" files qualify as well.
        presentation.setVisible(checkSelection(actionEvent) && extractFileExtension(actionEvent).equalsIgnoreCase("js"));
    }

	public void actionPerformed(AnActionEvent actionEvent) {
		String selection = extractSelectedText(actionEvent);
		if (!StringUtils.checkString(selection)) {
			PopupUtils.showBalloonPopup(actionEvent,"There is nothing to beautify, please select code",MessageType.WARNING);
			return;
		}
		
		try {
			String text = JsFormatter.beautify(selection);
			// The action name is passed along as the label for the text update.
			runUpdateSelectedText(actionEvent,text,name); 
		} catch (Exception e) {
			DLogger.error("Error beautifying selected code: "+e.getMessage());
		}		 
	}
}
