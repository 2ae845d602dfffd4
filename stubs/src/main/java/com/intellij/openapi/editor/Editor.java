// Stand-in for the IntelliJ Platform (not the real IDE): a text editor showing a Document.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

public interface Editor {
    SelectionModel getSelectionModel();

    Document getDocument();

    /** The text component itself (menus and popups attach to it). */
    JComponent getContentComponent();

    Project getProject();
}
