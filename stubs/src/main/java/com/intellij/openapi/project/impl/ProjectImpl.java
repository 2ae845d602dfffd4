// Stand-in for the IntelliJ Platform (not the real IDE): a directory-based project, its services and
// components, and the saved states of its PersistentStateComponents.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StorageScheme;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProjectImpl implements Project {
    private final File folder;
    private final File configDir;
    private final File projectFile;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public ProjectImpl(File folder) {
        this.folder = folder.getAbsoluteFile();
        configDir = new File(this.folder, ".idea");
        projectFile = new File(configDir, "misc.xml");
        try {
            if (!projectFile.isFile()) {
                Files.createDirectories(configDir.toPath());
                Files.writeString(projectFile.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project version=\"4\"/>\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public VirtualFile getProjectFile() {
        return LocalFileSystem.getInstance().findFileByIoFile(projectFile);
    }

    @Override
    public String getBasePath() {
        return folder.getPath();
    }

    /** Services and components by the class they are asked for (ServiceManager fills it). */
    public Map<Class<?>, Object> getServices() {
        return services;
    }

    /** The file a @State names: its DIRECTORY_BASED storage, else <config dir>/<name>.xml. */
    private File stateFile(Object component) {
        State state = component.getClass().getAnnotation(State.class);
        if (!(component instanceof PersistentStateComponent) || state == null) {
            return null;
        }
        String file = "$PROJECT_CONFIG_DIR$/" + state.name() + ".xml";
        for (Storage storage : state.storages()) {
            if (storage.scheme() == StorageScheme.DIRECTORY_BASED) {
                file = storage.file();
            }
        }
        // Only the $PROJECT_CONFIG_DIR$ macro is expanded, whereas the platform also expands other
        // storage macros such as $PROJECT_FILE$ and $WORKSPACE_FILE$.
        return new File(file.replace("$PROJECT_CONFIG_DIR$", configDir.getPath()));
    }

    /** Hands the saved state, if any, to a newly created component. */
    @SuppressWarnings("unchecked")
    public void loadState(Object component) {
        File file = stateFile(component);
        if (file == null || !file.isFile()) {
            return;
        }
        // States are read and written with java.beans XMLDecoder and XMLEncoder, one object per
        // file, not in the platform's XmlSerializer format of component elements, so the files
        // differ from what the IDE writes.
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(file), null, null, component.getClass().getClassLoader())) {
            ((PersistentStateComponent<Object>) component).loadState(decoder.readObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes every component's getState() to its file. */
    public void saveStates() {
        for (Object component : services.values()) {
            File file = stateFile(component);
            Object state = file == null ? null : ((PersistentStateComponent<?>) component).getState();
            if (state == null) {
                continue;
            }
            file.getParentFile().mkdirs();
            try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file))) {
                encoder.writeObject(state);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public String toString() {
        return "Project(" + folder + ")";
    }
}
