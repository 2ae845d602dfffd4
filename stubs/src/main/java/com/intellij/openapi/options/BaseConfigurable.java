// Stand-in for the IntelliJ Platform (not the real IDE): base class of settings pages.
package com.intellij.openapi.options;

public abstract class BaseConfigurable implements Configurable {
}
