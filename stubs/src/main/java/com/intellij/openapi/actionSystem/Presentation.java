// Stand-in for the IntelliJ Platform (not the real IDE): how an action looks in a menu.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public final class Presentation implements Cloneable {
    private String text;
    private String description;
    private Icon icon;
    private boolean visible = true;
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // The text is kept as given; the platform's setText treats an underscore or ampersand as a
        // mnemonic marker and strips it.
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Presentation clone() {
        try {
            return (Presentation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
