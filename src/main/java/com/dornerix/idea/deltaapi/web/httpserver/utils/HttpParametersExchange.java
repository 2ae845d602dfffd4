/*
 * Wraps an HttpExchange so a handler gets both the request parameters and the full exchange API.
 * Every HttpExchange method is passed straight to the wrapped exchange, and the wrapper adds a
 * parameter lookup and a helper that writes a text response. The wrapper keeps no response state
 * of its own, so headers, status, streams and attributes set through it are those of the wrapped
 * exchange.
 */
package com.dornerix.idea.deltaapi.web.httpserver.utils;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The server's exchange plus the request parameters that ParameterFilter read.
 */
public class HttpParametersExchange extends HttpExchange {

    private final HttpExchange exchange;
    /**
     * Held as given, not copied; the filter builds a new map for each request, so no map is shared
     * between exchanges.
     */
    private final Map<String, String> parameters;

    public HttpParametersExchange(HttpExchange exchange, Map<String, String> parameters) {
        this.exchange = exchange;
        this.parameters = parameters;
    }

    /**
     * @return the parameter's value, or null when the request has none of that name
     */
    public String getParameter(String name) {
        // A name sent without '=' maps to an empty string, so null here means only that the name
        // was absent.
        return parameters.get(name);
    }

    /**
     * Writes the text as UTF-8 and closes the response body; send the headers first.
     */
    public void sendResponseBody(String text) throws IOException {
        // The length passed to sendResponseHeaders must match the UTF-8 bytes, not the character
        // count: "é" is one char but two bytes. Passing 0 there selects chunked encoding and needs
        // no count.
        OutputStream body = exchange.getResponseBody();
        try {
            body.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing the body in finally ends the exchange even when the write fails.
            body.close();
        }
    }

    @Override
    public Headers getRequestHeaders() {
        return exchange.getRequestHeaders();
    }

    @Override
    public Headers getResponseHeaders() {
        return exchange.getResponseHeaders();
    }

    @Override
    public URI getRequestURI() {
        return exchange.getRequestURI();
    }

    @Override
    public String getRequestMethod() {
        return exchange.getRequestMethod();
    }

    @Override
    public HttpContext getHttpContext() {
        return exchange.getHttpContext();
    }

    @Override
    public void close() {
        exchange.close();
    }

    @Override
    public InputStream getRequestBody() {
        return exchange.getRequestBody();
    }

    @Override
    public OutputStream getResponseBody() {
        return exchange.getResponseBody();
    }

    @Override
    public void sendResponseHeaders(int rCode, long responseLength) throws IOException {
        exchange.sendResponseHeaders(rCode, responseLength);
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        return exchange.getRemoteAddress();
    }

    @Override
    public int getResponseCode() {
        return exchange.getResponseCode();
    }

    @Override
    public InetSocketAddress getLocalAddress() {
        return exchange.getLocalAddress();
    }

    @Override
    public String getProtocol() {
        return exchange.getProtocol();
    }

    @Override
    public Object getAttribute(String name) {
        return exchange.getAttribute(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        exchange.setAttribute(name, value);
    }

    @Override
    public void setStreams(InputStream i, OutputStream o) {
        exchange.setStreams(i, o);
    }

    @Override
    public HttpPrincipal getPrincipal() {
        return exchange.getPrincipal();
    }
}
