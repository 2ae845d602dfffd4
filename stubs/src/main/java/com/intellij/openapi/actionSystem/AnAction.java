// Stand-in for the IntelliJ Platform (not the real IDE): an action with its template presentation.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
    private final Presentation templatePresentation = new Presentation();

    public AnAction() {
    }

    public AnAction(String text) {
        // Unlike the platform, which leaves it null, the text also becomes the description here.
        this(text, text, null);
    }

    public AnAction(String text, String description, Icon icon) {
        templatePresentation.setText(text);
        templatePresentation.setDescription(description);
        templatePresentation.setIcon(icon);
    }

    public final Presentation getTemplatePresentation() {
        return templatePresentation;
    }

    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + templatePresentation.getText() + ")";
    }
}
