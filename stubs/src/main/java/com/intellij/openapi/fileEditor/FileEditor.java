// Stand-in for the IntelliJ Platform (not the real IDE): what an editor tab shows.
package com.intellij.openapi.fileEditor;

import javax.swing.JComponent;

public interface FileEditor {
    JComponent getComponent();
}
