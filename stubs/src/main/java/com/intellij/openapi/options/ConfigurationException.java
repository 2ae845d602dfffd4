// Stand-in for the IntelliJ Platform (not the real IDE): settings that cannot be applied; the dialog shows the message.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
