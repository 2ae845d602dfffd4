// Stand-in for the IntelliJ Platform (not the real IDE): grey hint text painted over an empty component.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

public abstract class StatusText {
    private final JComponent owner;
    private String text = "";

    protected StatusText(JComponent owner) {
        this.owner = owner;
    }

    protected abstract boolean isStatusVisible();

    public StatusText setText(String text) {
        this.text = text == null ? "" : text;
        owner.repaint();
        return this;
    }

    public void paint(Graphics g) {
        if (!text.isEmpty() && isStatusVisible()) {
            Insets insets = owner.getInsets();
            g.setColor(Color.GRAY);
            g.setFont(owner.getFont());
            g.drawString(text, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
