/*
 * Base for manual Swing tests: a subclass sets title and dimension, then calls createFrame to show
 * a component in a visible window.
 */
package com.dornerix.idea.deltaapi.test;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * An abstract TestCase class for Swing Components.
 */
public abstract class UITestCase {


    protected String title = "UITest";
    /**
     * Defaults to 0 by 0, so a subclass is expected to set it.
     */
    protected Dimension dimension = new Dimension();


    public JFrame createFrame(Component content) {

        JFrame frame = new JFrame(this.title);
        frame.setMinimumSize(this.dimension);
        frame.setMaximumSize(this.dimension);
        frame.setSize(this.dimension);
        // Esci con JFrame.EXIT_ON_CLOSE
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        if(content!=null) {
            frame.add(content);
        }
        // pack runs after the explicit size calls and resizes the frame to its preferred size.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        return frame;
    }


}
