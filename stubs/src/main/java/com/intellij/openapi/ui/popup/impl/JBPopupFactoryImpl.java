// Stand-in for the IntelliJ Platform (not the real IDE): balloons and popups as small undecorated windows,
// action-group popups as menus.
package com.intellij.openapi.ui.popup.impl;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.actionSystem.impl.ActionManagerImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.ActiveIcon;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.ui.popup.BalloonBuilder;
import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.ListPopup;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.awt.RelativePoint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

public class JBPopupFactoryImpl extends JBPopupFactory {

    @Override
    public BalloonBuilder createHtmlTextBalloonBuilder(String htmlContent, MessageType messageType,
                                                       HyperlinkListener listener) {
        return new HtmlBalloon(htmlContent, messageType, listener);
    }

    @Override
    public ComponentPopupBuilder createComponentPopupBuilder(JComponent content, JComponent preferableFocusComponent) {
        return new WindowPopup(content, preferableFocusComponent);
    }

    @Override
    public ListPopup createActionGroupPopup(String title, ActionGroup actionGroup, DataContext dataContext,
                                            ActionSelectionAid aid, boolean showDisabledActions) {
        // Only the two numbering aids change anything in this stub; SPEEDSEARCH and MNEMONICS give
        // a plain menu, unlike the IntelliJ Platform, where SPEEDSEARCH lets the user filter the
        // list by typing.
        boolean numbered = aid == ActionSelectionAid.NUMBERING || aid == ActionSelectionAid.ALPHA_NUMBERING;
        return new MenuPopup(title, actionGroup, dataContext, numbered);
    }

