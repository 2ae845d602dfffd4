/*
 * Opens the snippet import/export dialog on the code snippet group. getSnippetGroup gives null
 * when no group with the snippet group name exists yet, and that null goes to the dialog as is.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.codeInsight.template.impl.TemplateGroup;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltautils.ui.AppIcons;
import com.dornerix.idea.deltautils.ui.importexport.ImportExportDialog;

public class ImportExport extends CodeSnippetAction {	
    public static final String text = "Import/Export...";

    public ImportExport ( ) {
        super(text,text,AppIcons.IMPORT_EXPORT);
    }
    
	public void actionPerformed(AnActionEvent actionEvent) {
        Project project = actionEvent.getProject();
        TemplateGroup snippetGroup = getSnippetGroup();
        ImportExportDialog dialog = new ImportExportDialog(snippetGroup,project);
        // pack sizes the dialog to its preferred layout before it is made visible.
        dialog.pack();
        dialog.setVisible( true );
	}
}
