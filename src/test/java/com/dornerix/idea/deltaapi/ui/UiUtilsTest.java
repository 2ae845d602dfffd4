/*
 * Checks two Swing components: the popup that PopUpXp shows at a given point, with a toolbar title
 * and an HTML message body that a toolbar button closes, and NegativeIcon, which paints a red
 * cross over the icon it wraps.
 */
package com.dornerix.idea.deltaapi.ui;

import com.dornerix.idea.deltaapi.ui.icons.NegativeIcon;
import com.dornerix.idea.deltaapi.ui.msg.PopUpXp;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The library's own Swing pieces: the message popup and the crossed-out icon. */
class UiUtilsTest {

    @Test
    void popUpXpShowsTitleAndHtmlMessageUntilClosed() throws Exception {
        // show runs on the EDT through invokeAndWait, so the window exists before the search below
        // starts.
        SwingUtilities.invokeAndWait(() -> PopUpXp.show("Build", "It <b>failed</b>", null, new Point(20, 30)));
        // A one-element array lets the lambda hand the window back; if several JWindows are
        // showing, the last one found wins.
        JWindow[] window = new JWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JWindow && w.isShowing()) {
                    window[0] = (JWindow) w;
                }
            }
        });
        JToolBar toolBar = (JToolBar) window[0].getContentPane().getComponent(0);
        assertEquals("Build", ((JLabel) toolBar.getComponent(0)).getText());
        JTextPane message = (JTextPane) window[0].getContentPane().getComponent(1);
        // The pane holds HTML, so its document text has the tags stripped: "It <b>failed</b>"
        // reads as "It failed" once the surrounding whitespace is trimmed.
        assertEquals("It failed", message.getDocument().getText(0, message.getDocument().getLength()).trim());
        assertEquals(new Point(20, 30), window[0].getLocation());

        // Component 2 of the toolbar is the button clicked here; after the click the window no
        // longer shows.
        SwingUtilities.invokeAndWait(() -> ((JButton) toolBar.getComponent(2)).doClick());
        assertFalse(window[0].isShowing());
    }

    @Test
    void negativeIconDrawsARedCrossOverTheIcon() {
        // The wrapped image is a blank, transparent 10x10, so any coloured pixel in the output
        // comes from the cross.
        NegativeIcon icon = new NegativeIcon(new ImageIcon(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB)));
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        assertEquals(10, icon.getIconWidth());
        assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.RED.getRGB(), image.getRGB(9, 1));
        // Pixels on the diagonals are red, while (5,0), midway along the top edge, stays fully
        // transparent (0).
        assertEquals(0, image.getRGB(5, 0));
    }
}
