// Stand-in for the IntelliJ Platform (not the real IDE): a file or folder of the file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;

import javax.swing.UIManager;

import org.jetbrains.annotations.Nullable;

public abstract class VirtualFile {
    public abstract String getName();

    /** System-independent path ('/' separators). */
    public abstract String getPath();

    @Nullable
    public abstract VirtualFile getParent();

    public abstract boolean isDirectory();

    public abstract long getLength();

    /** Rereads the disk: an unmodified document of the file gets the disk text. */
    public abstract void refresh(boolean asynchronous, boolean recursive);

    /** The part of the name after the last dot, null when there is none. */
    @Nullable
    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public FileType getFileType() {
        return () -> UIManager.getIcon(isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon");
    }
}
