// Stand-in for the IntelliJ Platform (not the real IDE): a Document kept in a Swing PlainDocument, which the editor's text area shows.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DocumentImpl extends PlainDocument implements Document {
    public String getText() {
        try {
            return getText(0, getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getTextLength() {
        return getLength();
    }

    public void insertString(int offset, CharSequence s) {
        replaceString(offset, offset, s);
    }

    /**
     * Needs no write action here, unlike IntelliJ, which requires one.
     */
    public void replaceString(int startOffset, int endOffset, CharSequence s) {
        try {
            replace(startOffset, endOffset - startOffset, s.toString(), null);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }
}
