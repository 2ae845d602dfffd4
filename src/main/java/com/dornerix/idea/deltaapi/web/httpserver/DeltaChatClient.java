/*
 * Delivers one chat message to the recipient's host by POSTing form fields to the chat send
 * endpoint, then reads a JSON reply and requires its success flag to be true. A non-200 status, a
 * missing or false flag, or a transport or parse error all reach the caller as a MessageException.
 */
package com.dornerix.idea.deltaapi.web.httpserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class DeltaChatClient extends DeltaClient{

    private  final int timeout;
    private JsonParser jsonParser = new JsonParser();
    /**
     * Built from DeltaServer.serverRoot and DeltaChatServer.serverRoot, so it reads
     * /deltaserver/chat/send.
     */
    private static final String servicePath = DeltaServer.serverRoot + DeltaChatServer.serverRoot + "/send";

    public DeltaChatClient(int timeout) {
        this.timeout = timeout;
    }

    /**
     * myContact is sent as the sender field, while the destination host comes from the message's
     * own contact, so one client instance can reach any contact.
     */
    public void sendMessage(ChatMessage message, String myContact) throws MessageException {

        PostMethod method = null;
        try {
            String host = message.getContact().getHost();
            NameValuePair[] parametersBody = new NameValuePair[]{
                    new NameValuePair("contact", myContact),
                    new NameValuePair("type", message.getType()),
                    new NameValuePair("msg", message.getMessage()),
                    new NameValuePair("args", message.getArgs())
            };
            // timeout, in milliseconds, bounds both connecting and reading inside sendPostMethod.
            method = sendPostMethod(WebUtils.protocol + host + servicePath, timeout, parametersBody);

            int statusCode = method.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                throw new MessageException(errorMessage, host + ", " + method.getStatusLine());
            } else {
                String body = method.getResponseBodyAsString();
                // The cast expects a JSON object; any other shape throws ClassCastException, which
                // the catch below wraps in a MessageException.
                JsonObject json = (JsonObject) jsonParser.parse(body);

                JsonElement jsonElement = json.get("success");
                if (jsonElement == null) {
                    throw new MessageException(errorMessage, host + ", " + "wrong response content : " + body);
                }

                boolean success = jsonElement.getAsBoolean();
                if (!success) {
                    throw new MessageException(errorMessage, host + ", " + "response status failed!");
                }
                return;
            }
        } catch (Exception e) {
            DLogger.error(errorMessage, e);
            // MessageExceptions are rethrown unchanged so their host detail survives; any other
            // exception is wrapped using its toString.
            if (e instanceof MessageException) throw (MessageException)e;
            throw new MessageException(errorMessage, e.toString());
        } finally {
            // Runs on every path, including the return above, so the connection is always
            // released.
            if (method != null) method.releaseConnection();
        }
    }
}
