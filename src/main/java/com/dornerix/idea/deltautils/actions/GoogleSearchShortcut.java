/*
 * Opens a small popup text field prefilled with the selection and runs a web search each time
 * Enter is pressed. The field's current text is read at that moment, so the user can edit the
 * query first. The text is URL-encoded into GoogleSearch.PATTERN and the result is opened, and any
 * failure is only logged. The popup uses the GoogleSearch label and icon.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.ui.SearchTextField;
import com.intellij.ui.components.JBTextField;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltautils.ui.Icons;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URLEncoder;

public class GoogleSearchShortcut extends EditorAction {
	public GoogleSearchShortcut() {
		super();
	}
	
	public void actionPerformed(AnActionEvent actionEvent) {
		final Project project = extractProject(actionEvent);
		if (project != null) {
			String selection = extractSelectedText(actionEvent);
			final JBTextField textArea = new JBTextField(selection);
			textArea.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent keyEvent) {
					if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
						try {
							// Both braces are escaped here, matching the literal {selection} in
							// the pattern. The listener stays attached, so each further Enter
							// opens another page.
							String uri = GoogleSearch.PATTERN.replaceAll("\\{selection\\}", URLEncoder.encode(textArea.getText(),"UTF-8"));
							WebUtils.openUri(uri);
						} catch (Exception e) {
							DLogger.error(e);
						}
					}
				}
			});			
			textArea.getSize();
			// The field is kept between 300x25 and 500x500 pixels.
			textArea.setMinimumSize(new Dimension(300,25));
			textArea.setMaximumSize(new Dimension(500,500));			
			// The hint is shown only while the field is empty.
			textArea.getEmptyText().setText("String to search...");
			
			PopupUtils.showPopup(project,textArea,GoogleSearch.LABEL,Icons.GOOGLE);
			SearchTextField stf = new SearchTextField(false);
			stf.addCurrentTextToHistory();
		}	
	}
}
