package com.dornerix.idea.deltaapi.editor;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class EditorUtils {

    /**
     * Opens the file in its default editor, focused, or selects its tab if already open.
     */
    public static FileEditor[] openTextEditor(Project project, VirtualFile file) {
        // Passing true moves the focus to the editor; the array holds the editors opened for the
        // file.
        return FileEditorManager.getInstance(project).openFile(file, true);
    }
}
