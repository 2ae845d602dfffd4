/*
 * Builds a popup panel with a search field over a list of live-template snippets and keeps the
 * list in step with the field. Every edit of the field reruns filter, which rebuilds the list
 * model and selects its first row. Enter in either component, or a double click on a row, calls
 * insertSelected, which writes the chosen snippet into the project's selected text editor and
 * hides the popup. The UI has to exist before filter runs, hence setupUI comes before the first
 * filter call in the constructor.
 */
package com.dornerix.idea.deltautils.ui.codesnippet;

import com.intellij.codeInsight.template.impl.TemplateGroup;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.dornerix.idea.deltaapi.actions.EditorAction;
import com.dornerix.idea.deltaapi.ui.PopupUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;

/**
 * Search field over the snippets of a group: the list shows those whose name or text contains the
 * search text (ignoring case). Enter or a double click inserts the chosen one in the selected editor.
 */
public class CodeSnippetFinder {
    private JPanel panelMain;
    private JTextField textFieldSearch;
    private JList<TemplateImpl> listSnippets;
    private final DefaultListModel<TemplateImpl> listModel = new DefaultListModel<>();

    private final Project project;
    private final List<TemplateImpl> snippets;

    public CodeSnippetFinder(Project project, TemplateGroup group) {
        this.project = project;
        // A null group (no snippet saved yet) shows an empty list.
        this.snippets = group == null ? new ArrayList<TemplateImpl>() : group.getElements();
        setupUI();
        // With the field still empty every snippet matches, since any string contains "", so the
        // list starts full with its first row selected.
        filter();
    }

    public JComponent getRootPane() {
        return panelMain;
    }

    private void filter() {
        // The search text and the candidates are both lower-cased, so "FOR" matches a key "fori".
        String search = textFieldSearch.getText().toLowerCase();
        listModel.clear();
        for (TemplateImpl snippet : snippets) {
            // defaultString lets a snippet with no text match by its key alone.
            if (snippet.getKey().toLowerCase().contains(search) || StringUtils.defaultString(snippet.getString()).toLowerCase().contains(search)) {
                listModel.addElement(snippet);
            }
        }
        // Selecting the first match keeps Enter usable right after typing. With no match nothing
        // is selected and insertSelected does nothing.
        if (!listModel.isEmpty()) {
            listSnippets.setSelectedIndex(0);
        }
    }

    /**
     * Replaces the editor's selection (or inserts at the caret) with the chosen snippet and closes
     * the popup.
     */
    private void insertSelected() {
        TemplateImpl snippet = listSnippets.getSelectedValue();
        if (snippet == null) {
            return;
        }
        // The target is whichever text editor is selected now; with none open, the popup still
        // closes without inserting.
        Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
        if (editor != null) {
            EditorAction.runUpdateSelectedText(project, editor, StringUtils.defaultString(snippet.getString()), "Insert " + snippet.getKey());
        }
        PopupUtils.hidePopup(panelMain);
    }

    private void setupUI() {
        panelMain = new JPanel(new BorderLayout()) {
            // The popup focuses its content: hand the focus to the search field.
            @Override
            public void requestFocus() {
                textFieldSearch.requestFocus();
            }
        };
        textFieldSearch = new JTextField();
        listSnippets = new JList<>(listModel);
        listSnippets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listSnippets.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                TemplateImpl snippet = (TemplateImpl) value;
                // Whitespace runs are folded to single spaces so a snippet of several lines fits
                // one row, after its key and two spaces.
                String text = snippet.getKey() + "  " + StringUtils.defaultString(snippet.getString()).trim().replaceAll("\\s+", " ");
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        JScrollPane scrollPane = new JScrollPane(listSnippets);
        scrollPane.setPreferredSize(new Dimension(350, 200));
        panelMain.add(textFieldSearch, BorderLayout.NORTH);
        panelMain.add(scrollPane, BorderLayout.CENTER);

        textFieldSearch.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }

            public void changedUpdate(DocumentEvent e) {
                filter();
            }
        });
        KeyAdapter keys = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    insertSelected();
                } else if (e.getSource() == textFieldSearch && !listModel.isEmpty()
                        && (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)) {
                    // Arrows in the search field move through the list.
                    int step = e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : -1;
                    // floorMod wraps at both ends: with 5 rows, Up on row 0 gives 4 and Down on
                    // row 4 gives 0. With no row selected (index -1), Down gives 0.
                    int index = Math.floorMod(listSnippets.getSelectedIndex() + step, listModel.size());
                    listSnippets.setSelectedIndex(index);
                    listSnippets.ensureIndexIsVisible(index);
                }
            }
        };
        textFieldSearch.addKeyListener(keys);
        // On the list itself only Enter is handled here; its arrow keys keep the list's own
        // behaviour because the arrow branch checks the source.
        listSnippets.addKeyListener(keys);
        listSnippets.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of the pair has already selected the row, so the clicked snippet
                // is the one inserted.
                if (e.getClickCount() == 2) {
                    insertSelected();
                }
            }
        });
    }
}
