package com.dornerix.idea.deltaapi.ui.chat.exceptions;

/**
 * A failed chat or download operation: a short message plus the details (host, status line, cause).
 */
public class MessageException extends Exception {

    private final String details;

    /**
     * Details are stored as given; a null here is returned as null.
     */
    public MessageException(String message, String details) {
        super(message);
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
