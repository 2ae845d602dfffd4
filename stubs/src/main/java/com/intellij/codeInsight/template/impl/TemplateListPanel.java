// Stand-in for the IntelliJ Platform (not the real IDE): the editable table of live templates (name, group, text).
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Template;
import com.intellij.ui.TableUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * This stub lists templates as flat rows of a JTable, while the IntelliJ Platform's panel shows
 * them in a checkbox tree grouped by template group.
 */
public class TemplateListPanel extends JPanel {
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Name", "Group", "Text"}, 0);
    private final JTable table = new JTable(model);
    private boolean modified;

    public TemplateListPanel() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        model.addTableModelListener(e -> modified = true);
    }

    /** Adds a row and selects it; it is stored at apply. */
    public void addTemplate(Template template) {
        TemplateImpl t = (TemplateImpl) template;
        model.addRow(new Object[]{t.getKey(), t.getGroupName(), t.getString()});
        int row = model.getRowCount() - 1;
        table.getSelectionModel().setSelectionInterval(row, row);
    }

    void reset() {
        model.setRowCount(0);
        for (TemplateGroup group : TemplateSettings.getInstance().getTemplateGroups()) {
            for (TemplateImpl t : group.getElements()) {
                model.addRow(new Object[]{t.getKey(), t.getGroupName(), t.getString()});
            }
        }
        modified = false;
    }

    boolean isModified() {
        return modified;
    }

    /** Replaces the stored templates with the rows. */
    void apply() {
        TableUtil.stopEditing(table);
        TemplateSettings settings = TemplateSettings.getInstance();
        for (TemplateGroup group : settings.getTemplateGroups()) {
            for (TemplateImpl t : group.getElements()) {
                settings.removeTemplate(t);
            }
        }
        for (int i = 0; i < model.getRowCount(); i++) {
            settings.addTemplate(new TemplateImpl((String) model.getValueAt(i, 0), (String) model.getValueAt(i, 2),
                    (String) model.getValueAt(i, 1)));
        }
        modified = false;
    }
}
