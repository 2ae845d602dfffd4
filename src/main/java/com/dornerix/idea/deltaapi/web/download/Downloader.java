/*
 * Downloads a URI with HTTP GET into a local file on a background thread and reports the progress
 * to a DownloadClient. download calls startDownload on the caller's thread, then starts a thread
 * that runs saveFile. If saveFile returns normally, endDownload follows; if it throws
 * MessageException, errorDownload follows instead. Both calls come from the worker thread. One
 * timeout value is used for the socket, the connection and the head-body check. Each download
 * builds its own HttpClient, so downloads share no connection state.
 */
package com.dornerix.idea.deltaapi.web.download;

import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.sanselan.util.IOUtils;

public class Downloader {

    private final DownloadClient downloadClient;
    private final int timeout;
    /**
     * One shared message is used for logging and as the title of every MessageException raised
     * here.
     */
    private static final String errorMessage = "Error downloading file!";

    /**
     * timeout is in milliseconds, as HttpClient expects; main passes 3 * 60 * 1000 = 180000, which
     * is three minutes.
     */
    public Downloader(DownloadClient downloadClient, int timeout) {
        this.downloadClient = downloadClient;
        this.timeout = timeout;
    }

    /**
     * Returns as soon as the thread has started. The outcome callbacks therefore arrive on another
     * thread, so a client that touches UI must handle being called off the caller's thread.
     */
    public void download(final Object source, final String uri, final String filePath) {
        downloadClient.startDownload(source, uri, filePath);
        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        saveFile(source, uri, filePath);
                    } catch (MessageException e) {
                        downloadClient.errorDownload(source, errorMessage, e);
                        // The return skips endDownload, so a failed download is not also reported
                        // as finished.
                        return;
                    }
                    downloadClient.endDownload(source, filePath);
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        }  catch (Exception e) {
            DLogger.error(errorMessage, e);
            MessageException messageException = new MessageException(errorMessage, e.toString());
            messageException.setStackTrace(e.getStackTrace());
            downloadClient.errorDownload(source, errorMessage, messageException);
        }
    }

    /**
     * Any failure, from the network, the status check or the file write, leaves this method as a
     * MessageException.
     */
    private void saveFile(Object source, String uri, String filePath) throws MessageException {
        GetMethod method = null;
        try {

            // The connection manager closes the connection when the method releases it.
            HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
            HttpClientParams clientParams = new HttpClientParams();
            clientParams.setSoTimeout(timeout);
            client.setParams(clientParams);

            method = new GetMethod(uri);
            HttpMethodParams methodParams = method.getParams();
            // Zero retries, and a request that was already sent is not retried, so a failed
            // attempt fails the download at once.
            methodParams.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));
            // The timeout is set on the client, the method and the connection manager. It
            // therefore limits each connect or read wait separately, not the whole download.
            methodParams.setParameter(HttpMethodParams.HEAD_BODY_CHECK_TIMEOUT, this.timeout);
            methodParams.setParameter(HttpMethodParams.SO_TIMEOUT, this.timeout);

            HttpConnectionManager connectionManager = client.getHttpConnectionManager();
            HttpConnectionManagerParams httpConnectionManagerParams = connectionManager.getParams();
            httpConnectionManagerParams.setConnectionTimeout(timeout);
            httpConnectionManagerParams.setSoTimeout(timeout);

            client.executeMethod(method);

            int statusCode = method.getStatusLine().getStatusCode();
            // Any status other than 200 fails. For example, a 404 gives a MessageException whose
            // detail is the uri, a comma and the status line.
            if(statusCode != HttpStatus.SC_OK) {
                throw new MessageException(Downloader.errorMessage, uri + ", " + method.getStatusLine());
            }

            InputStream inputStream = method.getResponseBodyAsStream();
            File file = new File(filePath);

            // Missing parent directories are created first. getParentFile is null for a bare name
            // such as "logo.gif" in main, and the file is then written relative to the working
            // directory.
            File parentFile = file.getParentFile();
            if(parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }

            IOUtils.putInputStreamToFile(inputStream, file);
            // If writing throws, this line is skipped and the finally block closes the stream.
            inputStream.close();

        }  catch (Exception e) {
            DLogger.error(errorMessage, e);
            // The status-check exception is rethrown as is, so its uri and status detail survive;
            // any other exception is wrapped using its toString.
            if(e instanceof MessageException) {
                throw ((MessageException)e);
            }
            throw new MessageException(errorMessage, e.toString());
        } finally {
            // Runs on every path; because the connection manager was built with true, releasing
            // also closes the connection.
            if (method != null) method.releaseConnection();
        }
    }

    public static void main(String[] args) {
        Downloader downloader = new Downloader(new DownloadClient() {
            @Override
            public void startDownload(Object source, String uri, String filePath) {
                System.out.println("start");
            }

            @Override
            public void endDownload(Object source, String filePath) {
                System.out.println("end");
            }

            @Override
            public void errorDownload(Object source, String error, MessageException e) {
                System.out.println(error);
                e.printStackTrace();
            }
        }, 3 * 60 * 1000);
        downloader.download(null, "http://www.sample-host.example/web/style/logo.gif", "logo.gif");
    }
}
