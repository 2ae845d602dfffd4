/*
 * Contract for a chat endpoint: it accepts incoming messages, sends outgoing ones through
 * writeMessage, and controls its server's lifecycle and port.
 */
package com.dornerix.idea.deltaapi.web.httpserver.chat;

import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;

import java.io.IOException;

public interface ChatManager {

    public boolean receiveMessage(ChatMessage message);

    public void writeMessage(ChatMessage message) throws MessageException;

    public void startServer() throws IOException;

    public void stopServer();

    public void getServerStatus();

    public void chargePort(int port) throws IOException;

}
