/*
 * Builds a modal dialog with a path field and Export, Import and Close buttons. Export writes
 * every template of the group given to the constructor as a template element with its key and
 * text, under a templateSet root that carries the group name. Import reads a file of that form,
 * drops any template already stored under the file's group name with the same key, and adds the
 * file's template in its place. Both resolve the path through chosenFile first, report success in
 * the status label and report failures in error dialogs.
 */
package com.dornerix.idea.deltautils.ui.importexport;

import com.intellij.codeInsight.template.impl.TemplateGroup;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;
import com.dornerix.idea.deltaapi.ui.PopupUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Exports the snippet group to a file in the live-template XML form
 * (&lt;templateSet group="..."&gt;&lt;template name="..." value="..."/&gt;...) and imports such a file
 * into the live templates.
 */
public class ImportExportDialog extends JDialog {
    private static final String TITLE = "Import/Export Code Snippets";

    private final TemplateGroup group;
    private JTextField textFieldPath;
    private JLabel labelStatus;

    public ImportExportDialog(TemplateGroup group, Project project) {
        // The dialog is owned by the project's frame when there is a project, and otherwise has no
        // owner; true makes it modal.
        super(project == null ? null : WindowManager.getInstance().getFrame(project), TITLE, true);
        this.group = group;
        setupUI();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // pack comes before setLocationRelativeTo because centring needs the dialog's final size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void setupUI() {
        textFieldPath = new JTextField(30);
        JButton buttonBrowse = new JButton("Browse...");
        buttonBrowse.addActionListener(e -> browse());
        JPanel pathPanel = new JPanel(new BorderLayout(5, 0));
        pathPanel.add(new JLabel("File:"), BorderLayout.WEST);
        pathPanel.add(textFieldPath, BorderLayout.CENTER);
        pathPanel.add(buttonBrowse, BorderLayout.EAST);

        JButton buttonExport = new JButton("Export");
        buttonExport.addActionListener(e -> exportSnippets());
        JButton buttonImport = new JButton("Import");
        buttonImport.addActionListener(e -> importSnippets());
        JButton buttonClose = new JButton("Close");
        buttonClose.addActionListener(e -> dispose());
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(buttonExport);
        buttonsPanel.add(buttonImport);
        buttonsPanel.add(buttonClose);

        // A single space rather than empty text gives the label a line's height when packed, so
        // the layout does not grow when the first status is shown.
        labelStatus = new JLabel(" ");
        JPanel panelMain = new JPanel(new BorderLayout(0, 5));
        panelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        panelMain.add(pathPanel, BorderLayout.NORTH);
        panelMain.add(labelStatus, BorderLayout.CENTER);
        panelMain.add(buttonsPanel, BorderLayout.SOUTH);
        setContentPane(panelMain);
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser();
        // Opens the chooser at the typed path, if there is one; cancelling leaves the field
        // unchanged.
        if (!textFieldPath.getText().trim().isEmpty()) {
            chooser.setSelectedFile(new File(textFieldPath.getText().trim()));
        }
        if (chooser.showDialog(this, "Choose") == JFileChooser.APPROVE_OPTION) {
            textFieldPath.setText(chooser.getSelectedFile().getPath());
        }
    }

    /** The chosen file, or null (with an error message) when the field is empty. */
    private File chosenFile(String action) {
        String path = textFieldPath.getText().trim();
        if (path.isEmpty()) {
            PopupUtils.showErrorDialog(action, "Please choose a file.");
            return null;
        }
        return new File(path);
    }

    private void exportSnippets() {
        // Checked before the file, so an empty group never asks for a path or touches the disk.
        if (group == null || group.getElements().isEmpty()) {
            PopupUtils.showInfoDialog("Export", "There is nothing to export.");
            return;
        }
        File file = chosenFile("Export");
        if (file == null) {
            return;
        }
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element templateSet = document.createElement("templateSet");
            templateSet.setAttribute("group", group.getName());
            document.appendChild(templateSet);
            for (TemplateImpl snippet : group.getElements()) {
                Element template = document.createElement("template");
                template.setAttribute("name", snippet.getKey());
                template.setAttribute("value", snippet.getString());
                templateSet.appendChild(template);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // An existing file at the path is overwritten. Quotes, '<' and '&' in a snippet are
            // escaped in the attribute values on output.
            transformer.transform(new DOMSource(document), new StreamResult(file));
            labelStatus.setText(group.getElements().size() + " snippets exported.");
        } catch (Exception e) {
            PopupUtils.showErrorDialog("Export", "Cannot write " + file.getPath() + ": " + e.getMessage());
        }
    }

    /** Adds the file's templates to its group; one with a name the group already has replaces it. */
    private void importSnippets() {
        File file = chosenFile("Import");
        if (file == null) {
            return;
        }
        // A missing path or a directory gets a plain message instead of a parser error.
        if (!file.isFile() || !file.canRead()) {
            PopupUtils.showErrorDialog("Import", "Cannot read " + file.getPath());
            return;
        }
        try {
            Element templateSet = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            // getAttribute returns "" for a missing attribute, so the empty check also rejects a
            // root that has no group.
            String groupName = templateSet.getAttribute("group");
            if (!"templateSet".equals(templateSet.getTagName()) || groupName.isEmpty()) {
                PopupUtils.showErrorDialog("Import", file.getPath() + " is not a snippet file.");
                return;
            }
            TemplateSettings settings = TemplateSettings.getInstance();
            // Templates are found at any depth below the root, in document order; a template
            // without a name attribute gets the empty key.
            NodeList templates = templateSet.getElementsByTagName("template");
            for (int i = 0; i < templates.getLength(); i++) {
                Element template = (Element) templates.item(i);
                String name = template.getAttribute("name");
                // Only a template in the group with the file's group name and the same key is
                // removed, so templates of the same name in other groups stay.
                for (TemplateGroup existing : settings.getTemplateGroups()) {
                    for (TemplateImpl snippet : existing.getElements()) {
                        if (existing.getName().equals(groupName) && snippet.getKey().equals(name)) {
                            settings.removeTemplate(snippet);
                        }
                    }
                }
                // The new template goes into the group named in the file, which need not be the
                // group this dialog exports.
                settings.addTemplate(new TemplateImpl(name, template.getAttribute("value"), groupName));
            }
            // The count is of the template elements read, whether each one replaced an existing
            // template or was new.
            labelStatus.setText(templates.getLength() + " snippets imported into " + groupName + ".");
        } catch (Exception e) {
            PopupUtils.showErrorDialog("Import", "Cannot read " + file.getPath() + ": " + e.getMessage());
        }
    }
}
