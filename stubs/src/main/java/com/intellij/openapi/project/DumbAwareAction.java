// Stand-in for the IntelliJ Platform (not the real IDE): an action that is DumbAware.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class DumbAwareAction extends AnAction implements DumbAware {
    protected DumbAwareAction() {
    }
}
