// Stand-in for the IntelliJ Platform (not the real IDE): a table (plain Swing).
package com.intellij.ui.table;

import javax.swing.JTable;

public class JBTable extends JTable {
    public JBTable() {
    }
}
