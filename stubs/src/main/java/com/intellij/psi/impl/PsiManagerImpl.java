// Stand-in for the IntelliJ Platform (not the real IDE): Java files are parsed with the JDK's compiler tree API.
package com.intellij.psi.impl;

import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.JavacTask;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

public class PsiManagerImpl extends PsiManager {
    public PsiFile findFile(VirtualFile file) {
        if (file.isDirectory()) {
            return null;
        }
        // In this stub the choice rests on the .java extension alone, not on the file type the
        // IntelliJ Platform assigns, and any other file gets an empty PsiFile.
        if (!"java".equals(file.getExtension())) {
            return new PsiFile() {
            };
        }
        // The document's text, so unsaved edits count as in the IDE.
        String text = FileDocumentManager.getInstance().getDocument(file).getText();
        JavaFileObject source = new SimpleJavaFileObject(new File(file.getPath()).toURI(), JavaFileObject.Kind.SOURCE) {
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return text;
            }
        };
        JavacTask task = (JavacTask) ToolProvider.getSystemJavaCompiler()
                .getTask(null, null, diagnostic -> { }, null, null, List.of(source));
        List<PsiClass> classes = new ArrayList<>();
        try {
            for (CompilationUnitTree unit : task.parse()) {
                for (Tree type : unit.getTypeDecls()) {
                    if (type instanceof ClassTree) {
                        boolean isInterface = type.getKind() == Tree.Kind.INTERFACE
                                || type.getKind() == Tree.Kind.ANNOTATION_TYPE;
                        classes.add(() -> isInterface);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PsiClass[] array = classes.toArray(new PsiClass[0]);
        return (PsiJavaFile) () -> array;
    }
}
