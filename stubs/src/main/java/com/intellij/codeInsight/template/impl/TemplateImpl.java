// Stand-in for the IntelliJ Platform (not the real IDE): a live template with its abbreviation, text and group.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Template;

public class TemplateImpl extends Template {
    private final String key;
    private final String string;
    private final String groupName;

    public TemplateImpl(String key, String string, String group) {
        this.key = key;
        this.string = string;
        this.groupName = group;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        return string;
    }

    public String getGroupName() {
        return groupName;
    }
}
