// Stand-in for the IntelliJ Platform (not the real IDE): one Document per file, loaded from and saved to disk.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.Nullable;

public abstract class FileDocumentManager {
    public static FileDocumentManager getInstance() {
        return ServiceManager.getService(FileDocumentManager.class);
    }

    @Nullable
    public abstract Document getDocument(VirtualFile file);

    /** The document if it was loaded already, else null. */
    @Nullable
    public abstract Document getCachedDocument(VirtualFile file);

    @Nullable
    public abstract VirtualFile getFile(Document document);

    public abstract void saveDocument(Document document);

    /** True when the text differs from what was last loaded or saved. */
    public abstract boolean isDocumentUnsaved(Document document);

    public abstract void reloadFromDisk(Document document);
}
