// Stand-in for the IntelliJ Platform (not the real IDE): the project's editors, one tab per file in a JTabbedPane.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class FileEditorManagerImpl extends FileEditorManager {
    private final Project project;
    private final JTabbedPane tabs = new JTabbedPane();
    private final Map<VirtualFile, EditorImpl> editors = new LinkedHashMap<>();

    public FileEditorManagerImpl(Project project) {
        this.project = project;
    }

    public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
        EditorImpl editor = editors.get(file);
        if (editor == null) {
            DocumentImpl document = (DocumentImpl) FileDocumentManager.getInstance().getDocument(file);
            if (document == null) {
                return new FileEditor[0];
            }
            editor = new EditorImpl(project, document);
            editors.put(file, editor);
            // Tabs are only ever added: this stub has no way to close a tab.
            tabs.addTab(file.getName(), file.getFileType().getIcon(), editor.getComponent(), file.getPath());
        }
        tabs.setSelectedComponent(editor.getComponent());
        if (focusEditor) {
            editor.getContentComponent().requestFocusInWindow();
        }
        return new FileEditor[]{editor};
    }

    public Editor getSelectedTextEditor() {
        VirtualFile[] files = getSelectedFiles();
        return files.length == 0 ? null : editors.get(files[0]);
    }

    /**
     * With one tab pane this finds at most one file, whereas the platform returns the selected
     * file of each split window.
     */
    public VirtualFile[] getSelectedFiles() {
        for (Map.Entry<VirtualFile, EditorImpl> e : editors.entrySet()) {
            if (e.getValue().getComponent() == tabs.getSelectedComponent()) {
                return new VirtualFile[]{e.getKey()};
            }
        }
        return new VirtualFile[0];
    }

    public JComponent getComponent() {
        return tabs;
    }
}
