/*
 * Manages one file at a path under the directory holding the project file. It can open that file
 * in an editor or append text to it, first creating it with default text when it is missing on
 * disk. Both public operations call createFileIfNotExist before looking the file up in the local
 * virtual file system. Both log failures through DLogger and return null instead of throwing.
 * Creation writes through java.io and then refreshes the project directory so the virtual file
 * system picks up the new file.
 */
package com.dornerix.idea.deltaapi.files;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.dornerix.idea.deltaapi.editor.EditorUtils;
import com.dornerix.idea.deltaapi.log.DLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Class used to create file or append text in created file.
 */
public class FileInProject {
    private final String filePath;
    private final String defaultText;
    private final Project project;

    public FileInProject(Project project,String filePath, String defaultText) {
        this.defaultText=defaultText;
        this.project=project;
        // Without a project file or its parent the base is empty, so the path becomes the
        // separator followed by filePath, starting at the file-system root.
        this.filePath= getProjectPath(project)+ File.separator+filePath;
    }

    /**
     * Open file in editor.
     * Create file if not exist.
     */
    public VirtualFile openFile() {
        try {
            createFileIfNotExist();

            VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);
            if (virtualFile != null) {
                // The refresh is synchronous and non-recursive, so the editor shows content that
                // was written through java.io.
                virtualFile.refresh(false, false);
                EditorUtils.openTextEditor(project,virtualFile); //open default file editor.
                return virtualFile;
            } else {
                DLogger.error("Error during open file, no virtualFile found!");
            }
        } catch (Exception ex) {
            DLogger.error("Error during open file! "+ex.getMessage());
        }
        return null;
    }

    private void createFileIfNotExist() throws IOException {
        File newFile =new File(filePath);
        if (!newFile.exists()) {
            // FileWriter writes defaultText in the platform default encoding.
            FileWriter fileWriter = new FileWriter(newFile);

            Writer output = new BufferedWriter(fileWriter);
            try {
                output.write(defaultText);
                output.flush();
                fileWriter.flush();
            } finally {
                output.close();
                fileWriter.close();
            }

            // This refresh runs only after a new file was written; an existing file triggers none.
            refreshProject(project);
        }
    }

    /**
     * @return virtual file at path, otherwise null
     */
    public VirtualFile appendToFile(String text) {
        try {
            createFileIfNotExist();

            VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);
            if (virtualFile != null) {
                FileDocumentManager documentManager = FileDocumentManager.getInstance();
                // getDocument can return null, for example for a binary file; the resulting
                // exception is caught below, logged, and the method returns null.
                Document document = documentManager.getDocument(virtualFile);
                int textLength=document.getTextLength();
                // The newline is added only when text already exists, so appending "b" to "a"
                // gives "a\nb", while an empty file receives just "b".
                if(textLength>0)
                    text="\n"+text;

                // The document is saved straight after the insert so the text reaches disk; the
                // write access this edit needs is left to the caller.
                document.insertString(textLength,text);
                documentManager.saveDocument(document);
                return virtualFile;
            } else {
                DLogger.error("Error during append to file, no virtualFile found!");
            }
        } catch (Exception ex) {
            DLogger.error("Error during open file!"+"<br>"+ex.getMessage());
        }
        return null;
    }

    private String getProjectPath(Project project) {
        VirtualFile projectFile = project.getProjectFile();
        if (projectFile != null) {
            VirtualFile parent = projectFile.getParent();
            if (parent != null) {
                return parent.getPath();
            }
        }
        return "";
    }

    public static void refreshProject(Project project){
        // Refreshes only the directory holding the project file, synchronously and without
        // recursion, and does nothing when either is missing.
        VirtualFile projectFile = project.getProjectFile();
        if (projectFile != null) {
            VirtualFile parent = projectFile.getParent();
            if (parent != null) {
                parent.refresh(false, false);
            }
        }
    }
}
