// Stand-in for the IntelliJ Platform (not the real IDE): the older data keys class, adding PSI_FILE.
package com.intellij.openapi.actionSystem;

import com.intellij.psi.PsiFile;

public class DataKeys extends PlatformDataKeys {
    public static final DataKey<PsiFile> PSI_FILE = DataKey.create("psi.File");
}
