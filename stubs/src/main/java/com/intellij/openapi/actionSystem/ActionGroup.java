// Stand-in for the IntelliJ Platform (not the real IDE): an action holding child actions.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class ActionGroup extends AnAction {
    public static final ActionGroup EMPTY_GROUP = new ActionGroup() {
        @Override
        public AnAction[] getChildren(AnActionEvent e) {
            return new AnAction[0];
        }
    };

    private boolean popup;

    public ActionGroup() {
    }

    public ActionGroup(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    public abstract AnAction[] getChildren(AnActionEvent e);

    @Override
    public void actionPerformed(AnActionEvent e) {
    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }
}
