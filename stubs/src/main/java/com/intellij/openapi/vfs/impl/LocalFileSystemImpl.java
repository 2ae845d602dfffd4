// Stand-in for the IntelliJ Platform (not the real IDE): VirtualFiles over java.io.File.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class LocalFileSystemImpl extends LocalFileSystem {
    public VirtualFile findFileByPath(String path) {
        return findFileByIoFile(new File(path));
    }

    public VirtualFile findFileByIoFile(File file) {
        return file.exists() ? new LocalFile(file.toPath().toAbsolutePath().normalize().toFile()) : null;
    }

    private static class LocalFile extends VirtualFile {
        private final File file;

        LocalFile(File file) {
            this.file = file;
        }

        public String getName() {
            return file.getName();
        }

        public String getPath() {
            return file.getPath().replace(File.separatorChar, '/');
        }

        public VirtualFile getParent() {
            File parent = file.getParentFile();
            return parent == null ? null : new LocalFile(parent);
        }

        public boolean isDirectory() {
            return file.isDirectory();
        }

        public long getLength() {
            return file.length();
        }

        /**
         * Both flags are ignored in this stub: only this file's own cached document is reloaded,
         * at once, while the IntelliJ Platform can refresh later and descend into children.
         */
        public void refresh(boolean asynchronous, boolean recursive) {
            FileDocumentManager manager = FileDocumentManager.getInstance();
            Document document = manager.getCachedDocument(this);
            if (document != null && file.isFile() && !manager.isDocumentUnsaved(document)) {
                manager.reloadFromDisk(document);
            }
        }

        public boolean equals(Object o) {
            return o instanceof LocalFile && ((LocalFile) o).file.equals(file);
        }

        public int hashCode() {
            return file.hashCode();
        }
    }
}
