// Stand-in for the IntelliJ Platform (not the real IDE): the parsed form of a file.
package com.intellij.psi;

public interface PsiFile {
}
