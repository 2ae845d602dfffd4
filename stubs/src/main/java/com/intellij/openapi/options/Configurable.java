// Stand-in for the IntelliJ Platform (not the real IDE): a named settings page.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
    String getDisplayName();

    String getHelpTopic();
}
