/*
 * Shows a modal dialog that turns entries from the IDE's clipboard history into one block of text
 * and hands it to a subclass through onOK. The constructor fills the list from CopyPasteManager
 * and wires every control to refreshSelection. refreshSelection reads the selected entries, splits
 * them through manageValues, trims and quotes each piece through manageValue, and combines the
 * pieces using the template type chosen in the combo box. The result goes into an editable preview
 * pane. OK passes the pane's current text, including any hand edits, to onOK and then closes the
 * dialog; Cancel, Escape and the window's close box close it without calling onOK.
 */
package com.dornerix.idea.deltautils.ui.editor;

import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.components.JBTextField;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.dornerix.idea.deltaapi.log.DLogger;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.BasicConfigurator;

/**
 * Subclasses supply only onOK; everything else, including layout, is built here by $$$setupUI$$$,
 * which must run before any field is used.
 */
public abstract class MultiplePasteGui extends JDialog {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JEditorPane pasteEditorPane;
    private JComboBox typesComboBox;
    private JBList contentList;
    private JBCheckBox newLineCheck;
    private JBTextField templateTextField;
    private JButton refreshButton;
    private JButton upButton;
    private JButton downButton;
    private JButton invertOrderButton;
    private JButton sortButton;
    private JBCheckBox quotesCheck;
    private JBCheckBox trimCheck;
    private JBCheckBox splitCheck;
    private JBTextField splitValueField;
    private JBCheckBox regexCheck;

    public MultiplePasteGui() {
        $$$setupUI$$$();
        setTitle("Advanced Multiple Paste");
        setContentPane(contentPane);
        setModal(true);
        // Enter anywhere in the dialog triggers OK, so it pastes the current preview text.
        getRootPane().setDefaultButton(buttonOK);
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(600, 500));

