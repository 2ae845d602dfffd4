// Stand-in for the IntelliJ Platform (not the real IDE): the project's editor tabs.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

public abstract class FileEditorManager {
    public static FileEditorManager getInstance(Project project) {
        return ServiceManager.getService(project, FileEditorManager.class);
    }

    /** Opens the file in a new tab, or selects the tab that shows it. */
    public abstract FileEditor[] openFile(VirtualFile file, boolean focusEditor);

    @Nullable
    public abstract Editor getSelectedTextEditor();

    public abstract VirtualFile[] getSelectedFiles();

    /** The tabbed pane of the editors. */
    public abstract JComponent getComponent();
}
