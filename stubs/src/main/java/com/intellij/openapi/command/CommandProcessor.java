// Stand-in for the IntelliJ Platform (not the real IDE): runs editing commands.
package com.intellij.openapi.command;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.Nullable;

public abstract class CommandProcessor {
    public static CommandProcessor getInstance() {
        return ServiceManager.getService(CommandProcessor.class);
    }

    public abstract void executeCommand(@Nullable Project project, Runnable runnable, @Nullable String name,
                                        @Nullable Object groupId);
}
