// Stand-in for the IntelliJ Platform (not the real IDE): the live templates of one group.
package com.intellij.codeInsight.template.impl;

import com.intellij.openapi.options.CompoundScheme;

public class TemplateGroup extends CompoundScheme<TemplateImpl> {
    public TemplateGroup(String name) {
        super(name);
    }
}
