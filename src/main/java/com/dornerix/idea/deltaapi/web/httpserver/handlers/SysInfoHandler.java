/*
 * Serves a flat JSON object describing the machine. It holds the user name, host name and host
 * address, then every entry of the info properties and, when given, every external entry, each as
 * a string property. Properties are read once at construction, while host name and address are
 * looked up again on each request.
 */
package com.dornerix.idea.deltaapi.web.httpserver.handlers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.dornerix.idea.deltaapi.system.SysUtils;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltaapi.web.httpserver.utils.HttpParametersExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SysInfoHandler extends HttpParametersHandler {

    public static final String path = "/systemInfo";
    /**
     * Kept by reference, not copied, so later changes made by the caller show up in later
     * responses; it is null when the no-argument constructor is used.
     */
    private final HashMap<String, String> externalInfo;
    private final Properties infoProperties;

    public SysInfoHandler() {
        this.infoProperties = SysUtils.getInfoProperties();
        this.externalInfo = null;
    }
    public SysInfoHandler(HashMap<String, String> externalInfo) {
        this.infoProperties = SysUtils.getInfoProperties();
        this.externalInfo = externalInfo;
    }


    @Override
    public void handle(HttpParametersExchange t) throws IOException {

        Headers responseHeaders = t.getResponseHeaders();
        responseHeaders.set("Content-Type", "application/json");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", SysUtils.USER_NAME);
        jsonObject.addProperty("hostName", WebUtils.getHostName());
        jsonObject.addProperty("hostAddress", WebUtils.getHostAddress());

        // A later addProperty with the same key replaces the earlier value, so a property named
        // user overrides SysUtils.USER_NAME, and an external entry with that key overrides both.
        for (Map.Entry<Object, Object> prop : infoProperties.entrySet()) {
            jsonObject.addProperty(prop.getKey().toString(), prop.getValue().toString());
        }
        if(externalInfo !=null) {
            for (Map.Entry<String, String> info : externalInfo.entrySet()) {
                jsonObject.addProperty(info.getKey(), info.getValue());
            }
        }

        String response = jsonObject.toString();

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
