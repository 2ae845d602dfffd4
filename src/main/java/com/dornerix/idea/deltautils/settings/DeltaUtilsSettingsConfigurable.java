/*
 * Settings page where the user edits the project's browse patterns in a four-column table (enabled
 * flag, icon key, label, URL pattern) and adds or removes rows. reset loads cloned copies of
 * DeltaUtilsProjectComponent's patterns into a SettingsTableModel, so edits touch only those
 * clones, and a model listener sets the dirty flag that isModified reports. apply validates every
 * row, hands fresh clones to the component through loadState and has DeltaUtilsProject rebuild its
 * editor actions from them. createComponent must run before reset or apply, because both use the
 * table it creates.
 */
package com.dornerix.idea.deltautils.settings;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.options.BaseConfigurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.ui.TableUtil;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.table.JBTable;
import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltautils.DeltaUtilsProject;
import com.dornerix.idea.deltautils.actions.GoogleSearch;
import com.dornerix.idea.deltautils.ui.IconCellRenderer;
import com.dornerix.idea.deltautils.ui.IconListCellRenderer;
import com.dornerix.idea.deltautils.ui.Icons;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.VerticalLayout;
import org.jetbrains.annotations.Nls;

public class DeltaUtilsSettingsConfigurable extends BaseConfigurable {

    private Project project;
    /**
     * Created in createComponent; its model is replaced on every reset.
     */
    private JBTable table;
    /**
     * Set by any model change event; cleared by reset and by a successful apply.
     */
    private boolean dirty;

    public DeltaUtilsSettingsConfigurable(Project project) {
        this.project = project;
    }

    @Nls
    @Override
    public String getDisplayName() {
        return "Delta Utils";
    }

    @Override
    public JComponent createComponent() {

        // main panel
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder());

