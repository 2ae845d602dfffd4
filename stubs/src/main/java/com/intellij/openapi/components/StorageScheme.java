// Stand-in for the IntelliJ Platform (not the real IDE): file-based or directory-based projects.
package com.intellij.openapi.components;

public enum StorageScheme {
    DEFAULT, DIRECTORY_BASED
}
