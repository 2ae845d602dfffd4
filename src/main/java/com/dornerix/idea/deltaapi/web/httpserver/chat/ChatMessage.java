/*
 * Immutable chat message holding the contact, the text, a type tag such as text, reference or
 * file, and an optional args string.
 */
package com.dornerix.idea.deltaapi.web.httpserver.chat;

import com.dornerix.idea.deltaapi.test.DAssertionError;

public class ChatMessage {

    private final ChatContact contact;
    private final String message;
    private final String type;
    private final String args;

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_REFERENCE = "reference";
    public static final String TYPE_FILE = "file";

    public ChatMessage(ChatContact contact, String message, String type, String args) {
        this.contact = contact;
        this.message = message;
        this.type = type;
        this.args = args;
    }

    public ChatMessage(String contact, String message, String type, String args) throws DAssertionError {
        // Parses user@host text with online set to true; malformed text fails ChatContact's
        // checks.
        this(new ChatContact(contact, true), message, type, args);
    }

    public ChatContact getContact() {
        return contact;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getArgs() {
        // Null args come back as an empty string, so the args field DeltaChatClient sends is never
        // null.
        return args != null ? args : "";
    }
}
