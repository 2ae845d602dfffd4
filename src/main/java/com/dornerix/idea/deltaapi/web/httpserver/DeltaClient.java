/*
 * Shared HTTP plumbing for the clients: sendPostMethod builds and runs a form-encoded POST with
 * one timeout applied everywhere, and retrieveSystemInfo uses it to fetch a host's system-info
 * JSON. Callers own the returned method and must release its connection after reading the
 * response.
 */
package com.dornerix.idea.deltaapi.web.httpserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.web.WebUtils;

import java.io.IOException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class DeltaClient {

    /**
     * Summary text for every MessageException thrown here and in subclasses; the second argument
     * carries the host and cause.
     */
    protected static final String errorMessage = "Error sending message!";

    /**
     * The request has already run when this returns, so the status line and body are ready; the
     * caller must call releaseConnection, as both callers do in a finally block.
     */
    public static PostMethod sendPostMethod(String url, int timeout, NameValuePair[] parametersBody) throws IOException {
        PostMethod method = new PostMethod(url);
        method.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        method.setRequestBody(parametersBody);

        // The connection manager closes the connection when the method releases it.
        HttpClient httpClient = new HttpClient(new SimpleHttpConnectionManager(true));
        HttpClientParams httpClientParams = new HttpClientParams();
        httpClientParams.setSoTimeout(timeout);
        httpClient.setParams(httpClientParams);

        HttpMethodParams methodParams = method.getParams();
        // A retry count of 0 means a failed request is attempted only once.
        methodParams.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));
        // The same millisecond value bounds the unexpected-body check and the socket read on the
        // method, the client and the connection manager.
        methodParams.setParameter(HttpMethodParams.HEAD_BODY_CHECK_TIMEOUT, timeout);
        methodParams.setParameter(HttpMethodParams.SO_TIMEOUT, timeout);

        HttpConnectionManager connectionManager = httpClient.getHttpConnectionManager();
        HttpConnectionManagerParams connectionManagerParams = connectionManager.getParams();
        // Sets the connect timeout separately, so establishing the connection is bounded as well
        // as reading.
        connectionManagerParams.setConnectionTimeout(timeout);
        connectionManagerParams.setSoTimeout(timeout);

        httpClient.executeMethod(method);
        return method;
    }

    public static JsonObject retrieveSystemInfo(String host) throws MessageException {

        PostMethod method = null;
        try {
            JsonParser jsonParser = new JsonParser();
            NameValuePair[] parametersBody = new NameValuePair[0];
            // Sends an empty form with a fixed 2000 ms timeout, so an unreachable host fails
            // within about two seconds.
            method = sendPostMethod(WebUtils.protocol + host + DeltaServer.serverRoot + "/systemInfo", 2000, parametersBody);

            int statusCode = method.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                throw new MessageException(errorMessage, host + ", " + method.getStatusLine());
            } else {
                String body = method.getResponseBodyAsString();
                // A body that is not a JSON object fails this cast and surfaces as a
                // MessageException.
                return (JsonObject) jsonParser.parse(body);
            }
        } catch (Exception e) {
            if (e instanceof MessageException) throw (MessageException)e;
            throw new MessageException(errorMessage, e.toString());
        } finally {
            if (method != null) method.releaseConnection();
        }
    }
}
