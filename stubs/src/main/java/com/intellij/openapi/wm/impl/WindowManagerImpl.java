// Stand-in for the IntelliJ Platform (not the real IDE): keeps each open project's frame and status bar.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.WindowManager;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class WindowManagerImpl extends WindowManager {
    private final Map<Project, JFrame> frames = new ConcurrentHashMap<>();
    private final Map<Project, StatusBar> statusBars = new ConcurrentHashMap<>();

    @Override
    public StatusBar getStatusBar(Project project) {
        return project == null ? null : statusBars.get(project);
    }

    @Override
    public JFrame getFrame(Project project) {
        return project == null ? null : frames.get(project);
    }

    /** Gives the project a new frame with a status bar at the bottom. */
    public JFrame allocateFrame(Project project, String title) {
        JLabel label = new JLabel(" ");
        label.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        statusBars.put(project, new StatusBar() {
            @Override
            public JComponent getComponent() {
                return label;
            }

            @Override
            public void setInfo(String text) {
                label.setText(text);
            }
        });
        JFrame frame = new JFrame(title);
        frame.add(label, BorderLayout.SOUTH);
        frames.put(project, frame);
        return frame;
    }

    public void releaseFrame(Project project) {
        statusBars.remove(project);
        JFrame frame = frames.remove(project);
        if (frame != null) {
            frame.dispose();
        }
    }

    /** Shows the text in every project's status bar. */
    public void setInfo(String text) {
        statusBars.values().forEach(bar -> bar.setInfo(text));
    }
}
