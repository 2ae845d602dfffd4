package com.dornerix.idea.deltautils;

import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.impl.ActionManagerImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in IDE once, opens a project on a fresh folder for each test and closes it after;
 * helpers drive editors, actions and windows the way the host does.
 */
public abstract class HostTestCase {
    /**
     * JUnit gives each test a new empty folder.
     */
    @TempDir
    protected Path projectDir;
    protected Project project;

    @BeforeEach
    void setUpHost() {
        Main.startApplication();
        project = Main.openProject(projectDir.toFile());
    }

    @AfterEach
    void tearDownHost() {
        // Dialogs a test left open would keep their modal loops running.
        onEdt(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing()).forEach(Window::dispose));
        // The dialogs are disposed before the project closes.
        Main.closeProject(project);
    }

    /** Writes the file in the project folder and opens it in an editor tab. */
    protected Editor openEditor(String fileName, String text) {
        Path file = projectDir.resolve(fileName);
        try {
            // fileName may contain subfolders.
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return onEdt(() -> {
            FileEditorManager manager = FileEditorManager.getInstance(project);
            manager.openFile(LocalFileSystem.getInstance().findFileByIoFile(file.toFile()), true);
            // openFile with focus makes the new tab selected, so this returns its editor.
            return manager.getSelectedTextEditor();
        });
    }

    protected void select(Editor editor, int start, int end) {
        onEdt(() -> editor.getSelectionModel().setSelection(start, end));
    }

    /** Performs the action the way the host does (update, then actionPerformed if visible and enabled). */
    protected Presentation perform(AnAction action) {
        // The presentation is returned so callers can check whether update hid the action.
        return onEdt(() -> ActionManagerImpl.performAction(action, ActionManagerImpl.getDataContext(project)));
    }

    /** Like perform, without waiting: for actions that open modal dialogs. */
    protected void performLater(AnAction action) {
        // Nothing is returned, and the test thread stays free to find and drive the dialog.
        SwingUtilities.invokeLater(() -> ActionManagerImpl.performAction(action, ActionManagerImpl.getDataContext(project)));
    }

    protected AnAction action(String id) {
        // Null when no action is registered under id.
        return ActionManager.getInstance().getAction(id);
    }

    /** The child whose text, after update with the project's data context, is text (null if none). */
    protected AnAction child(ActionGroup group, String text) {
        return onEdt(() -> {
            DataContext context = ActionManagerImpl.getDataContext(project);
            // Clones are passed to update, because update writes into the presentation it gets,
            // and the shared templates must stay untouched.
            for (AnAction child : group.getChildren(new AnActionEvent(context, group.getTemplatePresentation().clone()))) {
                Presentation presentation = child.getTemplatePresentation().clone();
                child.update(new AnActionEvent(context, presentation));
                if (text.equals(presentation.getText())) {
                    return child;
                }
            }
            return null;
        });
    }

    /** The newest showing window of the type, waiting up to 10 s. */
    protected <T extends Window> T waitForWindow(Class<T> type) {
        // Polls every 50 ms for up to 10 s. The last match in Window.getWindows() order is taken
        // as the newest.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; pause(50)) {
            T found = onEdt(() -> {
                T newest = null;
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing()) {
                        newest = type.cast(window);
                    }
                }
                return newest;
            });
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " showed up");
    }

    /** The index-th component of the type under root, depth first (menus included); null if none. */
    protected <T extends Component> T find(Container root, Class<T> type, int index) {
        return onEdt(() -> {
            List<T> found = new ArrayList<>();
            collect(root, type, found);
            // An index past the end gives null instead of an exception.
            return index < found.size() ? found.get(index) : null;
        });
    }

    private static <T extends Component> void collect(Container parent, Class<T> type, List<T> found) {
        // A JMenu's items sit in its popup, not in getComponents, so they are read through
        // getMenuComponents.
        Component[] children = parent instanceof JMenu ? ((JMenu) parent).getMenuComponents() : parent.getComponents();
        for (Component child : children) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                // Matches are searched into as well, so a nested match comes after its parent.
                collect((Container) child, type, found);
            }
        }
    }

    /** Clicks the button with that text on the EDT; returns when done or when the click opened a window. */
    protected void click(Container root, String buttonText) {
        AbstractButton button = onEdt(() -> {
            List<AbstractButton> buttons = new ArrayList<>();
            collect(root, AbstractButton.class, buttons);
            // The first button in depth-first order whose text equals buttonText exactly.
            return buttons.stream().filter(b -> buttonText.equals(b.getText())).findFirst().orElse(null);
        });
        if (button == null) {
            throw new AssertionError("No button " + buttonText);
        }
        // Snapshot taken before the click, so that a window the click opens can be told apart.
        Set<Window> before = showingWindows();
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                // A press time of 0 ms, so the click does not hold the EDT.
                button.doClick(0);
            } finally {
                // Counted down even if the click throws, so the wait below always ends.
                done.countDown();
            }
        });
        try {
            // A click that opens a modal dialog returns only when the dialog closes.
            while (!done.await(50, TimeUnit.MILLISECONDS)) {
                // Any new showing window means the click opened a dialog, so return and let the
                // test drive it.
                if (!before.containsAll(showingWindows())) {
                    return;
                }
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private Set<Window> showingWindows() {
        Set<Window> showing = new HashSet<>();
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                showing.add(window);
            }
        }
        return showing;
    }

    /** Runs r with standard output captured; the URL of the last "Browser: " line, or null. */
    protected String browsed(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush, with UTF-8 to match the decoding below.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            r.run();
        } finally {
            // Standard output is restored even if r throws.
            System.setOut(out);
        }
        String url = null;
        for (String line : buffer.toString(StandardCharsets.UTF_8).split("\\R")) {
            // The captured output is echoed to the real standard output so it still shows in the
            // log.
            out.println(line);
            // The last matching line wins; null if none was printed.
            if (line.startsWith("Browser: ")) {
                url = line.substring("Browser: ".length());
            }
        }
        return url;
    }

    protected void onEdt(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    protected <T> T onEdt(Callable<T> c) {
        // Runs c on the EDT and hands back its result.
        return Main.onEdt(c);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted wait fails the test as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
