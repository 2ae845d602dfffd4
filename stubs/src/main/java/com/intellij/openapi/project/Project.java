// Stand-in for the IntelliJ Platform (not the real IDE): an open, directory-based project.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

public interface Project {
    /** The project file, <folder>/.idea/misc.xml. */
    VirtualFile getProjectFile();

    /** The project folder. */
    String getBasePath();
}
