// Stand-in for the IntelliJ Platform (not the real IDE): the registry of actions by id.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.components.ServiceManager;

public abstract class ActionManager {
    public static ActionManager getInstance() {
        return ServiceManager.getService(ActionManager.class);
    }

    public abstract AnAction getAction(String id);

    public abstract String getId(AnAction action);

    public abstract void registerAction(String actionId, AnAction action);
}
