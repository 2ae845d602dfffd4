/*
 * Answers chat submissions. It reads the contact, type, msg and args request parameters, wraps
 * them in a ChatMessage and passes it to the shared ChatManager. It then replies with a JSON
 * object whose single success flag is the manager's result. A DAssertionError is rethrown as an
 * IOException, so the base class's catch turns it into a 500 plain-text reply.
 */
package com.dornerix.idea.deltaapi.web.httpserver.handlers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.dornerix.idea.deltaapi.test.DAssertionError;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatManager;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;
import com.dornerix.idea.deltaapi.web.httpserver.utils.HttpParametersExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ChatReceiverHandler extends HttpParametersHandler {
    private final ChatManager chatManager;
    public static final String path = "/send";

    public ChatReceiverHandler(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void handle(HttpParametersExchange t) throws IOException {
        Headers responseHeaders = t.getResponseHeaders();
        responseHeaders.set("Content-Type", "application/json");

        String contact = t.getParameter("contact");
        String type = t.getParameter("type");
        String msg = t.getParameter("msg");
        String args = t.getParameter("args");

        boolean success = false;
        try {
            // success stays false unless receiveMessage returns true; a false result yields the
            // 17-byte body {"success":false}, a true one the 16-byte body {"success":true}.
            success = chatManager.receiveMessage(new ChatMessage(contact, msg, type, args));
        } catch (DAssertionError dAssertionError) {
            throw new IOException("Error receiving message",dAssertionError);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("success", success);

        String response = jsonObject.toString();

        // The header carries the body's byte length in UTF-8, the charset sendResponseBody writes.
        long length = response.getBytes(StandardCharsets.UTF_8).length;
        responseHeaders.set("Content-Length", length + "");
        t.sendResponseHeaders(200, length);
        t.sendResponseBody(response);
    }

    @Override
    public String getPath() {
        return path;
    }
}
