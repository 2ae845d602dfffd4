/*
 * Base for editor actions that replace the selected text with what a subclass's transform returns.
 * When nothing usable is selected, it first selects the word at the caret; if the selection is
 * still not usable, it does nothing.
 */
package com.dornerix.idea.deltautils.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.string.StringUtils;

import org.jetbrains.annotations.Nullable;

public abstract class StringTransformAction extends EditorAction {

    @Nullable
    private final String text;

    protected StringTransformAction(@Nullable String text) {
        super(text);
        this.text = text;
    }


    @Override
    public void actionPerformed(AnActionEvent anActionEvent) {

        String selection = extractSelectedText(anActionEvent);
        // checkString decides what counts as usable text; the second check below covers a caret
        // that sits outside any word.
        if (!StringUtils.checkString(selection)) {
            extractEditor(anActionEvent).getSelectionModel().selectWordAtCaret(true);
            selection = extractSelectedText(anActionEvent);
        }

        if (StringUtils.checkString(selection)) {
            runUpdateSelectedText(anActionEvent, transform(selection), text);
        }

    }


    public abstract String transform(String selectedText);

}
