/*
 * Tests the snippet features in a running host: Add Code Snippet stores the editor selection as a
 * live template in the "Delta Utils Snippet" group, the FindCodeSnippet popup filters and inserts
 * stored snippets, Import/Export writes the group to an XML file and reads it back, and
 * OpenStringUtils offers string conversions in a popup menu. Each test starts and ends with that
 * group emptied through TemplateSettings, so the names proposed by Add Code Snippet start again at
 * Snippet_1. Dialogs and popups are picked up as the next window of their type and driven through
 * their Swing components on the event thread.
 */
package com.dornerix.idea.deltautils;

import com.intellij.codeInsight.template.impl.TemplateGroup;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateSettings;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.editor.Editor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SnippetJobsTest extends HostTestCase {
    /**
     * Must match the group the plug-in stores snippets under, because the export check looks for
     * this exact name in the templateSet tag.
     */
    private static final String GROUP = "Delta Utils Snippet";

    @BeforeEach
    @AfterEach
    void removeSnippets() {
        for (TemplateImpl t : snippets()) {
            TemplateSettings.getInstance().removeTemplate(t);
        }
    }

    /**
     * An empty list stands for a missing group, which is what TemplateSettings leaves behind once
     * its last snippet is removed.
     */
    private static List<TemplateImpl> snippets() {
        for (TemplateGroup g : TemplateSettings.getInstance().getTemplateGroups()) {
            if (g.getName().equals(GROUP)) {
                return g.getElements();
            }
        }
        return new ArrayList<>();
    }

    private static void addSnippet(String key, String text) {
        TemplateSettings.getInstance().addTemplate(new TemplateImpl(key, text, GROUP));
    }

    private AnAction utils(String text) {
        return child((ActionGroup) child((ActionGroup) action("MainMenu"), "Utils"), text);
    }

    /** The message of the next JOptionPane dialog, which is then closed. */
    private String message(JDialog owner) {
        JDialog d = waitForWindow(JDialog.class);
        // The owner dialog may still be showing, so this check makes sure the window found is the
        // new message box.
        assertNotSame(owner, d);
        JOptionPane pane = find(d, JOptionPane.class, 0);
        // Setting a value on a JOptionPane that is shown in its own dialog closes that dialog,
        // which lets the caller go on to the next click.
        onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }

    private void addCodeSnippet(String name) {
        performLater(utils("Add Code Snippet"));
        JDialog dialog = waitForWindow(JDialog.class);
        JTable table = find(dialog, JTable.class, 0);
        // The new snippet is expected in the last row, and it is read before OK because OK closes
        // the dialog.
        int last = table.getRowCount() - 1;
        List<Object> row = onEdt(() -> List.of(table.getValueAt(last, 0), table.getValueAt(last, 1)));
        click(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertEquals(List.of(name, GROUP), row);
    }

    @Test
    void addCodeSnippetStoresTheSelection() {
        Editor editor = openEditor("a.txt", "int x = 1;\nfoo();");
        select(editor, 0, 10);
        addCodeSnippet("Snippet_1");
        // Offset 10 is the newline, so 0 to 10 selected "int x = 1;" and 11 to 17 select "foo();".
        select(editor, 11, 17);
        addCodeSnippet("Snippet_2");
        List<TemplateImpl> stored = snippets();
        assertEquals(List.of("Snippet_1", "Snippet_2"), List.of(stored.get(0).getKey(), stored.get(1).getKey()));
        assertEquals(List.of("int x = 1;", "foo();"), List.of(stored.get(0).getString(), stored.get(1).getString()));
    }

    @Test
    void findCodeSnippetInsertsTheMatch() {
        addSnippet("Snippet_1", "System.out.println();");
        addSnippet("Snippet_2", "return null;");
        Editor editor = openEditor("b.txt", "start XX end");
        select(editor, 6, 8);
        perform(action("FindCodeSnippet"));
        JWindow popup = waitForWindow(JWindow.class);
        JTextField search = find(popup, JTextField.class, 0);
        JList<?> list = find(popup, JList.class, 0);
        onEdt(() -> search.setText("RETURN"));
        // "RETURN" leaves one entry, so the filter ignores case and matches snippet text, since
        // neither key contains that word.
        assertEquals(1, (int) onEdt(() -> list.getModel().getSize()));
        // Enter in the search field inserts the match in place of the "XX" selected at offsets 6
        // to 8, which gives "start return null; end", and closes the popup.
        onEdt(() -> search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        assertEquals("start return null; end", editor.getDocument().getText());
        assertFalse(popup.isShowing());
    }

    @Test
    void findCodeSnippetListsAndInsertsASnippetWithoutText() {
        Editor editor = openEditor("e.txt", "start end");
        // No text is selected in this editor, so Snippet_1 is stored without text.
        addCodeSnippet("Snippet_1");
        addSnippet("Snippet_2", "foo();");
        perform(action("FindCodeSnippet"));
        JWindow popup = waitForWindow(JWindow.class);
        JList<?> list = find(popup, JList.class, 0);
        assertEquals(2, (int) onEdt(() -> list.getModel().getSize()));
        onEdt(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        // Enter on the list must leave the document as it was, which means no text from Snippet_2
        // is inserted.
        assertEquals("start end", editor.getDocument().getText());
        assertFalse(popup.isShowing());
    }

    @Test
    void exportThenImportBringsSnippetsBack() throws Exception {
        // The <, the && and the newline check that the text survives XML escaping on the way out
        // and back in.
        addSnippet("Snippet_1", "if (a < b && c) {\n}");
        addSnippet("Snippet_2", "foo();");
        Path file = projectDir.resolve("snippets.xml");
        performLater(utils("Import/Export..."));
        JDialog dialog = waitForWindow(JDialog.class);
        onEdt(() -> find(dialog, JTextField.class, 0).setText(file.toString()));
        click(dialog, "Export");
        assertTrue(Files.readString(file).contains("<templateSet group=\"" + GROUP + "\">"));
        removeSnippets();
        click(dialog, "Import");
        // Importing twice still leaves two snippets, so a second import of the same file adds no
        // copies.
        click(dialog, "Import");
        List<TemplateImpl> stored = snippets();
        assertEquals(2, stored.size());
        assertEquals("if (a < b && c) {\n}", stored.get(0).getString());
        assertEquals("Snippet_2", stored.get(1).getKey());
        click(dialog, "Close");
    }

    @Test
    void exportOfNothingAndImportOfMissingFileSaySo() {
        performLater(utils("Import/Export..."));
        JDialog dialog = waitForWindow(JDialog.class);
        onEdt(() -> find(dialog, JTextField.class, 0).setText(projectDir.resolve("missing.xml").toString()));
        click(dialog, "Export");
        // With nothing stored, Export reports so in a message box, which message closes before
        // Import is clicked.
        assertEquals("There is nothing to export.", message(dialog));
        click(dialog, "Import");
        assertTrue(message(dialog).startsWith("Cannot read"));
        click(dialog, "Close");
    }

    @Test
    void openGroupPopupRunsTheChosenStringAction() {
        Editor editor = openEditor("c.txt", "a/b/c");
        select(editor, 0, 5);
        perform(action("com.dornerix.idea.deltautils.OpenStringUtils"));
        List<JMenuItem> items = onEdt(() -> {
            List<JMenuItem> found = new ArrayList<>();
            for (Component c : ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents()) {
                found.add((JMenuItem) c);
            }
            return found;
        });
        assertEquals(List.of("1. toCamelCase", "2. toConstantCase", "3. Backslash to slash (\\ to /)",
                "4. Slash to backslash (/ to \\)"), items.stream().map(JMenuItem::getText).toList());
        // Item 3 is "4. Slash to backslash", which turns "a/b/c" into a\b\c, written "a\\b\\c" in
        // Java.
        onEdt(() -> items.get(3).doClick());
        // Clears the menu selection so that the popup closes and does not linger into later tests.
        onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        assertEquals("a\\b\\c", editor.getDocument().getText());
    }
}
