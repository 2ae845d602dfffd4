/*
 * Runs the library end to end in one process. It picks a free port, starts a chat server on it
 * with a manager that only prints what arrives, and then acts as a client against that same
 * server. Each step's result goes to standard output. A MessageException thrown in the try block
 * skips the later steps and prints its message and details, and the finally block stops the server
 * before the JVM is exited.
 */
package com.dornerix.idea.deltaapi.example;

import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.ui.chat.viewer.ChatItemBuilderImpl;
import com.dornerix.idea.deltaapi.web.download.DownloadClient;
import com.dornerix.idea.deltaapi.web.download.Downloader;
import com.dornerix.idea.deltaapi.web.httpserver.DeltaChatClient;
import com.dornerix.idea.deltaapi.web.httpserver.DeltaChatServer;
import com.dornerix.idea.deltaapi.web.httpserver.DeltaClient;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatManager;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;
import com.dornerix.idea.deltaapi.web.httpserver.chat.TextHistoryManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The library on its own: a chat server on localhost, a message sent to it, rendered and kept in
 * the history, and the server's system info read and downloaded.
 */
public class DeltaApiExample {

    public static void main(String[] args) throws Exception {
        int port;
        // Port 0 asks the operating system for any free port; the socket is closed again at once
        // so the server can bind that number itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String host = "localhost:" + port;

        // Only receiveMessage does anything: it prints the sender and text and returns true, while
        // the other callbacks are left empty.
        ChatManager chatManager = new ChatManager() {
            public boolean receiveMessage(ChatMessage message) {
                System.out.println("Received from " + message.getContact() + ": " + message.getMessage());
                return true;
            }
            public void writeMessage(ChatMessage message) {}
            public void startServer() {}
            public void stopServer() {}
            public void getServerStatus() {}
            public void chargePort(int port) {}
        };
        DeltaChatServer server = new DeltaChatServer(port, chatManager);
        server.start();
        System.out.println("Server started on port " + server.getPort());

        try {
            System.out.println("System info: " + DeltaClient.retrieveSystemInfo(host));

            ChatMessage message = new ChatMessage("bob@" + host, "Hi Bob, see https://example.org/docs?a=1&b=2",
                    ChatMessage.TYPE_TEXT, null);
            new DeltaChatClient(2000).sendMessage(message, "alice@" + host);
            System.out.println("HTML: " + new ChatItemBuilderImpl().build(message, true));

            File folder = Files.createTempDirectory("delta-history").toFile();
            TextHistoryManager history = new TextHistoryManager(folder.getPath());
            // The history is keyed by the contact, so the next line reads the history of the same
            // contact that was just appended to.
            history.appendHistory(message.getContact(), "alice: " + message.getMessage());
            System.out.print("History:" + System.lineSeparator() + history.readHistory(message.getContact()));

            // Either callback counts the latch down, so the wait below ends on success or on
            // failure. If neither fires within 10 seconds, await returns false, which is ignored,
            // and main goes on to stop the server.
            final CountDownLatch done = new CountDownLatch(1);
            final File file = new File(folder, "systemInfo.json");
            new Downloader(new DownloadClient() {
                public void startDownload(Object source, String uri, String filePath) {
                    System.out.println("Downloading " + uri);
                }
                public void endDownload(Object source, String filePath) {
                    System.out.println("Downloaded to " + filePath);
                    done.countDown();
                }
                public void errorDownload(Object source, String error, MessageException e) {
                    System.out.println(error + " " + e.getDetails());
                    done.countDown();
                }
            }, 2000).download(null, "http://" + host + "/deltaserver/systemInfo", file.getPath());
            done.await(10, TimeUnit.SECONDS);
        } catch (MessageException e) {
            System.out.println(e.getMessage() + " " + e.getDetails());
        } finally {
            server.stop();
        }
        // The server's pool threads would idle for a minute before the JVM could end.
        System.exit(0);
    }
}
