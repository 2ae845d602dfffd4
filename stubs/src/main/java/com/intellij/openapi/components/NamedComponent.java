// Stand-in for the IntelliJ Platform (not the real IDE): a component with a name.
package com.intellij.openapi.components;

public interface NamedComponent {
    String getComponentName();
}
