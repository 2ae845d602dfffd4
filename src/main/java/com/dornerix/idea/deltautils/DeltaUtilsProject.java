/*
 * Rebuilds the plugin's menu entries each time a project opens, using that project's saved
 * settings. The ActionManager and its groups are application-wide, so projectOpened first strips
 * any DeltaUtilsGroup from the main menu, and any ResettableEditorAction and the shared separator
 * from both popups. It then adds a new group and the actions built from the project's
 * BrowsePattern list. The menu groups are looked up once in the constructor and reused by every
 * later call.
 */
package com.dornerix.idea.deltautils;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Anchor;
import com.intellij.openapi.actionSystem.Constraints;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltautils.actions.AddNote;
import com.dornerix.idea.deltautils.actions.GenericBrowsing;
import com.dornerix.idea.deltautils.actions.ResettableEditorAction;
import com.dornerix.idea.deltautils.settings.BrowsePattern;
import com.dornerix.idea.deltautils.settings.DeltaUtilsProjectComponent;
import com.dornerix.idea.deltautils.settings.DeltaUtilsSettings;
import com.dornerix.idea.deltautils.ui.Icons;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeltaUtilsProject implements ProjectComponent {

    private final Constraints editorPasteSimple = new Constraints(Anchor.AFTER, "EditorPasteSimple");
    private final Constraints consoleViewCopy = new Constraints(Anchor.AFTER, "ConsoleView.Copy");
    private final Project project;
    private final ActionManager actionManager;
    private final DefaultActionGroup mainMenuGroup;
    private final DefaultActionGroup editorPopupGroup;
    private final DefaultActionGroup consoleViewPopupMenu;
    /**
     * One instance is reused for every insert so that resetEditorActions can remove it by identity
     * from both popups.
     */
    private final Separator separator = new Separator();


    public DeltaUtilsProject(Project project) {
        this.project = project;
        actionManager = ActionManager.getInstance();
        mainMenuGroup = (DefaultActionGroup) actionManager.getAction("MainMenu");
        editorPopupGroup = (DefaultActionGroup) actionManager.getAction("EditorPopupMenu");
        consoleViewPopupMenu = (DefaultActionGroup) actionManager.getAction("ConsoleView.PopupMenu");
    }

    @Override
    public void initComponent() {
    }

    @Override
    public void disposeComponent() {
    }

    @NotNull
    @Override
    public String getComponentName() {
        return "DeltaUtilsProject";
    }

    @Override
    public void projectOpened() {

        // Removing first keeps the main menu at a single Utils group when several projects open in
        // turn.
        resetDeltaUtilsGroupActions(mainMenuGroup);

        resetEditorActions();

        mainMenuGroup.add(new DeltaUtilsGroup());

        DeltaUtilsProjectComponent deltaUtilsProjectComponent = ServiceManager.getService(project, DeltaUtilsProjectComponent.class);
        DeltaUtilsSettings deltaUtilsSettings = deltaUtilsProjectComponent.getState();

        loadEditorActions(deltaUtilsSettings);

    }

    @Override
    public void projectClosed() {
    }

    /**
     * Adds AddNote, one GenericBrowsing per enabled pattern and the separator to both popups, all
     * anchored right after the same action. Nothing is removed here, so calling it twice without a
     * reset in between adds the entries twice.
     */
    public void loadEditorActions(DeltaUtilsSettings deltaUtilsSettings) {
        List<BrowsePattern> settings = deltaUtilsSettings.getSettings();

        AddNote addNote = new AddNote();
        editorPopupGroup.add(addNote, editorPasteSimple);
        consoleViewPopupMenu.add(addNote, consoleViewCopy);

        // Each insert lands directly after the anchor, so iterating from the last pattern to the
        // first leaves them in list order; with patterns A, B, C the popup reads anchor,
        // separator, A, B, C, AddNote.
        for (int i = settings.size() - 1; i >= 0; i--) {
            BrowsePattern browsePattern = settings.get(i);

            if (browsePattern.isEnabled()) {
                GenericBrowsing genericBrowsing = new GenericBrowsing(browsePattern.getLabel(), browsePattern.getPattern(), Icons.getIcon(browsePattern.getIcon()));
                editorPopupGroup.add(genericBrowsing, editorPasteSimple);
                consoleViewPopupMenu.add(genericBrowsing, consoleViewCopy);
            }
        }

        editorPopupGroup.add(separator, editorPasteSimple);
        consoleViewPopupMenu.add(separator, consoleViewCopy);
    }

    public void resetEditorActions() {
        resetEditorActions(editorPopupGroup);
        resetEditorActions(consoleViewPopupMenu);
        editorPopupGroup.remove(separator);
        consoleViewPopupMenu.remove(separator);
    }

    /**
     * Removes every child that is a ResettableEditorAction, collecting them in a list during the
     * scan and deleting them afterwards; other actions in the group are left alone.
     */
    private void resetEditorActions(DefaultActionGroup defaultActionGroup) {

        List<ResettableEditorAction> resettableEditorActions = new ArrayList<>();

        AnAction[] actions = defaultActionGroup.getChildren(null);
        for (AnAction action : actions) {
            if (action instanceof ResettableEditorAction) {
                resettableEditorActions.add((ResettableEditorAction) action);
            }
        }

        for (ResettableEditorAction editorAction : resettableEditorActions) {
            defaultActionGroup.remove(editorAction);
        }
    }

    /**
     * Same two-pass removal as resetEditorActions, but for DeltaUtilsGroup instances in the given
     * group.
     */
    private void resetDeltaUtilsGroupActions(DefaultActionGroup defaultActionGroup) {

        List<DeltaUtilsGroup> deltaUtilsGroupList = new ArrayList<>();

        AnAction[] actions = defaultActionGroup.getChildren(null);
        for (AnAction action : actions) {
            if (action instanceof DeltaUtilsGroup) {
                deltaUtilsGroupList.add((DeltaUtilsGroup) action);
            }
        }

        for (DeltaUtilsGroup deltaUtilsGroup : deltaUtilsGroupList) {
            defaultActionGroup.remove(deltaUtilsGroup);
        }
    }
}
