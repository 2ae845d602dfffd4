/*
 * Per-contact chat history storage: read it whole, append one message, or clear it.
 */
package com.dornerix.idea.deltaapi.web.httpserver.chat;

public interface HistoryManager {

    public String readHistory(ChatContact chatContact);

    public boolean appendHistory(ChatContact chatContact, String message);

    public boolean clearHistory(ChatContact chatContact);
}
