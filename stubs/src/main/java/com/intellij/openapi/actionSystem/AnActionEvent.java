// Stand-in for the IntelliJ Platform (not the real IDE): one update or invocation of an action.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
    private final DataContext dataContext;
    private final Presentation presentation;

    public AnActionEvent(DataContext dataContext, Presentation presentation) {
        this.dataContext = dataContext;
        this.presentation = presentation;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public DataContext getDataContext() {
        return dataContext;
    }

    public Project getProject() {
        return getData(PlatformDataKeys.PROJECT);
    }

    public <T> T getData(DataKey<T> key) {
        return key.getData(dataContext);
    }
}
