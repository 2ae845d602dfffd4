// Stand-in for the IntelliJ Platform (not the real IDE): the application's live templates, kept in memory.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Template;
import com.intellij.openapi.components.ServiceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups live only in this map and are lost when the JVM ends, whereas the IntelliJ Platform saves
 * live templates to its configuration folder.
 */
public class TemplateSettings {
    private final Map<String, TemplateGroup> groups = new LinkedHashMap<String, TemplateGroup>();

    public static TemplateSettings getInstance() {
        return ServiceManager.getService(TemplateSettings.class);
    }

    public synchronized List<TemplateGroup> getTemplateGroups() {
        return new ArrayList<TemplateGroup>(groups.values());
    }

    public synchronized void addTemplate(Template template) {
        TemplateImpl t = (TemplateImpl) template;
        groups.computeIfAbsent(t.getGroupName(), TemplateGroup::new).addElement(t);
    }

    /** Removes the template; a group left empty goes too. */
    public synchronized void removeTemplate(Template template) {
        TemplateImpl t = (TemplateImpl) template;
        TemplateGroup group = groups.get(t.getGroupName());
        if (group != null) {
            group.removeElement(t);
            if (group.getElements().isEmpty()) {
                groups.remove(t.getGroupName());
            }
        }
    }
}
