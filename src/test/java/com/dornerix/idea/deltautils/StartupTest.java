/*
 * Checks what the plug-in adds to the host's Utils menu and to the editor right-click menu after
 * start-up, and that browse patterns loaded into DeltaUtilsProjectComponent come back after the
 * project is closed and opened again. Menus are compared as lists of item texts, with "-" for
 * anything that is not a JMenuItem, such as a separator.
 */
package com.dornerix.idea.deltautils;

import com.dornerix.idea.deltautils.actions.GoogleSearch;
import com.dornerix.idea.deltautils.settings.BrowsePattern;
import com.dornerix.idea.deltautils.settings.DeltaUtilsProjectComponent;
import com.dornerix.idea.deltautils.settings.DeltaUtilsSettings;
import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.impl.ActionManagerImpl;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.wm.WindowManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StartupTest extends HostTestCase {

    @Test
    void startUpFillsTheUtilsMenuAndTheEditorMenu() {
        List<String> utils = onEdt(() -> {
            JMenuBar bar = WindowManager.getInstance().getFrame(project).getJMenuBar();
            JMenu menu = IntStream.range(0, bar.getMenuCount()).mapToObj(bar::getMenu)
                    .filter(m -> "Utils".equals(m.getText())).findFirst().orElseThrow();
            menu.setSelected(true); // the host fills a menu when it opens
            // Deselecting fires menuDeselected, which leaves the filled items in place so they can
            // be read.
            menu.setSelected(false);
            return texts(menu.getMenuComponents());
        });
        assertEquals(List.of("Note", "Add Code Snippet", "Color Palette", "-", "Import/Export...", "Settings..."), utils);

        select(openEditor("notes.txt", "hello world"), 0, 5);
        // With "hello" selected, the three default patterns appear between a separator and Add to
        // Note.
        assertEquals(List.of("-", "Search with Google", "Search code", "Translate with Google", "Add to Note"), afterPasteSimple());
    }

    @Test
    void settingsSavedAtCloseComeBackAfterReopening() {
        DeltaUtilsSettings settings = new DeltaUtilsSettings();
        settings.setSettings(new ArrayList<>(List.of(
                new BrowsePattern("http://example.com/?q={selection}", "Search Example", "SEARCH", true),
                new BrowsePattern("http://example.org/{selection}", "Disabled", "GOOGLE", false),
                new GoogleSearch().toBrowsePattern())));
        onEdt(() -> ServiceManager.getService(project, DeltaUtilsProjectComponent.class).loadState(settings));
        // Closing saves the states, and the reopened project is stored back into project so that
        // the helpers below use it.
        Main.closeProject(project);
        project = Main.openProject(projectDir.toFile());

        select(openEditor("notes.txt", "hello world"), 6, 11);
        // The disabled pattern is left out, the others keep their order, and the defaults missing
        // from the loaded list are gone.
        assertEquals(List.of("-", "Search Example", "Search with Google", "Add to Note"), afterPasteSimple());
    }

    /** The entries from after Paste Simple to Add to Note in the right-click menu the host builds. */
    private List<String> afterPasteSimple() {
        List<String> items = onEdt(() -> {
            JPopupMenu menu = new JPopupMenu();
            ActionManagerImpl.fillMenu(menu, (ActionGroup) action("EditorPopupMenu"), ActionManagerImpl.getDataContext(project), false);
            return texts(menu.getComponents());
        });
        // The end index of subList is exclusive, hence the + 1 that keeps "Add to Note"; with
        // Paste Simple at 4 and Add to Note at 9, entries 5 to 9 are returned.
        int paste = items.indexOf("Paste Simple");
        return items.subList(paste + 1, items.indexOf("Add to Note") + 1);
    }

    private static List<String> texts(Component[] items) {
        List<String> texts = new ArrayList<>();
        for (Component item : items) {
            texts.add(item instanceof JMenuItem ? ((JMenuItem) item).getText() : "-");
        }
        return texts;
    }
}
