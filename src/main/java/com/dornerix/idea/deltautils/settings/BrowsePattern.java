package com.dornerix.idea.deltautils.settings;

import java.util.Objects;

/**
 * A saved browse pattern: the URL pattern, the menu label, an icon key (see Icons) and whether it
 * is shown in the editor menu. A bean, so the state serializer can write and read it.
 */
public class BrowsePattern implements Cloneable {

    private String pattern;
    private String label;
    private String icon;
    private boolean enabled;

    /**
     * The state serializer rebuilds a saved pattern through this constructor and the setters.
     */
    public BrowsePattern() {
    }

    public BrowsePattern(String pattern, String label, String icon, boolean enabled) {
        this.pattern = pattern;
        this.label = label;
        this.icon = icon;
        this.enabled = enabled;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public BrowsePattern clone() {
        // The fields are Strings and a boolean, so the copy is independent: setters on the clone
        // leave the original unchanged.
        return new BrowsePattern(pattern, label, icon, enabled);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BrowsePattern)) {
            return false;
        }
        BrowsePattern that = (BrowsePattern) o;
        // equals and hashCode use the same four fields and are null-safe, so a copy differing in
        // any one field compares unequal.
        return enabled == that.enabled && Objects.equals(pattern, that.pattern) && Objects.equals(label, that.label)
                && Objects.equals(icon, that.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pattern, label, icon, enabled);
    }
}
