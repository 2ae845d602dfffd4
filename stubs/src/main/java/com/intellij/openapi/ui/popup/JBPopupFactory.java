// Stand-in for the IntelliJ Platform (not the real IDE): creates balloons, component popups and action menus.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.ui.MessageType;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkListener;

public abstract class JBPopupFactory {
    public enum ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, SPEEDSEARCH, MNEMONICS }

    public static JBPopupFactory getInstance() {
        return ServiceManager.getService(JBPopupFactory.class);
    }

    public abstract BalloonBuilder createHtmlTextBalloonBuilder(String htmlContent, MessageType messageType,
                                                                HyperlinkListener listener);

    public abstract ComponentPopupBuilder createComponentPopupBuilder(JComponent content,
                                                                      JComponent preferableFocusComponent);

    public abstract ListPopup createActionGroupPopup(String title, ActionGroup actionGroup, DataContext dataContext,
                                                     ActionSelectionAid aid, boolean showDisabledActions);
}
