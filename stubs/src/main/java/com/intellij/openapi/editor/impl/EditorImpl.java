// Stand-in for the IntelliJ Platform (not the real IDE): an editor over a JTextArea; its copy/cut go to the clipboard history.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;

import java.awt.Font;
import java.awt.datatransfer.StringSelection;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EditorImpl implements Editor, SelectionModel, FileEditor {
    private final Project project;
    private final DocumentImpl document;
    private final JTextArea text;
    private final JScrollPane component;

    public EditorImpl(Project project, DocumentImpl document) {
        this.project = project;
        this.document = document;
        // A plain Swing JTextArea stands in for the platform's own editor component, so the
        // platform's editor actions and colour scheme do not apply here.
        text = new JTextArea(document) {
            public void copy() {
                String s = getSelectedText();
                if (s != null) {
                    CopyPasteManager.getInstance().setContents(new StringSelection(s));
                }
            }

            public void cut() {
                if (isEditable() && getSelectedText() != null) {
                    copy();
                    replaceSelection("");
                }
            }
        };
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        component = new JScrollPane(text);
    }

    public SelectionModel getSelectionModel() {
        return this;
    }

    public Document getDocument() {
        return document;
    }

    public JComponent getContentComponent() {
        return text;
    }

    public JComponent getComponent() {
        return component;
    }

    public Project getProject() {
        return project;
    }

    public String getSelectedText() {
        return text.getSelectedText();
    }

    public int getSelectionStart() {
        return text.getSelectionStart();
    }

    public int getSelectionEnd() {
        return text.getSelectionEnd();
    }

    public void setSelection(int startOffset, int endOffset) {
        text.select(startOffset, endOffset);
    }

    /**
     * honorCamelWordsSettings is ignored: the whole word is always selected, whereas the platform
     * can stop at camel-case humps when the argument and that editor setting are both on.
     */
    public void selectWordAtCaret(boolean honorCamelWordsSettings) {
        String s = document.getText();
        int start = text.getCaretPosition();
        int end = start;
        while (start > 0 && isWordChar(s.charAt(start - 1))) {
            start--;
        }
        while (end < s.length() && isWordChar(s.charAt(end))) {
            end++;
        }
        text.select(start, end);
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }
}
