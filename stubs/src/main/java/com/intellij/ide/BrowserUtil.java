// Stand-in for the IntelliJ Platform (not the real IDE): opens a URL in the desktop's browser, or
// prints it when there is none.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {
    public static void launchBrowser(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            System.err.println("Browser failed: " + e);
        }
        System.out.println("Browser: " + url);
    }
}
