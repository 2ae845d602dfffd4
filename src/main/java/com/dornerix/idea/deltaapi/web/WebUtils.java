package com.dornerix.idea.deltaapi.web;

import com.intellij.ide.BrowserUtil;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.NameValuePair;

public class WebUtils {

    /**
     * Scheme prefix the clients put before "host:port".
     */
    public static String protocol = "http://";

    // A URL char is anything but whitespace, quotes, angle brackets and the escapes of those;
    // the last char is no sentence punctuation.
    private static final String URL_CHAR = "(?!&(?:lt|gt|quot|#39);)[^\\s<>\"'";
    private static final Pattern URL_PATTERN =
            Pattern.compile("https?://(?:" + URL_CHAR + "])*" + URL_CHAR + ".,;:!?)]");

    /**
     * @return base + "?" + the UTF-8 URL-encoded name=value pairs joined with '&' (a null value
     * counts as empty); the base alone when there are none.
     */
    public static String createUrl(String base, List<NameValuePair> params) {
        StringBuilder url = new StringBuilder(base);
        String separator = "?";
        for (NameValuePair param : params) {
            String value = param.getValue() == null ? "" : param.getValue();
            // Example: name "q" with value "a b&c" gives "q=a+b%26c", because URLEncoder writes a
            // space as '+'.
            url.append(separator).append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            separator = "&";
        }
        return url.toString();
    }

    /**
     * Turns the http/https URLs of already escaped html text into anchors.
     */
    public static String urlsToAnchor(String html) {
        if (html == null) return null;
        // $0 is the whole match, used as both href and text. A match holds no quote, so the
        // single-quoted href stays closed.
        return URL_PATTERN.matcher(html).replaceAll("<a href='$0'>$0</a>");
    }

    public static String getHostName() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }

    public static String getHostAddress() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }

    public static void openUri(String uri) {
        BrowserUtil.launchBrowser(uri);
    }

    /**
     * True when the text parses as a java.net.URL (so it needs a known scheme).
     */
    public static boolean checkUrl(String url) {
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
