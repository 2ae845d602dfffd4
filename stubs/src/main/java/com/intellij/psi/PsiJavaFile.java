// Stand-in for the IntelliJ Platform (not the real IDE): a parsed Java source file.
package com.intellij.psi;

public interface PsiJavaFile extends PsiFile {
    /** The top-level classes. */
    PsiClass[] getClasses();
}
