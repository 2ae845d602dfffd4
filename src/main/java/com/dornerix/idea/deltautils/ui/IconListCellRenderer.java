/*
 * Renders list or combo-box items as their text, with the matching icon from Icons set on the
 * label that the default renderer returns. The settings page installs it on the icon column's
 * combo editor, whose items are the Icons keys.
 */
package com.dornerix.idea.deltautils.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;

public class IconListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // A null item, as a combo box passes when nothing is selected, gets no icon.
        Icon icon = value == null ? null : Icons.getIcon(value.toString());

        label.setIcon(icon);

        return label;
    }


    /**
     * Standalone demo that opens a small window with a combo box drawn by this renderer; closing
     * it disposes only that frame.
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame("Icon List");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JComboBox combo = new JComboBox(new Object[]{"SEARCH", "GOOGLE", "NOTE"});
        combo.setRenderer(new IconListCellRenderer());
        frame.add(combo);
        frame.pack();
        frame.setVisible(true);
    }

}
