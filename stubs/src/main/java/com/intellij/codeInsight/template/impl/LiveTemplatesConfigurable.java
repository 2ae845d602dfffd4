// Stand-in for the IntelliJ Platform (not the real IDE): the Live Templates settings page.
package com.intellij.codeInsight.template.impl;

import com.intellij.openapi.options.SearchableConfigurable;

import javax.swing.JComponent;

public class LiveTemplatesConfigurable implements SearchableConfigurable {
    private TemplateListPanel panel;

    public LiveTemplatesConfigurable() {
    }

    public TemplateListPanel getTemplateListPanel() {
        return panel;
    }

    @Override
    public String getDisplayName() {
        return "Live Templates";
    }

    @Override
    public String getHelpTopic() {
        return null;
    }

    @Override
    public JComponent createComponent() {
        panel = new TemplateListPanel();
        return panel;
    }

    @Override
    public boolean isModified() {
        return panel.isModified();
    }

    @Override
    public void apply() {
        panel.apply();
    }

    @Override
    public void reset() {
        panel.reset();
    }

    @Override
    public void disposeUIResources() {
        panel = null;
    }
}
