/*
 * Shows text and components inside IntelliJ as balloons, popups and dialogs. Balloons fade after a
 * fixed delay and are anchored to the project's status bar or a given component. Component popups
 * are resizable, movable and take focus. The details popup wraps an HTML fragment in a styled
 * read-only editor; if building or showing it throws, the same text appears in a modal JOptionPane
 * and a warning is logged through DLogger.
 */
package com.dornerix.idea.deltaapi.ui;

import com.intellij.codeInsight.hint.HintUtil;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.ActiveIcon;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.util.ui.UIUtil;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.icons.ApiIcons;

import java.awt.Component;
import java.awt.MouseInfo;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PopupUtils {

    /**
     * Mostra un balloon sulla status bar del progetto
     */
    public static void showBalloonPopup(AnActionEvent actionEvent, String htmlText, MessageType messageType) {
        // The project comes from the action's data context, and the balloon is anchored at the
        // center of that project's status bar and fades out after 7500 ms.
        StatusBar statusBar = WindowManager.getInstance().getStatusBar(DataKeys.PROJECT.getData(actionEvent.getDataContext()));
        JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(htmlText, messageType, null)
                .setFadeoutTime(7500)
                .createBalloon()
                .show(RelativePoint.getCenterOf(statusBar.getComponent()), Balloon.Position.atRight);
    }

    public static void showBalloonPopup(String htmlText, JComponent component, MessageType messageType) {
        // Same balloon as above, but anchored at the center of the given component.
        JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(htmlText, messageType, null)
                .setFadeoutTime(7500)
                .createBalloon()
                .show(RelativePoint.getCenterOf(component), Balloon.Position.atRight);

    }

    /**
     * Show a JComponent in a JBPopup
     */
    public static void showPopup(AnActionEvent actionEvent, JComponent content, String title, Icon icon) {
        // content is both the popup body and the component that gets focus when it opens.
        JBPopup jbPopup = JBPopupFactory.getInstance()
                .createComponentPopupBuilder(content, content)
                .setRequestFocus(true)
                .setResizable(true)
                .setMovable(true)
                .setTitle(title)
                .setTitleIcon(new ActiveIcon(icon))
                .createPopup();
        // The IDE picks the location from the action's data context.
        jbPopup.showInBestPositionFor(actionEvent.getDataContext());
    }

    public static void showPopup(Project project, JComponent content, String title, Icon icon) {
        JBPopup jbPopup = JBPopupFactory.getInstance()
                .createComponentPopupBuilder(content, content)
                .setRequestFocus(true)
                .setResizable(true)
                .setMovable(true)
                .setTitle(title)
                .setTitleIcon(new ActiveIcon(icon))
                .createPopup();
        // Shown centered in the project's current window instead of near the action's context.
        jbPopup.showCenteredInCurrentWindow(project);
    }

    /**
     * Crea un Editor HTML e lo mostra in un JBPopup alla posizione del mouse
     */
    public static void showDetailsPopup(String title, String html) {
        // The mouse position in screen coordinates becomes the popup anchor.
        RelativePoint relativePoint = new RelativePoint(MouseInfo.getPointerInfo().getLocation());
        showDetailsPopup(title, html, relativePoint);
    }


    /**
     * Crea un Editor HTML e lo mostra in un JBPopup
     */
    public static void showDetailsPopup(String title, String html, RelativePoint relativePoint) {
        String details = html;
        try {
            StringBuilder detailsBuilder = new StringBuilder("<html><head>");
            // The label font CSS goes in the head so the popup text matches the IDE's label font.
            detailsBuilder.append(UIUtil.getCssFontDeclaration(UIUtil.getLabelFont())).append("</head><body>");
            detailsBuilder.append(html);
            detailsBuilder.append("</body></html>");
            details = detailsBuilder.toString();
            final JEditorPane editorPane = new JEditorPane("text/html", details);
            editorPane.setEditable(false);
            editorPane.setBackground(HintUtil.INFORMATION_COLOR);
            // Puts the caret at the start of the document with nothing selected.
            editorPane.select(0, 0);
            editorPane.addHyperlinkListener(new HyperlinkListener() {
                @Override
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    // Only clicks open a link; hover enter and exit events are ignored.
                    // getDescription returns the raw href text.
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        BrowserUtil.launchBrowser(e.getDescription());
                    }
                }
            });
            JScrollPane scrollPane = ScrollPaneFactory.createScrollPane(editorPane);
            // The scroll pane is the popup body, and the editor inside it gets focus.
            JBPopup hint = JBPopupFactory.getInstance().
                    createComponentPopupBuilder(scrollPane, editorPane)
                    .setResizable(true)
                    .setMovable(true)
                    .setRequestFocus(true)
                    .setTitle(title)
                    .createPopup();

            // With no anchor point the popup is centered on the focused area.
            if (relativePoint == null) {
                hint.showInFocusCenter();
            } else {
                hint.show(relativePoint);
            }
        } catch (Exception e) {
            // Any exception above lands here: the text appears in a modal dialog, then a warning
            // notification with the stack trace is posted.
            showInfoDialog(title, details);
            DLogger.warning("Error showing DetailsPopup: " + DLogger.stackTraceToString(e));
        }
    }


    /**
     * Hide a Component (using recursion for parent Components)
     */
    public static void hidePopup(Component component) {
        // Walks up the parent chain to the first JWindow and hides it without disposing it. If no
        // ancestor is a JWindow, the walk ends at null and nothing changes.
        if (component != null) {
            if (component instanceof JWindow) {
                component.setVisible(false);
            } else {
                hidePopup(component.getParent());
            }
        }
    }


    /**
     * Show a JOptionPane Information Dialog, with HTML message support.
     */
    public static void showInfoDialog(String title, String message) {
        showInfoDialog(title, message, ApiIcons.INFO);
    }

    /**
     * Show a JOptionPane Information Dialog, with HTML message support.
     */
    public static void showInfoDialog(String title, String message, Icon icon) {
        // A null parent means the dialog is not tied to any window; it is modal and blocks until
        // dismissed. JOptionPane renders a message that starts with "<html>" as HTML.
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
    }


    /**
     * Show a JOptionPane Error Dialog, with HTML message support.
     */
    public static void showErrorDialog(String title, String message) {
        // Uses ApiIcons.ERROR as the default icon, as showInfoDialog uses ApiIcons.INFO.
        showErrorDialog(title, message, ApiIcons.ERROR);
    }

    /**
     * Show a JOptionPane Error Dialog, with HTML message support.
     */
    public static void showErrorDialog(String title, String message, Icon icon) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, icon);
    }
}
