// Stand-in for the IntelliJ Platform (not the real IDE): a live template.
package com.intellij.codeInsight.template;

public abstract class Template {
    public abstract String getKey();

    public abstract String getString();
}