        // The model is set before the listener is added, so no action fires for the initial
        // selection. The first template is filled in by hand further down.
        typesComboBox.setModel(new DefaultComboBoxModel(MultiPasteTypes.values()));
        // Choosing a type overwrites whatever the user typed into the template field with that
        // type's default template, then rebuilds the preview.
        ActionListener typesComboActionListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                MultiPasteTypes type = (MultiPasteTypes) typesComboBox.getSelectedItem();
                templateTextField.setText(type.getTemplate());
                refreshSelection();
            }
        };
        typesComboBox.addActionListener(typesComboActionListener);

        // Each history entry becomes a string through getStringRepresentationFor, so entries that
        // hold no text appear as empty rows instead of being skipped.
        DefaultListModel model = new DefaultListModel();
        try {
            Transferable[] contents = CopyPasteManager.getInstance().getAllContents();
            for (Transferable content : contents) {
                model.addElement(getStringRepresentationFor(content));
            }
        } catch (Exception ex) {
            // Any exception while reading the clipboard history is logged, and the list gets five
            // fixed strings instead of the clipboard entries.
            DLogger.error("Error retrieving clipboard contents", ex);
            model.addElement("\"first\"\n\n pippo");
            model.addElement("second");
            model.addElement("third");
            model.addElement("\"fourth\"");
            model.addElement(" 1212 1323 \t   ");
        }

        // One listener serves all five checkboxes. The template and split-value text fields have
        // no listener in this class, so edits to them show in the preview only after Refresh or
        // another trigger.
        ActionListener checkListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                refreshSelection();
            }
        };
        newLineCheck.addActionListener(checkListener);
        trimCheck.addActionListener(checkListener);
        splitCheck.addActionListener(checkListener);
        quotesCheck.addActionListener(checkListener);
        regexCheck.addActionListener(checkListener);
        contentList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent listSelectionEvent) {
                refreshSelection();
            }
        });

        // JList.setModel clears the selection, so the list starts with nothing selected and the
        // preview starts empty.
        contentList.setModel(model);

        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The preview pane is editable, so this sends its text as it stands, not a freshly
                // rebuilt result.
                onOK(pasteEditorPane.getText());
                onClose();
            }
        });

        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });

        // Closing from the window frame must go through the listener below, so all three ways of
        // cancelling end in the same dispose call.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        contentPane.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // The combo's listener is added after its model is set, so it never ran for the first
        // item; the template is filled here instead. The preview is not rebuilt because nothing is
        // selected yet.
        MultiPasteTypes type = (MultiPasteTypes) typesComboBox.getSelectedItem();
        templateTextField.setText(type.getTemplate());

        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                refreshSelection();
            }
        });

        upButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                moveElement(-1);
            }
        });

        downButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                moveElement(+1);
            }
        });

        invertOrderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // The reversed copy goes into a new model; setModel then clears the selection,
                // which empties the preview until entries are reselected.
                ListModel listModel = contentList.getModel();
                DefaultListModel newModel = new DefaultListModel();
                for (int i = listModel.getSize() - 1; i >= 0; i--) {
                    newModel.addElement(listModel.getElementAt(i));
                }
                contentList.setModel(newModel);
            }
        });

        sortButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // The cast holds because every model this class installs is a DefaultListModel.
                DefaultListModel listModel = (DefaultListModel) contentList.getModel();
                Object[] values = listModel.toArray();
                // Entries are Strings, so this is case-sensitive natural order: "Zeta" sorts
                // before "alpha". Like invert, replacing the model clears the selection.
                Arrays.sort(values);
                DefaultListModel newModel = new DefaultListModel();
                for (Object value : values) {
                    newModel.addElement(value);
                }
                contentList.setModel(newModel);
            }
        });
    }

    /**
     * Moves the selected entry by pos places, -1 for up and +1 for down. getSelectedIndex gives
     * the lowest selected index, so with several rows selected only that one moves and the
     * selection collapses to it. Out-of-range moves are ignored: with row 0 selected and pos -1,
     * newIndex is -1 and nothing changes; with no selection the index is -1 and nothing changes.
     */
    private void moveElement(final int pos) {
        final int indexOfSelected = contentList.getSelectedIndex();
        final DefaultListModel listModel = (DefaultListModel) contentList.getModel();
        final int newIndex = indexOfSelected + pos;
        if (indexOfSelected >= 0 && newIndex >= 0 && newIndex < listModel.getSize()) {
            swapElements(indexOfSelected, newIndex, listModel);
            // Reselecting the moved row fires the selection listener, so the preview reflects the
            // new order.
            contentList.setSelectedIndex(newIndex);
            contentList.updateUI();
        }
    }

    /**
     * Swaps two rows in place through the model's set calls, keeping the same model and therefore
     * the list's selection state.
     */
    private void swapElements(final int pos, final int pos2, final DefaultListModel listModel) {
        Object tmp = listModel.get(pos);
        listModel.set(pos, listModel.get(pos2));
        listModel.set(pos2, tmp);
    }

    /**
     * Rebuilds the preview from the selected entries in list order. Any exception, such as an
     * invalid pattern in regex split mode, is logged and leaves the previous preview text
     * untouched.
     */
    public void refreshSelection() {
        try {
            MultiPasteTypes type = (MultiPasteTypes) typesComboBox.getSelectedItem();
            final String template = templateTextField.getText();
            final StringBuilder sb = new StringBuilder();
            String[] selection = manageValues(contentList.getSelectedValues());
            for (int i = 0, selectionLength = selection.length; i < selectionLength; i++) {
                // In separator mode the template is a joiner placed only between values. For
                // example, values a, b, c with ", " and New line on give "a, " then "b, " then "c"
                // on three lines.
                if (type.isSeparator()) {
                    String value = manageValue(selection[i]);
                    // i + 1 is added before the concatenation with "", so the first item is
                    // numbered "1", not "01".
                    value = value.replace(MultiPasteTypes.PLACEHOLDER_NUMBER, i + 1 + "");
                    sb.append(value);
                    if (i < selectionLength - 1) {
                        sb.append(template);
                        if (newLineCheck.isSelected()) {
                            sb.append("\n");
                        }
                    }
                } else {
                    // Every ${value} in the template is replaced, so HTML_A's two placeholders
                    // both receive the value. ${number} is replaced afterwards, so that text
                    // inside a value is numbered too. For example, LINE_NUMBERS with x and y gives
                    // "1) x" and "2) y" on separate lines.
                    String value = template.replace(MultiPasteTypes.PLACEHOLDER_VALUE, manageValue(selection[i]));
                    value = value.replace(MultiPasteTypes.PLACEHOLDER_NUMBER, i + 1 + "");
                    sb.append(value);
                    // The newline goes between items only; there is never one after the last item.
                    if (i < selectionLength - 1 && newLineCheck.isSelected()) {
                        sb.append("\n");
                    }
                }
            }
            pasteEditorPane.setText(sb.toString());
        } catch (final Exception e) {
            DLogger.error(e);
        }
    }

    /**
     * Trim runs before quoting, so outer whitespace never ends up inside the quotes. With quotes
     * on, inner double quotes are backslash-escaped: say "hi" becomes "say \"hi\"" including the
     * outer quotes.
     */
    private String manageValue(String string) {
        if (trimCheck.isSelected()) {
            string = string.trim();
        }
        if (quotesCheck.isSelected()) {
            return "\"" + string.replace("\"", "\\\"") + "\"";
        }
        return string;
    }

    /**
     * Expands the selected entries into the list of values to output. When Split is on, each entry
     * may yield several values, in order. Pieces are kept untrimmed, because trimming is
     * manageValue's job.
     */
    private String[] manageValues(final Object[] values) {
        final String splitter = splitValueField.getText();
        final boolean split = splitCheck.isSelected();
        final boolean regex = regexCheck.isSelected();
        final List<String> listValues = new ArrayList<String>();
        for (final Object value : values) {
            final String string = value + "";
            if (split) {
                final String[] strings;
                if (regex) {
                    // Regex mode treats the field as a String.split pattern, which drops trailing
                    // empty strings.
                    strings = string.split(splitter);
                } else {
                    // Non-regex mode splits on the whole field text taken literally, so a
                    // separator like ", " must match both characters.
                    strings = StringUtils.splitByWholeSeparator(string, splitter);
                }
                for (final String s : strings) {
                    // Blank pieces are dropped after splitting: "a, b,,c" split on "," gives "a",
                    // " b" and "c". Unsplit entries are kept even when empty.
                    if (!s.trim().isEmpty()) {
                        listValues.add(s);
                    }
                }
            } else {
                listValues.add(string);
            }
        }
        return listValues.toArray(new String[listValues.size()]);
    }

    /**
     * Receives the final text when OK is pressed; the dialog is disposed right after this returns.
     */
    public abstract void onOK(String text);

    private void onCancel() {
        onClose();
    }

    private void onClose() {
        dispose();
    }

    /**
     * Returns the entry's plain-text form, or "" when it has no string flavor or reading it fails
     * with an IOException. Subclasses may override this to render other content.
     */
    protected String getStringRepresentationFor(final Transferable content) {
        try {
            return (String) content.getTransferData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException e1) {
            return "";
        } catch (IOException e1) {
            return "";
        }
    }

    public static void main(String[] args) {
        // Sets up log4j console logging so DLogger output is visible when run standalone.
        BasicConfigurator.configure();
        MultiplePasteGui dialog = new MultiplePasteGui() {
            @Override
            public void onOK(final String text) {
                System.out.println(text);
            }
        };
        dialog.pack();
        // The dialog is modal, so setVisible blocks until it is disposed, and the exit below runs
        // only after it closes.
        dialog.setVisible(true);

        System.exit(0);
    }

    // Builds the dialog's component tree (form designer layout)
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        // Three stacked rows: the list toolbar in row 0, the split pane in row 1 and the OK/Cancel
        // row in row 2.
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(bottomPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        // The growing spacer in column 0 pushes the buttons panel to the right edge.
        bottomPanel.add(new Spacer(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));

        JPanel buttonsPanel = new JPanel();
        // The true flag makes the columns the same width, so OK and Cancel are sized equally.
        buttonsPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        bottomPanel.add(buttonsPanel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        buttonOK = new JButton();
        buttonOK.setText("OK");
        buttonsPanel.add(buttonOK, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        buttonsPanel.add(buttonCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(centerPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        JSplitPane splitPane = new JSplitPane();
        // The clipboard list on top and the template and preview below.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerSize(4);
        // Gives the split pane a preferred size of 200 by 200 inside the center row.
        centerPanel.add(splitPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(200, 200), null));

        JScrollPane listScrollPane = new JBScrollPane();
        splitPane.setLeftComponent(listScrollPane);
        contentList = new JBList();
        listScrollPane.setViewportView(contentList);

        JPanel editorPanel = new JBPanel();
        editorPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        splitPane.setRightComponent(editorPanel);

        JToolBar templateToolBar = new JToolBar();
        templateToolBar.setFloatable(false);
        templateToolBar.setBorderPainted(false);
        // Preferred height is 20 with the width left unset (-1); the toolbar grows horizontally
        // but keeps a fixed height.
        editorPanel.add(templateToolBar, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 20), null));

        typesComboBox = new JComboBox();
        typesComboBox.setToolTipText("Template types");
        templateToolBar.add(typesComboBox);

        templateTextField = new JBTextField();
        templateTextField.setToolTipText("Template");
        templateTextField.setText("");
        templateToolBar.add(templateTextField);

        refreshButton = new JButton();
        refreshButton.setToolTipText("Refresh");
        refreshButton.setText("");
        // Icons are loaded from the classpath; if a resource is absent, getResource returns null
        // and the ImageIcon constructor fails, which aborts building the dialog.
        refreshButton.setIcon(new ImageIcon(getClass()
                .getResource("/resources/com/dornerix/idea/deltautils/icons/refresh.png")));
        refreshButton.setBorderPainted(false);
        templateToolBar.add(refreshButton);

        quotesCheck = new JBCheckBox();
        quotesCheck.setVerticalAlignment(SwingConstants.CENTER);
        quotesCheck.setToolTipText("Surround with quotes");
        quotesCheck.setText("Quotes");
        quotesCheck.setSelected(false);
        templateToolBar.add(quotesCheck);

        trimCheck = new JBCheckBox();
        trimCheck.setVerticalAlignment(SwingConstants.CENTER);
        trimCheck.setToolTipText("Trim values");
        trimCheck.setText("Trim");
        // Trim and New line start on, while Quotes starts off; refreshSelection reads these states
        // each time, so the defaults shape the first preview.
        trimCheck.setSelected(true);
        templateToolBar.add(trimCheck);

        newLineCheck = new JBCheckBox();
        newLineCheck.setVerticalAlignment(SwingConstants.CENTER);
        newLineCheck.setToolTipText("Add new line");
        newLineCheck.setText("New line");
        newLineCheck.setSelected(true);
        templateToolBar.add(newLineCheck);

        JScrollPane editorScrollPane = new JScrollPane();
        // The preview scroll pane is the only cell that wants to grow both ways, so it takes the
        // extra space below the template toolbar.
        editorPanel.add(editorScrollPane, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        pasteEditorPane = new JEditorPane();
        editorScrollPane.setViewportView(pasteEditorPane);

        JToolBar listToolBar = new JToolBar();
        listToolBar.setFloatable(false);
        listToolBar.setBorderPainted(false);
        contentPane.add(listToolBar, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 20), null));

        upButton = new JButton();
        upButton.setToolTipText("Move up");
        upButton.setText("");
        upButton.setIcon(new ImageIcon(getClass()
                .getResource("/resources/com/dornerix/idea/deltautils/icons/arrow_up.png")));
        upButton.setBorderPainted(false);
        listToolBar.add(upButton);

        downButton = new JButton();
        downButton.setToolTipText("Move down");
        downButton.setText("");
        downButton.setIcon(new ImageIcon(getClass()
                .getResource("/resources/com/dornerix/idea/deltautils/icons/arrow-down.png")));
        downButton.setBorderPainted(false);
        listToolBar.add(downButton);

        invertOrderButton = new JButton();
        invertOrderButton.setToolTipText("Invert order");
        invertOrderButton.setText("");
        invertOrderButton.setIcon(new ImageIcon(getClass()
                .getResource("/resources/com/dornerix/idea/deltautils/icons/invert-order.png")));
        invertOrderButton.setBorderPainted(false);
        listToolBar.add(invertOrderButton);

        sortButton = new JButton();
        sortButton.setToolTipText("Sort");
        sortButton.setText("");
        sortButton.setIcon(new ImageIcon(getClass()
                .getResource("/resources/com/dornerix/idea/deltautils/icons/sort-ascend.png")));
        sortButton.setBorderPainted(false);
        listToolBar.add(sortButton);

        // The spacer separates the ordering buttons from the split controls on the same toolbar.
        listToolBar.add(new Spacer());
        JSeparator separator = new JSeparator();
        separator.setOrientation(SwingConstants.VERTICAL);
        listToolBar.add(separator);

        splitCheck = new JBCheckBox();
        splitCheck.setText("Split");
        splitCheck.setSelected(false);
        listToolBar.add(splitCheck);

        splitValueField = new JBTextField();
        splitValueField.setToolTipText("Split value");
        // The split separator defaults to a comma and is used only while Split is checked.
        splitValueField.setText(",");
        listToolBar.add(splitValueField);

        regexCheck = new JBCheckBox();
        regexCheck.setToolTipText("Split with regex");
        regexCheck.setText("Regex");
        regexCheck.setSelected(false);
        listToolBar.add(regexCheck);
    }

    /**
     * Returns the content panel built by $$$setupUI$$$; it is null until that method has run.
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

    /**
     * Each constant pairs a combo label, returned by toString, with a default template and a flag
     * choosing how refreshSelection uses that template. Only SEPARATOR sets the flag, making its
     * template a joiner; every other type is applied once per value, with ${value} and ${number}
     * replaced.
     */
    public enum MultiPasteTypes {
        SEPARATOR("Separator", ", ", true),
        XML("XML", "<tag>" + MultiPasteTypes.PLACEHOLDER_VALUE + "</tag>", false),
        /**
         * The trailing space in this template stays in each output item, before any newline.
         */
        ADD("Add to list", "list.add(" + MultiPasteTypes.PLACEHOLDER_VALUE + "); ", false),
        HTML_A("Html a", "<a href=\"" + MultiPasteTypes.PLACEHOLDER_VALUE + "\">" + MultiPasteTypes.PLACEHOLDER_VALUE + "</a>", false),
        HTML_LI("Html li", "<li>" + MultiPasteTypes.PLACEHOLDER_VALUE + "</li>", false),
        LINE_NUMBERS("Line numbers", MultiPasteTypes.PLACEHOLDER_NUMBER + ") " + MultiPasteTypes.PLACEHOLDER_VALUE, false),
        /**
         * A template of just ${value} outputs each value unchanged, apart from trimming and
         * quoting.
         */
        GENERIC("Generic", MultiPasteTypes.PLACEHOLDER_VALUE, false);

        public static final String PLACEHOLDER_VALUE = "${value}";
        public static final String PLACEHOLDER_NUMBER = "${number}";
        final private String label;
        final private String template;
        final private boolean separator;

        private MultiPasteTypes(final String label, final String template, final boolean separator) {
            this.label = label;
            this.template = template;
            this.separator = separator;
        }

        @Override
        public String toString() {
            return label;
        }

        /**
         * Private, but still readable from the enclosing dialog because the enum is nested in it.
         */
        private String getTemplate() {
            return template;
        }

        private boolean isSeparator() {
            return separator;
        }
    }
}
