// Stand-in for the IntelliJ Platform (not the real IDE): a command simply runs (no undo here).
package com.intellij.openapi.command.impl;

import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.project.Project;

public class CommandProcessorImpl extends CommandProcessor {
    public void executeCommand(Project project, Runnable runnable, String name, Object groupId) {
        runnable.run();
    }
}
