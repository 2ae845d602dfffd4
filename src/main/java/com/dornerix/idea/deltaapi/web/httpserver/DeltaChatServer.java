/*
 * Configures a DeltaServer for chat by serving the system-info handler at the server root and a
 * chat receiver, backed by the given ChatManager, under /chat.
 */
package com.dornerix.idea.deltaapi.web.httpserver;

import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatManager;
import com.dornerix.idea.deltaapi.web.httpserver.handlers.ChatReceiverHandler;
import com.dornerix.idea.deltaapi.web.httpserver.handlers.SysInfoHandler;

public class DeltaChatServer extends DeltaServer {

    public static final String serverRoot = "/chat";
    private final ChatManager chatManager;

    public DeltaChatServer(int port, ChatManager chatManager) {
        super(port);
        this.chatManager = chatManager;
        addHandler(new SysInfoHandler());
        addHandler(serverRoot, new ChatReceiverHandler(chatManager));
    }
}
