/*
 * Shows a popup listing attributes of the file from the action context. Each attribute is a
 * label/value pair rendered as HTML. Files found on the local disk are read through java.io.File,
 * and all others through their VirtualFile.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.files.FileUtils;
import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltaapi.web.html.Tag;

import java.io.File;
import java.util.List;

public class FileInfo extends EditorAction {
	public static final String text = "File Info";
	
	public FileInfo() {
		super(text);	
	}

	public void actionPerformed(AnActionEvent actionEvent) {
		VirtualFile virtualFile = extractFile(actionEvent);
		List<Pair<String,String>> attrs;
		File file = new File(virtualFile.getPath());
		// When nothing exists at the virtual file's path on disk, the VirtualFile overload of
		// readFileInfo is used instead.
		if (file.exists())
			attrs = FileUtils.readFileInfo(file);
		else
			attrs = FileUtils.readFileInfo(virtualFile);	
		
		Tag html = new Tag();
		for (Pair<String,String> attr : attrs) {
			// Each pair becomes its first part plus ": " through b(), then its second part and a
			// line break.
			html.b().text(attr.first+": ");
			html.text(attr.second).br();
		}
		
		PopupUtils.showDetailsPopup(text,html.toString(),null);
	}
}
