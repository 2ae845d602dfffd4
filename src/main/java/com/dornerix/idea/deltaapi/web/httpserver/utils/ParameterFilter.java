/*
 * Builds a new parameter map for each request from the raw query and, for form posts, the body,
 * then passes the wrapped exchange down the chain in place of the original.
 */
package com.dornerix.idea.deltaapi.web.httpserver.utils;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query string and a form-encoded (UTF-8) body into parameters and hands the chain an
 * HttpParametersExchange. A body parameter replaces a query parameter of the same name.
 */
public class ParameterFilter extends Filter {

    @Override
    public String description() {
        return "Reads query and form parameters into an HttpParametersExchange";
    }

    @Override
    public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
        Map<String, String> parameters = new HashMap<String, String>();
        // The raw query keeps %26 and %3D encoded until after splitting, so "q=a%26b" yields
        // q="a&b" rather than two pairs.
        parse(exchange.getRequestURI().getRawQuery(), parameters);

        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            // Other content types leave the body unread for the handler.
            byte[] body = exchange.getRequestBody().readAllBytes();
            parse(new String(body, StandardCharsets.UTF_8), parameters);
        }
        chain.doFilter(new HttpParametersExchange(exchange, parameters));
    }

    private static void parse(String query, Map<String, String> parameters) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder also turns '+' into a space, so "n=a+b" gives n="a b". A later pair of
            // the same name overwrites an earlier one.
            parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
