/*
 * Receives callbacks from Downloader at the start, success and failure of a download, with the
 * caller's source object passed back unchanged.
 */
package com.dornerix.idea.deltaapi.web.download;

import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;

public interface DownloadClient {

    void startDownload(Object source, String uri, String filePath);

    void endDownload(Object source, String filePath);

    void errorDownload(Object source, String error, MessageException e);

}
