// Stand-in for the IntelliJ Platform (not the real IDE): a settings page the settings search can find.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
}
