/*
 * Defines a StringUtils submenu of four text transformations. Each is an anonymous
 * StringTransformAction whose constructor argument is the menu label and whose transform override
 * maps the selected text to its replacement. The main method prints two sample conversions to the
 * console.
 */
package com.dornerix.idea.deltautils;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltautils.actions.StringTransformAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeltaUtilsStringUtilsGroup extends ActionGroup {
    private static final String text = "StringUtils";

    public DeltaUtilsStringUtilsGroup() {
        super(text, text, null);
    }

    @NotNull
    @Override
    public AnAction[] getChildren(@Nullable AnActionEvent actionEvent) {

        // New instances are made on each call; the two case conversions delegate to StringUtils,
        // while the slash swaps are done here.
        AnAction[] actions = new AnAction[]{
                new StringTransformAction("toCamelCase") {
                    @Override
                    public String transform(String selection) {
                        return StringUtils.camelCaseWithSeparators(selection);
                    }
                },
                new StringTransformAction("toConstantCase") {
                    @Override
                    public String transform(String selection) {
                        return StringUtils.constantCase(selection);
                    }
                },

                new StringTransformAction("Backslash to slash (\\ to /)") {
                    @Override
                    public String transform(String selection) {
                        // String.replace with chars swaps every occurrence, so a\b\c becomes
                        // a/b/c, and text with no backslash comes back unchanged.
                        return selection.replace('\\', '/');
                    }
                },
                new StringTransformAction("Slash to backslash (/ to \\)") {
                    @Override
                    public String transform(String selection) {
                        // The reverse mapping turns every forward slash into a backslash, so a/b
                        // becomes a\b.
                        return selection.replace('/', '\\');
                    }
                }
        };

        return actions;
    }

    public static void main(String[] args) {
        String string = StringUtils.camelCaseWithSeparators("Ciao mamma 3*2 = ==       pippoPer pluto non-saprei. n-n *-_.:; anche:pippolo");
        System.out.println(string);

        string = StringUtils.constantCase("test da convertire inConstantCase_text");
        System.out.println(string);
    }
}
