/*
 * Defines the Utils submenu that is put in the main menu, listing note, snippet, color palette,
 * import/export and settings actions.
 */
package com.dornerix.idea.deltautils;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Separator;
import com.dornerix.idea.deltautils.actions.AddCodeSnippet;
import com.dornerix.idea.deltautils.actions.ImportExport;
import com.dornerix.idea.deltautils.actions.OpenColorPalette;
import com.dornerix.idea.deltautils.actions.OpenNote;
import com.dornerix.idea.deltautils.actions.OpenSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeltaUtilsGroup extends ActionGroup {
    private static final String text = "Utils";

    public DeltaUtilsGroup() {
        super(text, text, null);
    }

    @NotNull
    @Override
    public AnAction[] getChildren(@Nullable AnActionEvent actionEvent) {

        // Fresh action instances are built on every call, and the Separator splits the first three
        // entries from the last two in the rendered menu.
        AnAction[] actions = new AnAction[]{
                new OpenNote(),
                new AddCodeSnippet(),
                new OpenColorPalette(),
                new Separator(),
                new ImportExport(),
                new OpenSettings()
        };

        return actions;
    }
}
