// Stand-in for the IntelliJ Platform (not the real IDE): the running IDE application.
package com.intellij.openapi.application;

public interface Application {
    /** Runs the action (there is no read/write lock here). */
    void runWriteAction(Runnable action);
}
