// Stand-in for the IntelliJ Platform (not the real IDE): clipboard history beside the system clipboard.
package com.intellij.openapi.ide.impl;

import com.intellij.openapi.ide.CopyPasteManager;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.Objects;

public class CopyPasteManagerImpl extends CopyPasteManager {
    /**
     * The history size is fixed here, where the platform reads it from a user setting.
     */
    private static final int MAX = 20;
    private final LinkedList<Transferable> history = new LinkedList<>();

    public synchronized void setContents(Transferable content) {
        add(content);
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
        } catch (Exception e) {
            // no system clipboard: the history alone keeps it
        }
    }

    public synchronized Transferable getContents() {
        adoptSystemClipboard();
        return history.peekFirst();
    }

    public synchronized Transferable[] getAllContents() {
        adoptSystemClipboard();
        return history.toArray(new Transferable[0]);
    }

    /** Text copied in another program joins the history too. */
    private void adoptSystemClipboard() {
        try {
            Transferable system = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            String text = text(system);
            if (text != null && (history.isEmpty() || !text.equals(text(history.getFirst())))) {
                add(system);
            }
        } catch (Exception e) {
            // no system clipboard
        }
    }

    private void add(Transferable content) {
        String text = text(content);
        history.removeIf(t -> Objects.equals(text(t), text));
        history.addFirst(content);
        if (history.size() > MAX) {
            history.removeLast();
        }
    }

    private static String text(Transferable t) {
        try {
            return (String) t.getTransferData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            return null;
        }
    }
}
