// Stand-in for the IntelliJ Platform (not the real IDE): a component created for each open project.
package com.intellij.openapi.components;

public interface ProjectComponent extends BaseComponent {
    void projectOpened();

    void projectClosed();
}
