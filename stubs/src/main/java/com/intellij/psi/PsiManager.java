// Stand-in for the IntelliJ Platform (not the real IDE): gives the PsiFile of a VirtualFile.
package com.intellij.psi;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.Nullable;

public abstract class PsiManager {
    public static PsiManager getInstance(Project project) {
        return ServiceManager.getService(project, PsiManager.class);
    }

    @Nullable
    public abstract PsiFile findFile(VirtualFile file);
}
