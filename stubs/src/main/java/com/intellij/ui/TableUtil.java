// Stand-in for the IntelliJ Platform (not the real IDE): table helpers.
package com.intellij.ui;

import javax.swing.JTable;

public class TableUtil {
    /** Commits the cell being edited, or drops the edit when the editor refuses the value. */
    public static void stopEditing(JTable table) {
        if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
    }
}
