// Stand-in for the IntelliJ Platform (not the real IDE): a separator line in a group.
package com.intellij.openapi.actionSystem;

public final class Separator extends AnAction {
    @Override
    public void actionPerformed(AnActionEvent e) {
    }
}
