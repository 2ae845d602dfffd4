// Stand-in for the IntelliJ Platform (not the real IDE): a search field that can remember what was searched.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchTextField extends JPanel {
    private final JTextField textField = new JTextField();
    private final boolean historyEnabled;
    private final List<String> history = new ArrayList<String>();

    public SearchTextField(boolean historyEnabled) {
        super(new BorderLayout());
        this.historyEnabled = historyEnabled;
        add(textField, BorderLayout.CENTER);
    }

    /**
     * The history is kept but never offered, unlike IntelliJ's drop-down.
     */
    public void addCurrentTextToHistory() {
        String text = textField.getText();
        if (historyEnabled && !text.isEmpty()) {
            history.remove(text);
            history.add(0, text);
        }
    }
}
