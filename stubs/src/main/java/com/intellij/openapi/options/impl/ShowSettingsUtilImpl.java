// Stand-in for the IntelliJ Platform (not the real IDE): a modal dialog around a settings page, with OK, Cancel
// and Apply.
package com.intellij.openapi.options.impl;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ShowSettingsUtilImpl extends ShowSettingsUtil {

    @Override
    public boolean editConfigurable(Project project, Configurable configurable) {
        return editConfigurable(project, configurable, null);
    }

    /** Blocks until the dialog closes; true when closed with OK. */
    @Override
    public boolean editConfigurable(Project project, final Configurable configurable, Runnable advancedInitialization) {
        final JDialog dialog = new JDialog(project == null ? null : WindowManager.getInstance().getFrame(project),
                configurable.getDisplayName(), true);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final JLabel error = new JLabel(" ");
        error.setForeground(Color.RED);
        final boolean[] ok = {false};
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        // Apply stays enabled at all times, unlike the platform dialog, which enables it only
        // while isModified() is true.
        JButton applyButton = new JButton("Apply");
        okButton.addActionListener(e -> {
            if (apply(configurable, error)) {
                ok[0] = true;
                dialog.dispose();
            }
        });
        cancelButton.addActionListener(e -> dialog.dispose());
        applyButton.addActionListener(e -> apply(configurable, error));

        // No Help button is added, though the platform shows one when getHelpTopic() is not null.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(applyButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(error, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);
        dialog.getContentPane().add(configurable.createComponent(), BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(okButton);

        configurable.reset();
        if (advancedInitialization != null) {
            advancedInitialization.run();
        }
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
        configurable.disposeUIResources();
        return ok[0];
    }

    /** Applies changes, if any; a ConfigurationException's message goes to the error label. */
    private static boolean apply(Configurable configurable, JLabel error) {
        try {
            if (configurable.isModified()) {
                configurable.apply();
            }
            error.setText(" ");
            return true;
        } catch (ConfigurationException e) {
            error.setText(e.getMessage());
            return false;
        }
    }
}