        // buttons
        JPanel buttonsPanel = new JPanel();
        JButton addButton = new JButton("Add");
        // Appends a fresh GoogleSearch pattern as the new row; stopping the edit first stores any
        // value still being typed into its row before the rows change.
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                TableUtil.stopEditing(table);
                ((SettingsTableModel) table.getModel()).addRow(new GoogleSearch().toBrowsePattern());
            }
        });
        buttonsPanel.add(addButton);
        JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                TableUtil.stopEditing(table);
                // getMinSelectionIndex gives -1 when nothing is selected, so nothing is removed;
                // with several rows selected, only the topmost one goes.
                int index = table.getSelectionModel().getMinSelectionIndex();
                if (index != -1) {
                    ((SettingsTableModel) table.getModel()).removeRow(index);
                }
            }
        });
        buttonsPanel.add(removeButton);

        // buttons panel and description
        JPanel northPanel = new JPanel(new VerticalLayout());
        northPanel.add(buttonsPanel);
        String descriptionHtml = "<html><b>URL placeholders: </b>{selection}, {filetype}<br><br></html>";
        JLabel descriptionLabel = new JLabel(descriptionHtml);
        northPanel.add(descriptionLabel);
        panel.add(northPanel, BorderLayout.NORTH);

        // table panel
        JPanel tablePanel = new JPanel(new BorderLayout());
        table = new JBTable();
        table.setRowHeight(25);
        // The header is added by hand because the table sits inside a panel rather than directly
        // in the scroll pane, which is the only case where JTable installs its own header.
        tablePanel.add(table.getTableHeader(), BorderLayout.NORTH);
        tablePanel.add(table, BorderLayout.CENTER);
        panel.add(new JBScrollPane(tablePanel), BorderLayout.CENTER);

        return panel;
    }

    @Override
    public void apply() throws ConfigurationException {

        DeltaUtilsSettings settings = new DeltaUtilsSettings();
        // The model's own list of cloned rows; the new settings get clones of them, so later edits
        // in the table do not reach the saved state.
        List<BrowsePattern> newSettings = ((SettingsTableModel) table.getModel()).settings;

        ListSelectionModel selectionModel = table.getSelectionModel();

        // Stops at the first bad row: a label that fails checkString, or a pattern that WebUtils
        // rejects, selects that row and throws, and nothing is saved. The label is checked before
        // the pattern, so with row 0 valid and row 1 blank, row 1 is selected and the empty-label
        // error is raised.
        for (int i = 0; i < newSettings.size(); i++) {

            BrowsePattern newSetting = newSettings.get(i);
            if (StringUtils.checkString(newSetting.getLabel())) {

                if (!WebUtils.checkUrl(newSetting.getPattern())) {
                    selectionModel.setSelectionInterval(i, i);
                    throw new ConfigurationException("Please verify pattern!");
                }

            } else {
                selectionModel.setSelectionInterval(i, i);
                throw new ConfigurationException("Label are empty!");
            }

        }

        settings.setSettings(new SettingsTableModel(newSettings).settings);
        DeltaUtilsProjectComponent deltaUtilsProjectComponent =
                ServiceManager.getService(project, DeltaUtilsProjectComponent.class);
        // loadState copies this object's list into the component's state and marks it loaded, so
        // later getState calls return it instead of defaults.
        deltaUtilsProjectComponent.loadState(settings);

        DeltaUtilsProject utilsProject = ServiceManager.getService(project, DeltaUtilsProject.class);
        // Editor actions are reset first and then loaded from the same settings object just handed
        // to the component.
        utilsProject.resetEditorActions();
        utilsProject.loadEditorActions(settings);

        // Cleared only after validation and saving both succeed; a thrown exception leaves the
        // page marked modified.
        dirty = false;

    }

    @Override
    public void reset() {

        DeltaUtilsProjectComponent deltaUtilsProjectComponent =
                ServiceManager.getService(project, DeltaUtilsProjectComponent.class);

        // getState may return the defaults if nothing was loaded yet; the model clones each
        // pattern, so edits here stay out of the component's list until apply.
        table.setModel(new SettingsTableModel(deltaUtilsProjectComponent.getState().getSettings()));

        // Each new model gets its own listener: every cell update, add and remove fires through it
        // and marks the page modified.
        table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                dirty = true;
            }
        });
        // reset throws away any pending edits, so the page starts out unmodified again.
        dirty = false;

        // The editor offers only the Icons keys, and the chosen key string is stored in the row
        // through setValueAt.
        JComboBox comboBox = new JComboBox(Icons.getIconKeys());
        comboBox.setRenderer(new IconListCellRenderer());

        TableColumnModel columnModel = table.getColumnModel();
        // Editors and renderers are set after setModel because replacing the model makes JTable
        // rebuild its columns, dropping earlier settings; column 1 is the icon column.
        columnModel.getColumn(1).setCellEditor(new DefaultCellEditor(comboBox));
        columnModel.getColumn(1).setCellRenderer(new IconCellRenderer());
        columnModel.getColumn(1).setMaxWidth(150);

        // turn off automatic column resizing
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Caps the checkbox column at 50 pixels; the icon column was capped at 150 above.
        columnModel.getColumn(0).setMaxWidth(50);

    }

    @Override
    public boolean isModified() {
        return dirty;
    }

    public Icon getIcon() {
        return null;
    }

    @Override
    public String getHelpTopic() {
        return null;
    }

    @Override
    public void disposeUIResources() {

    }

    /**
     * Table model over its own list of cloned patterns; apply reads that list directly, and every
     * change fires an event that sets the page's dirty flag.
     */
    private class SettingsTableModel extends AbstractTableModel {

        private String[] columns = new String[]{"Enabled", "Icon", "Label", "URL"};

        private List<BrowsePattern> settings;


        /**
         * Clones every pattern, so table edits never reach the list passed in; a null list would
         * throw at size().
         */
        public SettingsTableModel(List<BrowsePattern> settings) {
            super();

            this.settings = new ArrayList<BrowsePattern>(settings.size());
            for (BrowsePattern state : settings) {
                this.settings.add(state.clone());
            }

        }

        @Override
        public int getRowCount() {
            return this.settings.size();
        }


        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Columns map as 0 enabled, 1 icon key, 2 label, 3 URL pattern; any other index yields
            // null.
            BrowsePattern row = settings.get(rowIndex);
            if (columnIndex == 0) {
                return row.isEnabled();
            } else if (columnIndex == 1) {
                return row.getIcon();
            } else if (columnIndex == 2) {
                return row.getLabel();
            } else if (columnIndex == 3) {
                return row.getPattern();
            }

            return null;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return rowIndex < this.settings.size()  && columnIndex != 4;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Casts the value to the type each column holds; only a handled column fires the
            // update event, which is what marks the page dirty.
            BrowsePattern row = settings.get(rowIndex);
            if (columnIndex == 0) {
                row.setEnabled((Boolean)aValue);
            } else if (columnIndex == 1) {
                row.setIcon((String) aValue);
            } else if (columnIndex == 2) {
                row.setLabel((String)aValue);
            } else if (columnIndex == 3) {
                row.setPattern((String)aValue);
            } else {
                return;
            }

            this.fireTableCellUpdated(rowIndex, columnIndex);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Boolean for column 0 makes JTable draw and edit that column as a checkbox.
            if (columnIndex ==0) {
                return Boolean.class;
            } else if (columnIndex == 1) {
                return Object.class;
            } else if (columnIndex == 2) {
                return String.class;
            } else if (columnIndex == 3) {
                return String.class;
            } else {
                return Object.class;
            }
        }

        public void addRow(String pattern, String label, String icon) {

            // Rows made by this overload always start enabled.
            BrowsePattern newPattern = new BrowsePattern(pattern, label, icon, true);

            // Removing an entry equal to it by BrowsePattern.equals first keeps a single copy and
            // moves it to the end, instead of adding a duplicate.
            this.settings.remove(newPattern);
            this.settings.add(newPattern);


            this.fireTableDataChanged();
        }

        public void addRow(BrowsePattern newPattern) {
            // Same dedupe as above; the Add button uses this overload with a fresh GoogleSearch
            // pattern, so a row equal to it is moved to the bottom rather than added twice.
            this.settings.remove(newPattern);
            this.settings.add(newPattern);

            this.fireTableDataChanged();
        }

        public void removeRow(int index) {
            // The index must be in range; the data-changed event redraws all rows and marks the
            // page dirty.
            this.settings.remove(index);

            this.fireTableDataChanged();
        }

        @Override
        public String getColumnName(int column) {
            // Header names come from the columns array, whose four entries match getColumnCount.
            return this.columns[column];
        }

    }

}
