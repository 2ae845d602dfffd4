// Stand-in for the IntelliJ Platform (not the real IDE): the IDE clipboard with its history.
package com.intellij.openapi.ide;

import com.intellij.openapi.components.ServiceManager;

import java.awt.datatransfer.Transferable;

import org.jetbrains.annotations.Nullable;

public abstract class CopyPasteManager {
    public static CopyPasteManager getInstance() {
        return ServiceManager.getService(CopyPasteManager.class);
    }

    /** Puts the content on the system clipboard and at the top of the history. */
    public abstract void setContents(Transferable content);

    @Nullable
    public abstract Transferable getContents();

    /** The history, newest first. */
    public abstract Transferable[] getAllContents();
}
