// Stand-in for the IntelliJ Platform (not the real IDE): makes scroll panes.
package com.intellij.ui;

import com.intellij.ui.components.JBScrollPane;

import java.awt.Component;

import javax.swing.JScrollPane;

public class ScrollPaneFactory {
    public static JScrollPane createScrollPane(Component view) {
        return new JBScrollPane(view);
    }
}
