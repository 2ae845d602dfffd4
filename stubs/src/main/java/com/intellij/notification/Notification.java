// Stand-in for the IntelliJ Platform (not the real IDE): a message posted on the notification bus.
package com.intellij.notification;

public class Notification {
    private final String title;
    private final String content;
    private final NotificationType type;

    /**
     * The group id is ignored in this stub; IntelliJ keeps it on the notification.
     */
    public Notification(String groupDisplayId, String title, String content, NotificationType type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NotificationType getType() {
        return type;
    }
}
