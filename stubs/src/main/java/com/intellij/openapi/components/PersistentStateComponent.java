// Stand-in for the IntelliJ Platform (not the real IDE): a component whose state the host saves and restores.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
    T getState();

    void loadState(T state);
}
