// Stand-in for the IntelliJ Platform (not the real IDE): a list (plain Swing).
package com.intellij.ui.components;

import javax.swing.JList;

public class JBList<E> extends JList<E> {
    public JBList() {
    }
}
