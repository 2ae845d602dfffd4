// Stand-in for the IntelliJ Platform (not the real IDE): the action registry with the platform groups,
// plus the host's helpers that build data contexts, perform actions and fill Swing menus.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.psi.PsiManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Unlike the platform, which fills its registry from plugin descriptors, the constructor registers
 * a fixed set of actions and groups: a File popup group inside a non-popup main menu, an editor
 * popup and a console popup. The static helpers have no platform counterpart: getDataContext
 * resolves keys lazily on each lookup, performAction updates an action on a copy of its
 * presentation, and fillMenu turns a group into Swing menu items.
 */
public class ActionManagerImpl extends ActionManager {
    private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

    public ActionManagerImpl() {
        DefaultActionGroup file = group("FileMenu", "File", true);
        file.add(register("OpenFile", action("Open File...", ActionManagerImpl::openFile)));
        file.add(register("Exit", action("Exit", e -> {
            JFrame frame = WindowManager.getInstance().getFrame(e.getProject());
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        })));
        group("MainMenu", "Main Menu", false).add(file);
        DefaultActionGroup editorPopup = group("EditorPopupMenu", "Editor Popup Menu", false);
        editorPopup.add(register("$Copy", action("Copy", ActionManagerImpl::copy)));
        editorPopup.add(register("EditorPasteSimple", action("Paste Simple", ActionManagerImpl::paste)));
        group("ConsoleView.PopupMenu", "Console Popup Menu", false)
                .add(register("ConsoleView.Copy", action("Copy", ActionManagerImpl::copy)));
    }

    @Override
    public AnAction getAction(String id) {
        return actions.get(id);
    }

    @Override
    public String getId(AnAction action) {
        for (Map.Entry<String, AnAction> entry : actions.entrySet()) {
            if (entry.getValue() == action) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void registerAction(String actionId, AnAction action) {
        // A second registration under the same id replaces the first here; the platform reports
        // the id as already taken and keeps the old action.
        actions.put(actionId, action);
    }

    private AnAction register(String id, AnAction action) {
        registerAction(id, action);
        return action;
    }

    private DefaultActionGroup group(String id, String text, boolean popup) {
        DefaultActionGroup group = new DefaultActionGroup();
        group.getTemplatePresentation().setText(text);
        group.setPopup(popup);
        return (DefaultActionGroup) register(id, group);
    }

    private static AnAction action(String text, Consumer<AnActionEvent> perform) {
        return new AnAction(text) {
            @Override
            public void actionPerformed(AnActionEvent e) {
                perform.accept(e);
            }
        };
    }

    private static void openFile(AnActionEvent e) {
        Project project = e.getProject();
        JFileChooser chooser = new JFileChooser(project.getBasePath());
        if (chooser.showOpenDialog(WindowManager.getInstance().getFrame(project)) == JFileChooser.APPROVE_OPTION) {
            FileEditorManager.getInstance(project)
                    .openFile(LocalFileSystem.getInstance().findFileByIoFile(chooser.getSelectedFile()), true);
        }
    }

    private static void copy(AnActionEvent e) {
        Editor editor = e.getData(DataKeys.EDITOR);
        String text = editor == null ? null : editor.getSelectionModel().getSelectedText();
        if (text != null) {
            CopyPasteManager.getInstance().setContents(new StringSelection(text));
        }
    }

    private static void paste(AnActionEvent e) {
        Editor editor = e.getData(DataKeys.EDITOR);
        Transferable contents = CopyPasteManager.getInstance().getContents();
        if (editor == null || contents == null || !contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            return;
        }
        try {
            String text = (String) contents.getTransferData(DataFlavor.stringFlavor);
            SelectionModel selection = editor.getSelectionModel();
            editor.getDocument().replaceString(selection.getSelectionStart(), selection.getSelectionEnd(), text);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The project, its selected text editor, that editor's file and PSI file, read when asked. */
    public static DataContext getDataContext(Project project) {
        return dataId -> {
            if (project == null) {
                return null;
            }
            if (DataKeys.PROJECT.getName().equals(dataId)) {
                return project;
            }
            Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
            if (DataKeys.EDITOR.getName().equals(dataId)) {
                return editor;
            }
            VirtualFile file = editor == null ? null : FileDocumentManager.getInstance().getFile(editor.getDocument());
            if (DataKeys.VIRTUAL_FILE.getName().equals(dataId)) {
                return file;
            }
            if (DataKeys.PSI_FILE.getName().equals(dataId)) {
                return file == null ? null : PsiManager.getInstance(project).findFile(file);
            }
            return null;
        };
    }

    /** Updates the action on a copy of its template presentation and runs it if visible and enabled. */
    public static Presentation performAction(AnAction action, DataContext context) {
        Presentation presentation = action.getTemplatePresentation().clone();
        AnActionEvent event = new AnActionEvent(context, presentation);
        action.update(event);
        if (presentation.isVisible() && presentation.isEnabled()) {
            action.actionPerformed(event);
        }
        return presentation;
    }

    /** Adds an item per visible child of the group (a submenu for a popup group) to a JMenu or JPopupMenu. */
    public static void fillMenu(JComponent menu, ActionGroup group, DataContext context, boolean numbered) {
        int number = 0;
        for (AnAction child : group.getChildren(new AnActionEvent(context, group.getTemplatePresentation().clone()))) {
            int count = menu instanceof JMenu ? ((JMenu) menu).getMenuComponentCount() : menu.getComponentCount();
            if (child instanceof Separator) {
                // A separator is skipped while the menu has no components yet, so no menu starts
                // with a line.
                if (count > 0) {
                    menu.add(new JPopupMenu.Separator());
                }
                continue;
            }
            Presentation presentation = child.getTemplatePresentation().clone();
            AnActionEvent event = new AnActionEvent(context, presentation);
            child.update(event);
            if (!presentation.isVisible()) {
                continue;
            }
            if (child instanceof ActionGroup && !((ActionGroup) child).isPopup()) {
                fillMenu(menu, (ActionGroup) child, context, numbered);
                continue;
            }
            String text = presentation.getText();
            if (numbered) {
                number++;
                text = number + ". " + text;
            }
            JMenuItem item;
            if (child instanceof ActionGroup) {
                item = new JMenu(text);
                fillMenu(item, (ActionGroup) child, context, false);
            } else {
                item = new JMenuItem(text);
                // The listener reuses the event built while filling the menu, so the action runs
                // with that presentation and gets no fresh update call.
                item.addActionListener(e -> child.actionPerformed(event));
            }
            if (numbered && number < 10) {
                item.setMnemonic(KeyEvent.VK_0 + number);
            }
            item.setIcon(presentation.getIcon());
            item.setToolTipText(presentation.getDescription());
            item.setEnabled(presentation.isEnabled());
            menu.add(item);
        }
    }
}
