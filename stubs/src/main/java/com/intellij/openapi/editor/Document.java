// Stand-in for the IntelliJ Platform (not the real IDE): the text of a file.
package com.intellij.openapi.editor;

public interface Document {
    String getText();

    int getTextLength();

    void insertString(int offset, CharSequence s);

    void replaceString(int startOffset, int endOffset, CharSequence s);
}
