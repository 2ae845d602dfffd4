/*
 * Drives the plug-in's settings dialog in a running host: each test opens it from Utils >
 * Settings... in MainMenu, edits cells of its first JTable on the event thread, presses buttons by
 * their text and checks the dialog, the editor right-click menu or the patterns stored in the
 * project's DeltaUtilsProjectComponent. As the assertions use the table, column 1 holds the icon,
 * column 2 the label and column 3 the URL pattern. Rows 0 to 2 must exist when the dialog opens.
 */
package com.dornerix.idea.deltautils;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.impl.ActionManagerImpl;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Editor;
import com.dornerix.idea.deltautils.settings.BrowsePattern;
import com.dornerix.idea.deltautils.settings.DeltaUtilsProjectComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SettingsJobsTest extends HostTestCase {

    /**
     * Starts the action without waiting for it and returns the dialog that then appears, so the
     * test thread stays free to drive it.
     */
    private JDialog openSettings() {
        performLater(child((ActionGroup) child((ActionGroup) action("MainMenu"), "Utils"), "Settings..."));
        return waitForWindow(JDialog.class);
    }

    /**
     * Returns a copy, so a snapshot such as before in applyRejectsEmptyLabelAndBadPattern does not
     * follow later changes to the stored settings.
     */
    private List<BrowsePattern> saved() {
        return new ArrayList<>(ServiceManager.getService(project, DeltaUtilsProjectComponent.class).getState().getSettings());
    }

    private static boolean shows(Container root, String text) {
        for (Component c : root.getComponents()) {
            // && binds tighter than ||, so a component matches either as a JLabel with exactly
            // this text or as a container holding such a label at any depth.
            if (c instanceof JLabel && text.equals(((JLabel) c).getText())
                    || c instanceof Container && shows((Container) c, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void okSavesPatternsAndRebuildsEditorMenu() {
        Editor editor = openEditor("a.txt", "hello world");
        select(editor, 0, 5);
        JDialog dialog = openSettings();
        JTable table = find(dialog, JTable.class, 0);
        assertEquals(List.of("Search with Google", "Search code", "Translate with Google"),
                onEdt(() -> List.of(table.getValueAt(0, 2), table.getValueAt(1, 2), table.getValueAt(2, 2))));
        onEdt(() -> table.setValueAt("My search", 0, 2));
        // Add appends the new row after the three defaults, at index 3.
        click(dialog, "Add");
        onEdt(() -> {
            table.setValueAt("Example", 3, 2);
            table.setValueAt("http://example.com/?q={selection}", 3, 3);
        });
        click(dialog, "OK");
        assertFalse(dialog.isShowing());

        ActionGroup editorMenu = (ActionGroup) action("EditorPopupMenu");
        assertNotNull(child(editorMenu, "My search"));
        assertNotNull(child(editorMenu, "Example"));
        List<BrowsePattern> saved = saved();
        assertEquals(4, saved.size());
        // Only the label and the pattern were typed, so "GOOGLE" and true here are what Add filled
        // in for the new row.
        assertEquals(new BrowsePattern("http://example.com/?q={selection}", "Example", "GOOGLE", true), saved.get(3));
    }

    @Test
    void applyRejectsEmptyLabelAndBadPattern() {
        List<BrowsePattern> before = saved();
        JDialog dialog = openSettings();
        JTable table = find(dialog, JTable.class, 0);
        onEdt(() -> table.setValueAt("", 1, 2));
        // Row 1 now has a blank label, so Apply shows this message and selects that row.
        click(dialog, "Apply");
        assertTrue(shows(dialog, "Label are empty!"));
        assertEquals(1, (int) onEdt(table::getSelectedRow));

        onEdt(() -> {
            table.setValueAt("Label", 1, 2);
            table.setValueAt("www.google.com/{selection}", 2, 3);
        });
        // With row 1 fixed, OK now rejects the pattern of row 2, keeps the dialog open and selects
        // row 2.
        click(dialog, "OK");
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog, "Please verify pattern!"));
        assertEquals(2, (int) onEdt(table::getSelectedRow));
        // Neither the failed Apply nor the failed OK stored anything, not even the valid edit to
        // row 1.
        assertEquals(before, saved());
        click(dialog, "Cancel");
        assertFalse(dialog.isShowing());
    }

    @Test
    void editsAfterApplyStayOutOfTheSavedSettings() {
        JDialog dialog = openSettings();
        JTable table = find(dialog, JTable.class, 0);
        onEdt(() -> table.setValueAt("First", 0, 2));
        click(dialog, "Apply");
        onEdt(() -> table.setValueAt("Second", 0, 2));
        // Apply stored "First", while "Second" is only in the table, so Cancel drops it.
        click(dialog, "Cancel");
        assertEquals("First", saved().get(0).getLabel());
    }

    @Test
    void emptyIconCellsRenderWithoutIcon() {
        JDialog dialog = openSettings();
        JTable table = find(dialog, JTable.class, 0);
        onEdt(() -> table.setValueAt(null, 0, 1));
        assertNull(onEdt(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getIcon()));
        JComboBox<?> icons = (JComboBox<?>) ((DefaultCellEditor) table.getColumnModel().getColumn(1).getCellEditor()).getComponent();
        // The combo box that edits column 1 also renders null without an icon; index -1 is what
        // Swing passes when it paints the combo's own selected value.
        assertNull(onEdt(() -> ((JLabel) icons.getRenderer().getListCellRendererComponent(new JList<>(), null, -1, false, false)).getIcon()));
        click(dialog, "Cancel");
    }

    @Test
    void settingsWithoutAProjectOpenNothing() {
        AnAction settings = child((ActionGroup) child((ActionGroup) action("MainMenu"), "Utils"), "Settings...");
        // With a data context for no project the action must open no dialog; the check goes
        // through onEdt after this invokeLater, so it is expected to run after the action.
        SwingUtilities.invokeLater(() -> ActionManagerImpl.performAction(settings, ActionManagerImpl.getDataContext(null)));
        assertFalse(onEdt(() -> List.of(Window.getWindows()).stream().anyMatch(w -> w instanceof JDialog && w.isShowing())));
    }
}
