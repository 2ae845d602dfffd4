/*
 * Drives the plugin actions that open dialogs or popups (colour palette, file info, the Google
 * search field and multiple paste) and checks what those windows show and what they write back to
 * the editor. Popups appear and edits land asynchronously, so the tests poll the windows and the
 * document until the expected state shows. Actions that open modal dialogs go through performLater
 * so the test thread isn't blocked.
 */
package com.dornerix.idea.deltautils;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.editor.Editor;
import com.intellij.ui.components.JBTextField;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/** Editor jobs with dialogs and popups: colour palette, file info, Google field, multiple paste. */
class EditorPopupsTest extends HostTestCase {

    private String text(Editor editor) {
        return onEdt(() -> editor.getDocument().getText());
    }

    /**
     * Calls found up to 100 times, 100 ms apart (about 10 s); null and Boolean.FALSE mean not yet,
     * and anything else is returned.
     */
    private <T> T poll(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T t = found.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(100);
        }
        // fail throws, so this return value is never used.
        return fail("not found in time");
    }

    /** The text component of type in a showing window whose text passes the test. */
    private <T extends JTextComponent> T shown(Class<T> type, Predicate<String> test) throws InterruptedException {
        // Each poll scans every window on the EDT, but only showing ones, and checks only the
        // first component of the type in each.
        return poll(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                T c = w.isShowing() ? find(w, type, 0) : null;
                if (c != null && test.test(c.getText())) {
                    return c;
                }
            }
            return null;
        }));
    }

    private Editor pickColour(String selected, Color expected, Color picked) {
        Editor editor = openEditor("c.css", "a " + selected + " b");
        // Selects exactly the colour text between "a " and " b".
        select(editor, 2, 2 + selected.length());
        // performLater, because the modal palette would block perform until it closed.
        performLater(child((ActionGroup) child((ActionGroup) action("MainMenu"), "Utils"), "Color Palette"));
        JDialog dialog = waitForWindow(JDialog.class);
        JColorChooser chooser = find(dialog, JColorChooser.class, 0);
        // The chooser opens on the colour parsed from the selected text.
        assertEquals(expected, onEdt(chooser::getColor));
        onEdt(() -> chooser.setColor(picked));
        // OK closes the dialog, and the replacement lands later, hence the polling below.
        click(dialog, "OK");
        return editor;
    }

    @Test
    void colorPaletteReplacesTheColourText() throws Exception {
        Editor editor = pickColour("ff0000", Color.RED, Color.GREEN);
        // The selection becomes "#" and the upper-case hex of the picked colour.
        assertEquals("a #00FF00 b", poll(() -> text(editor).contains("#") ? text(editor) : null));
    }

    @Test
    void colorPaletteOpensOnBlackForOtherText() throws Exception {
        // Text that isn't a colour opens the chooser on black and is still replaced.
        Editor editor = pickColour("hello", Color.BLACK, Color.BLUE);
        assertEquals("a #0000FF b", poll(() -> text(editor).contains("#") ? text(editor) : null));
    }

    @Test
    void fileInfoShowsNameAndSize() throws Exception {
        openEditor("info.txt", "12345");
        perform(action("FileInfo"));
        // The pane must mention the file name; the five bytes of content show as "5 B".
        String html = shown(JEditorPane.class, t -> t.contains("info.txt")).getText();
        assertTrue(html.contains("5 B"), html);
    }

    @Test
    void googleFieldSearchesWhatItHolds() throws Exception {
        Editor editor = openEditor("g.txt", "c++ rocks");
        select(editor, 0, 3);
        perform(action("GoogleSearchShortcut"));
        // The field opens holding the selection, "c++".
        JBTextField field = shown(JBTextField.class, "c++"::equals);
        // Pressing Enter in the field runs the search; each + is encoded as %2B.
        String url = browsed(() -> onEdt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'))));
        assertEquals("http://www.google.com/search?q=c%2B%2B", url);
    }

    @Test
    void multiplePasteJoinsTheCopiedTexts() throws Exception {
        Editor editor = openEditor("m.txt", "one two X");
        select(editor, 0, 3);
        // Copying "one" and then "two" builds the clipboard history the dialog lists.
        perform(action("$Copy"));
        select(editor, 4, 7);
        perform(action("$Copy"));
        select(editor, 8, 9);
        performLater(action("MultiplePasteXPAction"));
        JDialog dialog = waitForWindow(JDialog.class);
        JList<?> list = find(dialog, JList.class, 0);
        // The newest copy is listed first.
        assertEquals("two", onEdt(() -> list.getModel().getElementAt(0)));
        assertEquals("one", onEdt(() -> list.getModel().getElementAt(1)));
        onEdt(() -> list.setSelectedIndices(new int[]{0, 1}));
        // Selecting both shows them joined with ", \n" in list order in the preview.
        assertEquals("two, \none", onEdt(() -> find(dialog, JEditorPane.class, 0).getText()));
        click(dialog, "OK");
        // The joined text replaces the selected "X" at offsets 8 to 9.
        assertEquals("one two two, \none", poll(() -> text(editor).contains(",") ? text(editor) : null));
    }
}
