/*
 * Shows a small always-on-top popup window with a bold title, an HTML message and a close button,
 * placed at a given screen point. The static show method builds a fresh instance, whose generated
 * setup method creates the components. It then fills in the title, message and icon, wires the
 * close button and starts a one-shot timer. Either the button or the timer hides and disposes the
 * window. Each call gets its own window, so two calls with the same location open two popups at
 * that point, as main does.
 */
package com.dornerix.idea.deltaapi.ui.msg;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.Timer;

public class PopUpXp {
    private JPanel panelMain;
    private JLabel labelTitle;
    private JButton buttonClose;
    private JTextPane textPaneMsg;

    /**
     * Builds the whole component tree, so panelMain, labelTitle, buttonClose and textPaneMsg are
     * all non-null before show touches them.
     */
    protected PopUpXp() {
        $$$setupUI$$$();
    }

    /**
     * Synchronized on the class, so concurrent callers build their popups one at a time; no state
     * is shared between calls. The icon replaces the default title icon set during setup, and
     * passing null, as main does, leaves the title with no icon.
     */
    public static synchronized void show(String title, String msg, Icon icon, Point location) {
        final JWindow window = new JWindow();
        window.setAlwaysOnTop(true);
        final PopUpXp popUpXp = new PopUpXp();
        popUpXp.labelTitle.setText(title);
        // The content type is set before the text so the message is parsed as HTML and the tags
        // are not shown literally.
        popUpXp.textPaneMsg.setContentType("text/html");
        popUpXp.textPaneMsg.setText(msg);
        popUpXp.labelTitle.setIcon(icon);
        popUpXp.buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                window.setVisible(false);
                window.dispose();
            }
        });

        window.setContentPane(popUpXp.panelMain);
        // pack sizes the window from the preferred sizes, including the 150x50 preferred size of
        // the message pane.
        window.pack();
        window.setLocation(location);

        // The window is made visible before the timer starts, so the five seconds count from when
        // the popup appears.
        window.setVisible(true);

        // Close the popup automatically after 5 seconds
        Timer timer = new Timer(5000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                window.setVisible(false);
                window.dispose();
            }
        });
        // With repeats off the timer fires once. It is not stopped when the close button is used,
        // so it still fires later on the already disposed window.
        timer.setRepeats(false);
        timer.start();
    }

    public static void main(String[] args) {
        Point location = new Point(20, 30);
        show("Test title", "This is a <b>text</b>!", null, location);
        show("Test title2", "This is a <b>text2</b>!", null, location);
    }

    private void createUIComponents() {
    }

    /**
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        panelMain = new JPanel();
        // Two rows and one column with a 5 pixel left inset: the toolbar goes in row 0 and the
        // message pane in row 1.
        panelMain.setLayout(new GridLayoutManager(2, 1, new Insets(0, 5, 0, 0), -1, -1, false, false));
        panelMain.setAutoscrolls(false);
        // The same background color value is also set on the toolbar, label, button and text pane,
        // so the popup shows one uniform surface.
        panelMain.setBackground(new Color(-52));
        final JToolBar toolBar1 = new JToolBar();
        toolBar1.setBackground(new Color(-52));
        toolBar1.setAutoscrolls(false);
        toolBar1.setBorderPainted(false);
        toolBar1.setFloatable(false);
        // The title bar stretches horizontally but keeps a fixed vertical size, with a preferred
        // height of 20.
        panelMain.add(toolBar1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 20), null));
        labelTitle = new JLabel();
        labelTitle.setText("Title");
        // This is the default title icon; show always overwrites it with its icon argument.
        labelTitle.setIcon(new ImageIcon(getClass().getResource("/resources/com/dornerix/idea/deltaapi/icons/info.png")));
        Font labelTitleFont = labelTitle.getFont();
        labelTitle.setFont(new Font(labelTitleFont.getName(), Font.BOLD, labelTitleFont.getSize()));
        labelTitle.setBackground(new Color(-52));
        toolBar1.add(labelTitle);
        final Spacer spacer1 = new Spacer();
        toolBar1.add(spacer1);
        buttonClose = new JButton();
        buttonClose.setToolTipText("Close");
        // The red rollover icon replaces the gray one while the pointer hovers, which depends on
        // setRolloverEnabled below.
        buttonClose.setRolloverIcon(new ImageIcon(getClass().getResource("/resources/com/dornerix/idea/deltaapi/icons/closeRed.png")));
        buttonClose.setIcon(new ImageIcon(getClass().getResource("/resources/com/dornerix/idea/deltaapi/icons/closeGray.png")));
        buttonClose.setRolloverEnabled(true);
        buttonClose.setBorderPainted(false);
        buttonClose.setText("");
        buttonClose.setBackground(new Color(-52));
        buttonClose.setHideActionText(true);
        toolBar1.add(buttonClose);
        textPaneMsg = new JTextPane();
        textPaneMsg.setEditable(false);
        textPaneMsg.setBackground(new Color(-52));
        // The message pane fills row 1 and grows in both directions from a preferred size of
        // 150x50.
        panelMain.add(textPaneMsg, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, 50), null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return panelMain;
    }
}
