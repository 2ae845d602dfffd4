// Stand-in for the IntelliJ Platform (not the real IDE): a component created once at start-up.
package com.intellij.openapi.components;

public interface ApplicationComponent extends BaseComponent {
}
