/*
 * Installs the plugin's menu entries once at application start. It fetches the main menu and the
 * editor and console popup groups from the ActionManager and adds a DeltaUtilsGroup to the main
 * menu. It then places four actions in both popups, with each action instance shared between the
 * two popups.
 */
package com.dornerix.idea.deltautils;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.Anchor;
import com.intellij.openapi.actionSystem.Constraints;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.components.ApplicationComponent;
import com.dornerix.idea.deltautils.actions.AddNote;
import com.dornerix.idea.deltautils.actions.GenericBrowsing;
import com.dornerix.idea.deltautils.actions.GoogleSearch;
import com.dornerix.idea.deltautils.actions.GoogleTranslate;
import com.dornerix.idea.deltautils.ui.Icons;

import org.jetbrains.annotations.NotNull;

public class DeltaUtilsApp implements ApplicationComponent {
    /**
     * Anchors for the popup entries: with Anchor.AFTER each added action goes right after the
     * named action, so of the four added below, the last one added, GoogleSearch, ends up nearest
     * the anchor.
     */
    protected final Constraints editorPasteSimple = new Constraints(Anchor.AFTER, "EditorPasteSimple");
    protected final Constraints consoleViewCopy = new Constraints(Anchor.AFTER, "ConsoleView.Copy");

    public DeltaUtilsApp() {
    }

    @Override
    public void initComponent() {

        ActionManager actionManager = ActionManager.getInstance();

        // The casts assume these ids name DefaultActionGroup instances, since only that type
        // offers the add methods used below.
        DefaultActionGroup mainMenuGroup = (DefaultActionGroup) actionManager.getAction("MainMenu");
        DefaultActionGroup editorPopupGroup = (DefaultActionGroup) actionManager.getAction("EditorPopupMenu");
        DefaultActionGroup consoleViewPopupMenu = (DefaultActionGroup) actionManager.getAction("ConsoleView.PopupMenu");

        mainMenuGroup.add(new DeltaUtilsGroup());

        AddNote addNote = new AddNote();
        editorPopupGroup.add(addNote, editorPasteSimple);
        consoleViewPopupMenu.add(addNote, consoleViewCopy);

        GoogleTranslate googleTranslate = new GoogleTranslate();
        editorPopupGroup.add(googleTranslate, editorPasteSimple);
        consoleViewPopupMenu.add(googleTranslate, consoleViewCopy);

        // A GenericBrowsing takes a label, a URL pattern with a {selection} placeholder, and an
        // icon.
        GenericBrowsing genericBrowsing = new GenericBrowsing("Search Code", "http://code.ohloh.net/search?s={selection}", Icons.SEARCH_CODE);
        editorPopupGroup.add(genericBrowsing, editorPasteSimple);
        consoleViewPopupMenu.add(genericBrowsing, consoleViewCopy);

        GoogleSearch googleSearch = new GoogleSearch();
        editorPopupGroup.add(googleSearch, editorPasteSimple);
        consoleViewPopupMenu.add(googleSearch, consoleViewCopy);
    }

    @Override
    public void disposeComponent() {

    }

    @NotNull
    @Override
    public String getComponentName() {
        return "DeltaUtilsApp";
    }
}
