// Stand-in for the IntelliJ Platform (not the real IDE): a component the host initializes and disposes.
package com.intellij.openapi.components;

public interface BaseComponent extends NamedComponent {
    void initComponent();

    void disposeComponent();
}
