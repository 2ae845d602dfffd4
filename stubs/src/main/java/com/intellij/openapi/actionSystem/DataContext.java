// Stand-in for the IntelliJ Platform (not the real IDE): the data an action sees (editor, project...).
package com.intellij.openapi.actionSystem;

public interface DataContext {
    Object getData(String dataId);
}
