// Stand-in for the IntelliJ Platform (not the real IDE): the kind of a notification.
package com.intellij.notification;

public enum NotificationType {
    INFORMATION, WARNING, ERROR
}
