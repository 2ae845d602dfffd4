// Stand-in for the IntelliJ Platform (not the real IDE): finds the VirtualFile of a local path.
package com.intellij.openapi.vfs;

import com.intellij.openapi.components.ServiceManager;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public abstract class LocalFileSystem {
    public static LocalFileSystem getInstance() {
        return ServiceManager.getService(LocalFileSystem.class);
    }

    /** null when nothing exists at the path. */
    @Nullable
    public abstract VirtualFile findFileByPath(String path);

    @Nullable
    public abstract VirtualFile findFileByIoFile(File file);
}
