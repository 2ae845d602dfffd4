package com.dornerix.idea.deltautils.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table renderer that shows the icon named by the cell's key beside the key text.
 */
public class IconCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);

        // Looks keys up in Icons, not AppIcons; an empty cell gives a null value and no icon.
        Icon icon = value == null ? null : Icons.getIcon(value.toString());

        label.setIcon(icon);

        return label;
    }

}
