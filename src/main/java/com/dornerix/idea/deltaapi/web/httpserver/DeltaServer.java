/*
 * Wraps the JDK's built-in HTTP server: handlers are collected by path beforehand, and each start
 * builds a fresh server that mounts every collected handler behind a shared parameter filter and
 * serves requests on a cached thread pool. Handlers added after start take effect only at the next
 * start.
 */
package com.dornerix.idea.deltaapi.web.httpserver;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.web.httpserver.handlers.HttpParametersHandler;
import com.dornerix.idea.deltaapi.web.httpserver.utils.ParameterFilter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

public class DeltaServer {

    private int port;
    /**
     * Maps full context path to handler; adding a second handler with the same path replaces the
     * first.
     */
    private HashMap<String, HttpParametersHandler> contextMap = new HashMap<String, HttpParametersHandler>();
    private ParameterFilter parameterFilter = new ParameterFilter();
    private HttpServer server = null;

    public static final String serverRoot = "/deltaserver";

    private boolean started = false;

    public DeltaServer(int port) {
        this.port = port;
    }

    public boolean isStarted() {
        return started;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void addHandler(String path, HttpParametersHandler handler) {
        // For example, path /chat and a handler path /x give /deltaserver/chat/x.
        contextMap.put(serverRoot + path + handler.getPath(), handler);
    }
    public void addHandler(HttpParametersHandler handler) {
        contextMap.put(serverRoot + handler.getPath(), handler);
    }

    public void start() throws IOException {
        start(port);
    }

    public void start(int port) throws IOException {

        // Restarting stops the running server first, freeing its port before the new bind.
        if (server != null) stop();

        this.port = port;

        InetSocketAddress address = new InetSocketAddress(port);
        // Backlog 0 leaves the queue length to the system default; a port already in use makes
        // this throw IOException.
        server = HttpServer.create(address, 0);

        Iterator<Map.Entry<String, HttpParametersHandler>> iterator = contextMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HttpParametersHandler> entry = iterator.next();
            HttpContext context = server.createContext(entry.getKey(), entry.getValue());
            context.getFilters().add(parameterFilter);
        }

        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        started = true;
        DLogger.info(getClass().getSimpleName() + " is listening on port " + port);
    }

    public void stop() {
        if (server != null) {
            // Delay 0 closes the server without waiting for in-flight exchanges.
            server.stop(0);
            server = null;
            DLogger.info(getClass().getSimpleName() + " on port " + port + " stopped!");
        }

        started = false;
    }
}
