// Stand-in for the IntelliJ Platform (not the real IDE): a text field that shows a hint while empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import java.awt.Graphics;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
    private final StatusText emptyText = new StatusText(this) {
        @Override
        protected boolean isStatusVisible() {
            return JBTextField.this.getText().isEmpty();
        }
    };

    public JBTextField() {
    }

    public JBTextField(String text) {
        super(text);
    }

    public StatusText getEmptyText() {
        return emptyText;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        emptyText.paint(g);
    }
}
