// Stand-in for the IntelliJ Platform (not the real IDE): a check box (plain Swing).
package com.intellij.ui.components;

import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
    public JBCheckBox() {
    }
}
