// Stand-in for the IntelliJ Platform (not the real IDE): marks what may run while indexing (no indexing here).
package com.intellij.openapi.project;

public interface DumbAware {
}
