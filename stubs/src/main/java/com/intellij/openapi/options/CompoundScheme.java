// Stand-in for the IntelliJ Platform (not the real IDE): a named list of elements.
package com.intellij.openapi.options;

import java.util.ArrayList;
import java.util.List;

public class CompoundScheme<T> {
    private final String name;
    private final List<T> elements = new ArrayList<T>();

    public CompoundScheme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<T> getElements() {
        return new ArrayList<T>(elements);
    }

    public void addElement(T element) {
        elements.add(element);
    }

    public void removeElement(T element) {
        elements.remove(element);
    }
}
