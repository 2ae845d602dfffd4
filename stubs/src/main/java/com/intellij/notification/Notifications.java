// Stand-in for the IntelliJ Platform (not the real IDE): the notification bus; a notification goes to
// the status bars of the open projects and to standard error.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import javax.swing.SwingUtilities;

public interface Notifications {
    class Bus {
        public static void notify(Notification notification) {
            if (ApplicationManager.getApplication() == null) {
                throw new IllegalStateException("No IDE application is running");
            }
            String title = notification.getTitle();
            String text = (title == null || title.isEmpty() ? "" : title + ": ") + notification.getContent();
            System.err.println("[" + notification.getType() + "] " + title + ": " + notification.getContent());
            WindowManagerImpl windows = (WindowManagerImpl) WindowManager.getInstance();
            SwingUtilities.invokeLater(() -> windows.setInfo(text));
        }
    }
}
