/*
 * Shows messages to the user as IntelliJ notifications, and writes them to a log4j logger instead
 * when posting a notification throws. Each reporting method builds one Notification under a shared
 * group id, with a title fixed by severity, and posts it on the notification bus. The two-argument
 * log method maps free-form severity names onto those methods.
 */
package com.dornerix.idea.deltaapi.log;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public class DLogger {

    /**
     * Passed as the notification group id on every notification, so all of them appear under one
     * group.
     */
    private static final String groupDisplayId = "DLogger";

    /**
     * Receives a message only when Notifications.Bus.notify throws, never in addition to the
     * notification.
     */
    final static Logger logger = Logger.getLogger(DLogger.class);

    public static void error(String message) {
        try {
            Notifications.Bus.notify(
                    new Notification(groupDisplayId, "ERROR", message,
                            NotificationType.ERROR));
        } catch (Exception ex) {
            logger.error(message);
        }
    }


    public static void error(Exception e) {
        try {
            // The notification shows only e.toString(), the class name and message, with no stack
            // trace.
            Notifications.Bus.notify(
                    new Notification(groupDisplayId, "ERROR", e.toString(),
                            NotificationType.ERROR));
        } catch (Exception ex) {
            logger.error(e);
        }
    }

    public static void error(String message, Exception e) {
        try {
            Notifications.Bus.notify(
                    new Notification(groupDisplayId, "ERROR", message + " : " + e.toString(),
                            NotificationType.ERROR));
        } catch (Exception ex) {
            // The fallback hands the exception to log4j separately, so the log entry gets the
            // stack trace while the notification text does not.
            logger.error(message, e);
        }
    }

    public static void info(String message) {
        try {
            Notifications.Bus.notify(
                    new Notification(groupDisplayId, "INFO", message,
                            NotificationType.INFORMATION));

        } catch (Exception ex) {
            logger.info(message);
        }
    }

    public static void warning(String message) {
        try {
            Notifications.Bus.notify(
                    new Notification(groupDisplayId, "WARNING", message,
                            NotificationType.WARNING));
        } catch (Exception ex) {
            logger.warn(message);
        }
    }

    public static void log(String message) {
        try {
            // Same as info but with an empty title.
            Notifications.Bus.notify(
                    new Notification(groupDisplayId, "", message,
                            NotificationType.INFORMATION));
        } catch (Exception ex) {
            logger.info(message);
        }
    }

    public static void log(String type, String message) {
        // A null or empty type matches no severity and the message is dropped without any output.
        if (type != null && !type.isEmpty()) {
            type = type.toLowerCase();
            // Checks run in this order, so a type containing several names goes to the first one.
            // For example "Error-Warning" lowercases to "error-warning" and goes to error. A type
            // such as "debug" matches nothing and is dropped.
            if (type.contains("error")) {
                error(message);
            } else if (type.contains("warning")) {
                warning(message);
            } else if (type.contains("info")) {
                info(message);
            }
        }
    }


    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Throws NullPointerException for a null throwable. The result has the same text
        // printStackTrace would write to the console.
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }
}
