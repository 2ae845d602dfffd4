// Stand-in for the IntelliJ Platform (not the real IDE): the editor's selection.
package com.intellij.openapi.editor;

import org.jetbrains.annotations.Nullable;

public interface SelectionModel {
    /** null when nothing is selected. */
    @Nullable
    String getSelectedText();

    int getSelectionStart();

    int getSelectionEnd();

    void setSelection(int startOffset, int endOffset);

    /** Selects the word (letters, digits, '_') at the caret. */
    void selectWordAtCaret(boolean honorCamelWordsSettings);
}
