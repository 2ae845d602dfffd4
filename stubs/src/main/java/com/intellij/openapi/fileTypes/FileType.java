// Stand-in for the IntelliJ Platform (not the real IDE): the type of a file, here only its icon.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public interface FileType {
    @Nullable
    Icon getIcon();
}
