/*
 * Opens a browser on a URL built from a template, putting the URL-encoded selection in place of
 * {selection} and the encoded file extension in place of {filetype}. One class serves several
 * browsing actions, and each instance keeps its own label, template and icon. update applies these
 * to the presentation and shows the action only when there is a selection.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.ui.MessageType;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltaapi.web.WebUtils;

import java.net.URLEncoder;

import javax.swing.Icon;

public class GenericBrowsing extends ResettableEditorAction {	
	private final String text;
	private final String urlTemplate;
	private final Icon icon;
	
	public static final String SELECTION_PLACEHOLDER = "{selection}";
	public static final String FILETYPE_PLACEHOLDER = "{filetype}";
	
	public GenericBrowsing ( String text, String urlTemplate, Icon icon ) {
		this.text = text;
		this.urlTemplate = urlTemplate;
		this.icon = icon;
	}

	@Override
    public void update(AnActionEvent actionEvent) {
		super.update(actionEvent);
		// The label and icon come from this instance's fields, so each subclass appears with its
		// own text.
		Presentation presentation = setPresentation(actionEvent, text, icon);
		presentation.setVisible(checkSelection(actionEvent));
    }

	public void actionPerformed(AnActionEvent actionEvent) {
		String selection = extractSelectedText(actionEvent);
		String filetype = extractFileExtension(actionEvent);

		if (!StringUtils.checkString(selection)) {
			PopupUtils.showBalloonPopup(actionEvent,"There is nothing to browse.",MessageType.WARNING);
			return;
		}
		
		try {						
			// replaceAll reads its first argument as a regex, so the opening brace is escaped.
			// URLEncoder output never holds "$" or "\", which replaceAll would treat specially.
			// For example, "a b" yields q=a+b.
			String uri = urlTemplate.replaceAll("\\"+SELECTION_PLACEHOLDER, URLEncoder.encode(selection,"UTF-8"));
			// With no usable extension, a {filetype} placeholder stays in the URL as written.
			if (StringUtils.checkString(filetype))
				uri = uri.replaceAll("\\"+FILETYPE_PLACEHOLDER, URLEncoder.encode(filetype,"UTF-8"));					
			WebUtils.openUri(uri);
		} catch (Exception e) {
			// Encoding errors and failures from openUri are only logged.
			DLogger.error(e);
		}		 
	}
}
