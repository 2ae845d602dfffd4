/*
 * Base for handlers that need the parsed-parameter exchange. handle(HttpExchange) passes the
 * exchange to the subclass only when it is an HttpParametersExchange. A wrong exchange type and
 * any exception thrown by the subclass both go to handleError, which sends a 500 plain-text reply
 * carrying the message.
 */
package com.dornerix.idea.deltaapi.web.httpserver.handlers;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.dornerix.idea.deltaapi.web.httpserver.utils.HttpParametersExchange;

import java.io.IOException;
import java.io.OutputStream;

public abstract class HttpParametersHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange t) throws IOException {
        if (t instanceof HttpParametersExchange) {
            try {
                handle((HttpParametersExchange) t);
            } catch (Exception e) {
                String msg = "Error: " + e.getMessage();
                handleError(t, msg);
            }
        } else {
            String msg = "Error casting HttpExchange to HttpParametersExchange, add ParameterFilter to server HttpContext!";
            handleError(t, msg);
        }
    }

    public abstract void handle(HttpParametersExchange t) throws IOException;

    public abstract String getPath();

    /**
     * A length of 0 in sendResponseHeaders selects chunked transfer, so the message can be of any
     * size; closing the body stream ends the exchange.
     */
    private void handleError(HttpExchange t, String msg) throws IOException {
        Headers responseHeaders = t.getResponseHeaders();
        responseHeaders.set("Content-Type", "text/plain");

        t.sendResponseHeaders(500, 0);
        OutputStream responseBody = t.getResponseBody();

        responseBody.write(msg.getBytes());
        responseBody.close();
    }
}
