// Stand-in for the IntelliJ Platform (not the real IDE): a class, interface, enum or annotation type.
package com.intellij.psi;

public interface PsiClass {
    boolean isInterface();
}
