// Stand-in for the IntelliJ Platform (not the real IDE): a panel (plain Swing).
package com.intellij.ui.components;

import javax.swing.JPanel;

public class JBPanel extends JPanel {
    public JBPanel() {
    }
}
