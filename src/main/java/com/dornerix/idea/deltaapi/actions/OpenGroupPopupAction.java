package com.dornerix.idea.deltaapi.actions;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.ListPopup;
import com.dornerix.idea.deltaapi.string.StringUtils;

/**
 * Open group popup from "com.dornerix.Id.yourGroup" set as text of the action
 */
public class OpenGroupPopupAction extends DumbAwareAction {
    /**
     * Resolved lazily on first use and cached for the lifetime of this action instance.
     */
    private ActionGroup actionGroup=null;

    /**
     * The presentation text must be a group id starting with "com.dornerix."; the assertions
     * check this only when assertions are enabled.
     */
    public void initActionGroup(AnActionEvent e) {
        String text=e.getPresentation().getText();
        assert StringUtils.checkString(text);
        assert text.startsWith("com.dornerix.");
        // The cast fails if the id names a plain action instead of a group.
        this.actionGroup= (ActionGroup) ActionManager.getInstance().getAction(text);
    }

    public void actionPerformed(AnActionEvent e) {
        if(actionGroup==null)
            initActionGroup(e);

        // Items are numbered alphanumerically so they can be picked by key.
        ListPopup popup=JBPopupFactory.getInstance().createActionGroupPopup(null,actionGroup,e.getDataContext(),
                JBPopupFactory.ActionSelectionAid.ALPHA_NUMBERING,false);
        popup.showInBestPositionFor(e.getDataContext());
    }
}