    private static Window windowOf(Component c) {
        if (c == null) {
            return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        }
        return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    /** Works out where a popup goes; subclasses show it there. */
    private abstract static class Placed implements JBPopup {

        abstract Dimension size();

        abstract void showAt(Component invoker, Point screenPoint);

        /** Below the caret of the context's editor, else centred on the project's frame. */
        @Override
        public void showInBestPositionFor(DataContext dataContext) {
            Editor editor = DataKeys.EDITOR.getData(dataContext);
            JComponent c = editor == null ? null : editor.getContentComponent();
            if (c == null || !c.isShowing()) {
                showCenteredInCurrentWindow(DataKeys.PROJECT.getData(dataContext));
                return;
            }
            Rectangle visible = c.getVisibleRect();
            Point p = new Point(visible.x + visible.width / 3, visible.y + visible.height / 3);
            if (c instanceof JTextComponent) {
                try {
                    JTextComponent text = (JTextComponent) c;
                    Rectangle r = text.modelToView(text.getCaretPosition());
                    if (r != null && visible.contains(r.x, r.y)) {
                        p = new Point(r.x, r.y + r.height);
                    }
                } catch (Exception ignored) {
                    // keep the default point
                }
            }
            SwingUtilities.convertPointToScreen(p, c);
            showAt(c, p);
        }

        @Override
        public void showCenteredInCurrentWindow(Project project) {
            JFrame frame = project == null ? null : WindowManager.getInstance().getFrame(project);
            showCentered(frame != null && frame.isShowing() ? frame.getRootPane() : null);
        }

        @Override
        public void showInFocusCenter() {
            showCentered(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        }

        @Override
        public void show(RelativePoint point) {
            showAt(null, point.getScreenPoint());
        }

        private void showCentered(Component c) {
            Rectangle area = c != null && c.isShowing() ? new Rectangle(c.getLocationOnScreen(), c.getSize())
                    : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            Dimension d = size();
            showAt(c, new Point(area.x + (area.width - d.width) / 2, area.y + (area.height - d.height) / 2));
        }
    }

    /** An undecorated window with a title bar (label and icon); Escape closes it, the title drags it. */
    private static class WindowPopup extends Placed implements ComponentPopupBuilder {
        private final JComponent content;
        private final JComponent focusComponent;
        private final JPanel panel = new JPanel(new BorderLayout());
        private final JLabel titleLabel = new JLabel();
        private boolean requestFocus;
        private boolean movable;

        WindowPopup(JComponent content, JComponent focusComponent) {
            this.content = content;
            this.focusComponent = focusComponent;
            titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
            panel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
            panel.add(titleLabel, BorderLayout.NORTH);
            panel.add(content, BorderLayout.CENTER);
        }

        public ComponentPopupBuilder setRequestFocus(boolean requestFocus) {
            this.requestFocus = requestFocus;
            return this;
        }

        /**
         * The flag is ignored in this stub, so the window is never resizable by the user, unlike
         * the IntelliJ Platform, where true makes the popup resizable.
         */
        public ComponentPopupBuilder setResizable(boolean resizable) {
            return this;
        }

        public ComponentPopupBuilder setMovable(boolean movable) {
            this.movable = movable;
            return this;
        }

        public ComponentPopupBuilder setTitle(String title) {
            titleLabel.setText(title);
            return this;
        }

        public ComponentPopupBuilder setTitleIcon(ActiveIcon icon) {
            titleLabel.setIcon(icon);
            return this;
        }

        public JBPopup createPopup() {
            return this;
        }

        Dimension size() {
            return panel.getPreferredSize();
        }

        void showAt(Component invoker, Point screenPoint) {
            final JWindow window = new JWindow(windowOf(invoker));
            window.setContentPane(panel);
            panel.registerKeyboardAction(e -> window.setVisible(false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            // hidden (Escape or PopupUtils.hidePopup) means closed
            window.addComponentListener(new ComponentAdapter() {
                public void componentHidden(ComponentEvent e) {
                    window.dispose();
                }
            });
            if (movable) {
                MouseAdapter drag = new MouseAdapter() {
                    private Point start;

                    public void mousePressed(MouseEvent e) {
                        start = e.getPoint();
                    }

                    public void mouseDragged(MouseEvent e) {
                        window.setLocation(window.getX() + e.getX() - start.x, window.getY() + e.getY() - start.y);
                    }
                };
                titleLabel.addMouseListener(drag);
                titleLabel.addMouseMotionListener(drag);
            }
            window.pack();
            window.setLocation(screenPoint);
            window.setVisible(true);
            if (requestFocus) {
                // later, so a right-click menu that is still closing does not take the focus back
                SwingUtilities.invokeLater((focusComponent != null ? focusComponent : content)::requestFocus);
            }
        }
    }

    /** The action group as a menu, filled by the host's action manager. */
    private static class MenuPopup extends Placed implements ListPopup {
        private final JPopupMenu menu = new JPopupMenu();

        MenuPopup(String title, ActionGroup group, DataContext dataContext, boolean numbered) {
            if (title != null) {
                menu.add(new JLabel(title));
                menu.addSeparator();
            }
            ActionManagerImpl.fillMenu(menu, group, dataContext, numbered);
        }

        Dimension size() {
            return menu.getPreferredSize();
        }

        void showAt(Component invoker, Point screenPoint) {
            if (invoker != null && invoker.isShowing()) {
                SwingUtilities.convertPointFromScreen(screenPoint, invoker);
                menu.show(invoker, screenPoint.x, screenPoint.y);
            } else {
                menu.setLocation(screenPoint);
                menu.setVisible(true);
            }
        }
    }

    /** Html text in a small window at the point; closes after the fade-out time or on a click. */
    private static class HtmlBalloon implements BalloonBuilder, Balloon {
        private final String html;
        private final MessageType type;
        private final HyperlinkListener listener;
        private long fadeoutTime;

        HtmlBalloon(String html, MessageType type, HyperlinkListener listener) {
            this.html = html;
            this.type = type;
            this.listener = listener;
        }

        public BalloonBuilder setFadeoutTime(long fadeoutTime) {
            this.fadeoutTime = fadeoutTime;
            return this;
        }

        public Balloon createBalloon() {
            return this;
        }

        /**
         * The Position argument is ignored in this stub, while the IntelliJ Platform shows the
         * balloon on the side it names (below, above, atLeft or atRight).
         */
        public void show(RelativePoint target, Position position) {
            JEditorPane pane = new JEditorPane("text/html", html);
            pane.setEditable(false);
            pane.setBackground(type.getPopupBackground());
            if (listener != null) {
                pane.addHyperlinkListener(listener);
            }
            JPanel panel = new JPanel(new BorderLayout(4, 0));
            panel.setBackground(type.getPopupBackground());
            panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                    BorderFactory.createEmptyBorder(4, 4, 4, 4)));
            panel.add(new JLabel(type.getDefaultIcon()), BorderLayout.WEST);
            panel.add(pane, BorderLayout.CENTER);

            final JWindow window = new JWindow(windowOf(null));
            window.setContentPane(panel);
            window.pack();
            // Shown at the right of the point (the position the plug-in asks for).
            Point p = target.getScreenPoint();
            p.translate(0, -window.getHeight() / 2);
            window.setLocation(p);
            pane.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    window.dispose();
                }
            });
            window.setVisible(true);
            if (fadeoutTime > 0) {
                Timer timer = new Timer((int) fadeoutTime, e -> window.dispose());
                timer.setRepeats(false);
                timer.start();
            }
        }
    }
}
