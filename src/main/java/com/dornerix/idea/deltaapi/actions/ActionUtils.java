/*
 * Copies one string into both the text and the description of the event's presentation, sets its
 * icon, and returns that same presentation so callers can adjust it further.
 */
package com.dornerix.idea.deltaapi.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import javax.swing.Icon;

public class ActionUtils {
    public static Presentation setPresentationOnAction(AnActionEvent actionEvent, String text, Icon icon){
        Presentation presentation=actionEvent.getPresentation();
        presentation.setText(text);
        presentation.setDescription( text );
        presentation.setIcon(icon);
        return presentation;
    }
}
