/*
 * Runs the plugin's editor actions inside the host that HostTestCase starts: the note file in the
 * project's .idea folder, browsing the selection through URL patterns, case conversions of
 * strings, JavaScript beautifying and EditorAction.isInterface. Actions are looked up by id, or by
 * their displayed text within a menu group, and performed on the EDT the way the host runs them.
 * Results are read from the editor document, from the note file, or from the "Browser: " line that
 * a browse prints.
 */
package com.dornerix.idea.deltautils;

import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltautils.actions.GenericBrowsing;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Editor jobs: note, browse patterns, StringUtils, beautify, isInterface. */
class EditorJobsTest extends HostTestCase {

    /**
     * Document text is read on the EDT.
     */
    private String text(Editor editor) {
        return onEdt(() -> editor.getDocument().getText());
    }

    private ActionGroup popupMenu() {
        return (ActionGroup) action("EditorPopupMenu");
    }

    /**
     * The note file that the Note actions write.
     */
    private Path note() {
        return projectDir.resolve(".idea/deltaNote.txt");
    }

    @Test
    void noteCreatesTheNoteFileAndOpensIt() throws Exception {
        // Found by its displayed text under MainMenu > Utils.
        perform(child((ActionGroup) child((ActionGroup) action("MainMenu"), "Utils"), "Note"));
        // The note file is created holding only the header and is opened as the selected editor.
        assertEquals("**** Note ****", Files.readString(note()));
        Editor shown = onEdt(() -> FileEditorManager.getInstance(project).getSelectedTextEditor());
        assertEquals("**** Note ****", text(shown));
    }

    @Test
    void addToNoteAppendsTheSelection() throws Exception {
        Editor editor = openEditor("a.txt", "hello   world");
        // Selects "hello", offsets 0 to 5.
        select(editor, 0, 5);
        AnAction addNote = child(popupMenu(), "Add to Note");
        perform(addNote);
        // The selection is appended on a new line after the header, which this action wrote since
        // no note existed yet.
        assertEquals("**** Note ****\nhello", Files.readString(note()));

        select(editor, 2, 2);
        // With an empty selection the action is hidden and nothing is appended.
        assertFalse(perform(addNote).isVisible());
        // Offsets 5 to 8 hold only the three spaces; appending them leaves the note unchanged.
        select(editor, 5, 8);
        perform(addNote);
        assertEquals("**** Note ****\nhello", Files.readString(note()));
    }

    @Test
    void browsePatternsOpenTheEncodedSelection() {
        Editor editor = openEditor("x.java", "a b&c");
        select(editor, 0, 5);
        // The selection is form-encoded into the query: space as +, & as %26.
        assertEquals("http://www.google.com/search?q=a+b%26c",
                browsed(() -> perform(child(popupMenu(), "Search with Google"))));
        // The pattern has {selection} and {filetype} placeholders; for x.java the file type fills
        // in as "java".
        AnAction custom = new GenericBrowsing("Custom", "http://x.test/?q={selection}&t={filetype}", null);
        assertEquals("http://x.test/?q=a+b%26c&t=java", browsed(() -> perform(custom)));
    }

    @Test
    void stringUtilsConvertTheSelectionOrTheWordAtTheCaret() {
        ActionGroup group = (ActionGroup) action("com.dornerix.idea.deltautils.DeltaUtilsStringUtilsGroup");
        Editor editor = openEditor("s.txt", "foo bar-baz\nfooBar baz\nx myWord y");
        // Offsets 0 to 11 cover "foo bar-baz", where the space and the hyphen both split words.
        select(editor, 0, 11);
        perform(child(group, "toCamelCase"));
        assertEquals("fooBarBaz\nfooBar baz\nx myWord y", text(editor));
        // The first line is now 9 characters, so 10 to 20 selects "fooBar baz"; the case change
        // inside fooBar also splits words, giving FOO_BAR_BAZ.
        select(editor, 10, 20);
        perform(child(group, "toConstantCase"));
        assertEquals("fooBarBaz\nFOO_BAR_BAZ\nx myWord y", text(editor));
        // The third line starts at 22, so an empty selection at 26 sits inside "myWord", and only
        // that word is converted.
        select(editor, 26, 26);
        perform(child(group, "toConstantCase"));
        assertEquals("fooBarBaz\nFOO_BAR_BAZ\nx MY_WORD y", text(editor));
    }

    @Test
    void beautifyReformatsJavascriptOnly() {
        AnAction beautify = action("BeautifyAction");
        Editor js = openEditor("a.js", "function f(a){return a+1;}");
        select(js, 0, 26);
        perform(beautify);
        // Reformatted with a four-space indent and spaces around operators and before the brace.
        assertEquals("function f(a) {\n    return a + 1;\n}", text(js));

        Editor broken = openEditor("b.js", "function ((");
        select(broken, 0, 11);
        perform(beautify);
        // JavaScript that can't be parsed is left unchanged.
        assertEquals("function ((", text(broken));

        Editor java = openEditor("c.java", "a+1;");
        select(java, 0, 4);
        // The action is hidden for a .java file, and below for a file without an extension.
        assertFalse(perform(beautify).isVisible());

        Editor plain = openEditor("Makefile", "a+1;");
        select(plain, 0, 4);
        assertFalse(perform(beautify).isVisible());
    }

    @Test
    void isInterfaceReadsTheTopLevelClasses() throws Exception {
        // True only for a Java file whose top-level type is an interface; a class, or interface
        // text in a .txt file, gives false.
        assertTrue(EditorAction.isInterface(project, file("A.java", "package p;\ninterface A {}")));
        assertFalse(EditorAction.isInterface(project, file("B.java", "class B {}")));
        assertFalse(EditorAction.isInterface(project, file("C.txt", "interface C {}")));
    }

    private VirtualFile file(String name, String content) throws Exception {
        // Writes the file into the project folder and looks up its VirtualFile through the local
        // file system.
        return LocalFileSystem.getInstance().findFileByIoFile(Files.writeString(projectDir.resolve(name), content).toFile());
    }
}
