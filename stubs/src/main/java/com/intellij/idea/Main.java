// Stand-in for the IntelliJ Platform (not the real IDE): the launcher. It starts the application from
// META-INF/plugin.xml, opens folders as projects and gives each one a main window.
package com.intellij.idea;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Anchor;
import com.intellij.openapi.actionSystem.Constraints;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.impl.ActionManagerImpl;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.BaseComponent;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Main {
    private static final List<Class<?>[]> projectServices = new ArrayList<>(); // {key, implementation}
    private static final List<Class<?>> projectComponents = new ArrayList<>();
    private static final Map<String, KeyStroke> shortcuts = new LinkedHashMap<>();
    private static final Map<Project, List<ProjectComponent>> openProjects = new ConcurrentHashMap<>();
    private static final Map<Project, AWTEventListener> popupListeners = new ConcurrentHashMap<>();
    private static boolean exitOnClose;

    /** args[0]: the project folder; the other arguments: files to open. */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("Usage: Main <project folder> [files to open]");
            System.exit(2);
        }
        exitOnClose = true;
        startApplication();
        Project project = openProject(new File(args[0]));
        onEdt(() -> {
            for (int i = 1; i < args.length; i++) {
                VirtualFile file = LocalFileSystem.getInstance().findFileByIoFile(new File(args[i]).getAbsoluteFile());
                if (file == null) {
                    System.err.println("No such file: " + args[i]);
                } else {
                    FileEditorManager.getInstance(project).openFile(file, true);
                }
            }
            return null;
        });
    }

    /** Once per JVM: the application, the platform actions, the plug-in's actions and application components. */
    public static synchronized void startApplication() {
        if (ApplicationManager.getApplication() != null) {
            return;
        }
        ApplicationManager.setApplication(action -> action.run());
        onEdt(() -> {
            // Only the first META-INF/plugin.xml the class loader finds is read, and without one
            // nothing is registered, whereas the IntelliJ Platform reads the descriptor of every
            // installed plug-in.
            URL descriptor = Main.class.getClassLoader().getResource("META-INF/plugin.xml");
            if (descriptor == null) {
                return null;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(descriptor.toString()).getDocumentElement();
            for (Element actions : children(root, "actions")) {
                registerActions(actions, null);
            }
            // Of the extensions, only projectService entries are registered here, whereas the
            // IntelliJ Platform registers every extension the descriptors declare.
            for (Element extensions : children(root, "extensions")) {
                for (Element service : children(extensions, "projectService")) {
                    Class<?> implementation = Class.forName(service.getAttribute("serviceImplementation"));
                    String key = service.getAttribute("serviceInterface");
                    projectServices.add(new Class<?>[]{key.isEmpty() ? implementation : Class.forName(key), implementation});
                }
            }
            for (Class<?> type : components(root, "project-components")) {
                projectComponents.add(type);
            }
            for (Class<?> type : components(root, "application-components")) {
                ((BaseComponent) ServiceManager.getService(null, type, type)).initComponent();
            }
            return null;
        });
    }

    /** Creates the project's services (with their saved states) and components, then shows its window. */
    public static Project openProject(File folder) {
        return onEdt(() -> {
            ProjectImpl project = new ProjectImpl(folder);
            for (Class<?>[] service : projectServices) {
                ServiceManager.getService(project, service[0], service[1]);
            }
            List<ProjectComponent> components = new ArrayList<>();
            for (Class<?> type : projectComponents) {
                components.add((ProjectComponent) ServiceManager.getService(project, type, type));
            }
            components.forEach(ProjectComponent::initComponent);
            components.forEach(ProjectComponent::projectOpened);
            openProjects.put(project, components);
            showFrame(project);
            return project;
        });
    }

    /** Saves the states, closes the components and the window. */
    public static void closeProject(Project project) {
        onEdt(() -> {
            List<ProjectComponent> components = openProjects.remove(project);
            if (components == null) {
                return null;
            }
            ((ProjectImpl) project).saveStates();
            components.forEach(ProjectComponent::projectClosed);
            components.forEach(ProjectComponent::disposeComponent);
            Toolkit.getDefaultToolkit().removeAWTEventListener(popupListeners.remove(project));
            ((WindowManagerImpl) WindowManager.getInstance()).releaseFrame(project);
            return null;
        });
    }

    private static void registerActions(Element parent, DefaultActionGroup parentGroup) throws Exception {
        ActionManager actionManager = ActionManager.getInstance();
        for (Element element : children(parent, null)) {
            boolean group = element.getTagName().equals("group");
            if (!group && !element.getTagName().equals("action")) {
                continue;
            }
            String className = element.getAttribute("class");
            AnAction action = className.isEmpty() ? new DefaultActionGroup()
                    : (AnAction) Class.forName(className).getDeclaredConstructor().newInstance();
            Presentation presentation = action.getTemplatePresentation();
            // Text and description come only from attributes here, whereas the IntelliJ Platform
            // can also take them from the plug-in's resource bundle.
            if (element.hasAttribute("text")) {
                presentation.setText(element.getAttribute("text"));
            }
            if (element.hasAttribute("description")) {
                presentation.setDescription(element.getAttribute("description"));
            }
            if (group && element.hasAttribute("popup")) {
                ((ActionGroup) action).setPopup(Boolean.parseBoolean(element.getAttribute("popup")));
            }
            String id = element.getAttribute("id");
            actionManager.registerAction(id, action);
            if (parentGroup != null) {
                parentGroup.add(action);
            }
            for (Element add : children(element, "add-to-group")) {
                String anchor = add.getAttribute("anchor");
                Constraints constraints = new Constraints(anchor.isEmpty() ? Anchor.LAST : Anchor.valueOf(anchor.toUpperCase(Locale.ROOT)),
                        add.getAttribute("relative-to-action"));
                ((DefaultActionGroup) actionManager.getAction(add.getAttribute("group-id"))).add(action, constraints);
            }
            // Shortcuts come from first-keystroke alone, one per action id with the last one
            // winning, and the keymap is ignored, whereas the IntelliJ Platform keeps shortcuts
            // per keymap and also supports second-keystroke chords.
            for (Element shortcut : children(element, "keyboard-shortcut")) {
                KeyStroke key = KeyStroke.getKeyStroke(shortcut.getAttribute("first-keystroke"));
                if (key != null) {
                    shortcuts.put(id, key);
                }
            }
            if (action instanceof DefaultActionGroup) {
                registerActions(element, (DefaultActionGroup) action);
            }
        }
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (tag == null || tag.equals(node.getNodeName()))) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static List<Class<?>> components(Element root, String tag) throws ClassNotFoundException {
        List<Class<?>> result = new ArrayList<>();
        for (Element list : children(root, tag)) {
            for (Element component : children(list, "component")) {
                for (Element type : children(component, "implementation-class")) {
                    result.add(Class.forName(type.getTextContent().trim()));
                }
            }
        }
        return result;
    }

    /** The main window: menu bar from MainMenu, editor tabs, editor right-click menu, shortcuts, status bar. */
    private static void showFrame(Project project) {
        JFrame frame = ((WindowManagerImpl) WindowManager.getInstance())
                .allocateFrame(project, new File(project.getBasePath()).getName());
        JComponent editors = FileEditorManager.getInstance(project).getComponent();
        frame.add(editors, BorderLayout.CENTER);
        frame.setJMenuBar(menuBar(project));
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent e) {
                // Plug-ins may have changed MainMenu since (e.g. another project opened).
                frame.setJMenuBar(menuBar(project));
                frame.revalidate();
            }

            @Override
            public void windowClosing(WindowEvent e) {
                closeProject(project);
                if (exitOnClose) {
                    System.exit(0);
                }
            }
        });
        JRootPane root = frame.getRootPane();
        shortcuts.forEach((id, key) -> {
            root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, id);
            root.getActionMap().put(id, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ActionManagerImpl.performAction(ActionManager.getInstance().getAction(id), ActionManagerImpl.getDataContext(project));
                }
            });
        });
        AWTEventListener popup = event -> {
            MouseEvent mouse = (MouseEvent) event;
            Component source = mouse.getComponent();
            if (mouse.isPopupTrigger() && source instanceof JTextComponent && SwingUtilities.isDescendingFrom(source, editors)) {
                JPopupMenu menu = new JPopupMenu();
                ActionManagerImpl.fillMenu(menu, (ActionGroup) ActionManager.getInstance().getAction("EditorPopupMenu"),
                        ActionManagerImpl.getDataContext(project), false);
                menu.show(source, mouse.getX(), mouse.getY());
                mouse.consume();
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(popup, AWTEvent.MOUSE_EVENT_MASK);
        popupListeners.put(project, popup);
        frame.setSize(900, 650);
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    /** One menu per group in MainMenu, filled again each time it opens. */
    private static JMenuBar menuBar(Project project) {
        JMenuBar bar = new JMenuBar();
        for (AnAction child : ((ActionGroup) ActionManager.getInstance().getAction("MainMenu")).getChildren(null)) {
            if (!(child instanceof ActionGroup)) {
                continue;
            }
            JMenu menu = new JMenu(child.getTemplatePresentation().getText());
            menu.addMenuListener(new MenuListener() {
                @Override
                public void menuSelected(MenuEvent e) {
                    menu.removeAll();
                    ActionManagerImpl.fillMenu(menu, (ActionGroup) child, ActionManagerImpl.getDataContext(project), false);
                }

                @Override
                public void menuDeselected(MenuEvent e) {
                }

                @Override
                public void menuCanceled(MenuEvent e) {
                }
            });
            bar.add(menu);
        }
        return bar;
    }

    /** Runs the task on the event dispatch thread and waits for its result. */
    public static <T> T onEdt(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        if (SwingUtilities.isEventDispatchThread()) {
            future.run();
        } else {
            SwingUtilities.invokeLater(future);
        }
        try {
            return future.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
