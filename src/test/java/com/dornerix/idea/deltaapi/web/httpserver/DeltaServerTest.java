/*
 * Starts a DeltaChatServer on a free localhost port before each test and stops it after each one,
 * with a ChatManager stub that records every received message and answers with the accept flag.
 * The tests reach it through DeltaChatClient, raw HTTP posts, DeltaClient.retrieveSystemInfo and
 * Downloader. They check the fields of the delivered message, the MessageException details for a
 * refusal, a 404 from a bare DeltaServer and a refused connection, the system info JSON, and the
 * Downloader callbacks and saved file.
 */
package com.dornerix.idea.deltaapi.web.httpserver;

import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.web.download.DownloadClient;
import com.dornerix.idea.deltaapi.web.download.Downloader;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatManager;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Chat server and clients, system info and downloads, all on localhost.
 */
class DeltaServerTest {

    /**
     * The server's request thread writes this list and the test thread reads it, hence a
     * concurrent list.
     */
    private final List<ChatMessage> received = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a change the test makes is seen by the server thread; false makes
     * receiveMessage refuse, which the client reports as "response status failed!".
     */
    private volatile boolean accept = true;
    private DeltaChatServer server;
    private String host;

    @BeforeEach
    void start() throws IOException {
        // Only receiveMessage matters to these tests; the other ChatManager methods do nothing.
        server = new DeltaChatServer(freePort(), new ChatManager() {
            public boolean receiveMessage(ChatMessage message) {
                received.add(message);
                return accept;
            }
            public void writeMessage(ChatMessage message) {}
            public void startServer() {}
            public void stopServer() {}
            public void getServerStatus() {}
            public void chargePort(int port) {}
        });
        server.start();
        // Read after start; "localhost:<port>" serves both as the address to connect to and as the
        // host part of contacts.
        host = "localhost:" + server.getPort();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    static int freePort() throws IOException {
        // Port 0 lets the OS pick a free port, whose number is returned once the socket is closed.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * The message's contact, bob@host, is where the client posts; the second argument of
     * sendMessage becomes the contact the server sees.
     */
    private ChatMessage message(String text) throws Exception {
        return new ChatMessage("bob@" + host, text, ChatMessage.TYPE_REFERENCE, "Foo.java|$|12");
    }

    @Test
    void sentMessageReachesTheChatManager() throws Exception {
        new DeltaChatClient(2000).sendMessage(message("héllo & bye"), "alice@" + host);

        // sendMessage returns only after the server has answered, and the server answers only
        // after calling receiveMessage, so the list is already filled.
        assertEquals(1, received.size());
        ChatMessage got = received.get(0);
        // The delivered contact is the sender argument "alice@host", split into user name and
        // host.
        assertEquals("alice", got.getContact().getUserName());
        assertEquals(host, got.getContact().getHost());
        // Non-ASCII text and & survive the form encoding round trip.
        assertEquals("héllo & bye", got.getMessage());
        assertEquals(ChatMessage.TYPE_REFERENCE, got.getType());
        assertEquals("Foo.java|$|12", got.getArgs());
    }

    @Test
    void contactWithoutHostAnswers500() throws Exception {
        // A raw post to the send path, bypassing the client, with a contact that has no @.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/deltaserver/chat/send").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write("contact=bob&type=text&msg=hi".getBytes(StandardCharsets.UTF_8));

        // The server can't build the contact, so it answers 500 with "Error: " and its message,
        // and receiveMessage is never called.
        assertEquals(500, connection.getResponseCode());
        // For an error status the body is read through getErrorStream, since getInputStream throws
        // for such a response.
        assertEquals("Error: Error receiving message", new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(received.isEmpty());
    }

    @Test
    void failedSendsEndInMessageException() throws Exception {
        DeltaChatClient client = new DeltaChatClient(2000);
        // The server still answers, but receiveMessage returns false.
        accept = false;
        MessageException refused = assertThrows(MessageException.class, () -> client.sendMessage(message("hi"), "alice@" + host));
        // Details are the target host, ", " and the reason.
        assertEquals(host + ", response status failed!", refused.getDetails());

        // A server without the chat handler answers 404.
        DeltaServer bare = new DeltaServer(freePort());
        bare.start();
        String bareHost = "localhost:" + bare.getPort();
        try {
            // The message contact points at bareHost, so the post goes to the bare server, which
            // has no chat handler.
            MessageException notFound = assertThrows(MessageException.class,
                    () -> client.sendMessage(new ChatMessage("bob@" + bareHost, "hi", ChatMessage.TYPE_TEXT, null), "alice@" + host));
            assertEquals("Error sending message!", notFound.getMessage());
            // The details carry the host and the HTTP status line.
            assertEquals(bareHost + ", HTTP/1.1 404 Not Found", notFound.getDetails());
            // retrieveSystemInfo reports a 404 with the same details format.
            assertEquals(bareHost + ", HTTP/1.1 404 Not Found",
                    assertThrows(MessageException.class, () -> DeltaClient.retrieveSystemInfo(bareHost)).getDetails());
        } finally {
            // Stopped in finally so the bare server's port is released even when an assertion
            // fails.
            bare.stop();
        }

        server.stop();
        MessageException down = assertThrows(MessageException.class, () -> client.sendMessage(message("hi"), "alice@" + host));
        // With the server stopped the connection is refused, and the details include the exception
        // class name; @AfterEach later calls stop again on the stopped server.
        assertTrue(down.getDetails().contains("ConnectException"), down.getDetails());
    }

    @Test
    void systemInfoHasUserHostAndInfoProperties() throws Exception {
        JsonObject info = DeltaClient.retrieveSystemInfo(host);

        // user, hostName and hostAddress come from the JVM and the local host, while name and
        // version are fixed values.
        assertEquals(System.getProperty("user.name"), info.get("user").getAsString());
        assertEquals(InetAddress.getLocalHost().getHostName(), info.get("hostName").getAsString());
        assertEquals(InetAddress.getLocalHost().getHostAddress(), info.get("hostAddress").getAsString());
        assertEquals("Delta Utils", info.get("name").getAsString());
        assertEquals("1.0", info.get("version").getAsString());
    }

    /** Records the callbacks of one download. */
    static class Recorder implements DownloadClient {
        /**
         * Callbacks arrive on the download thread, hence the concurrent list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Counted down by endDownload or errorDownload, so awaiting it waits for either outcome.
         */
        final CountDownLatch done = new CountDownLatch(1);

        public void startDownload(Object source, String uri, String filePath) {
            events.add("start " + source);
        }
        public void endDownload(Object source, String filePath) {
            events.add("end " + source);
            done.countDown();
        }
        public void errorDownload(Object source, String error, MessageException e) {
            // The error text is recorded followed by the exception details.
            events.add(error + " " + e.getDetails());
            done.countDown();
        }
    }

    @Test
    void downloaderSavesTheUrlOrReportsTheError(@TempDir Path dir) throws Exception {
        Recorder recorder = new Recorder();
        // The sub folder doesn't exist yet; the download creates it, or reading the file below
        // would fail.
        File file = dir.resolve("sub/info.json").toFile();
        // The URL is the server's own system info endpoint, so the saved file is that JSON.
        new Downloader(recorder, 2000).download("info", "http://" + host + "/deltaserver/systemInfo", file.getPath());
        // Callbacks can arrive after download returns, so the test waits up to 10 s on the latch.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start info", "end info"), recorder.events);
        JsonObject saved = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        assertEquals("Delta Utils", saved.get("name").getAsString());

        Recorder missing = new Recorder();
        File none = dir.resolve("none.json").toFile();
        String url = "http://" + host + "/deltaserver/missing";
        new Downloader(missing, 2000).download("x", url, none.getPath());
        assertTrue(missing.done.await(10, TimeUnit.SECONDS));
        // On a 404 the start is still reported, then the error "Error downloading file! " with the
        // URL and status line, and no end.
        assertEquals(List.of("start x", "Error downloading file! " + url + ", HTTP/1.1 404 Not Found"), missing.events);
        // No file is written when the server answers 404.
        assertFalse(none.exists());
    }
}
