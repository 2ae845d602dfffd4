// Stand-in for the IntelliJ Platform (not the real IDE): where a group child is placed.
package com.intellij.openapi.actionSystem;

public enum Anchor {
    FIRST, LAST, BEFORE, AFTER
}
