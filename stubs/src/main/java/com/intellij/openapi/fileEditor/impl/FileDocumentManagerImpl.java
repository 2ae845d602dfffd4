// Stand-in for the IntelliJ Platform (not the real IDE): keeps the documents of the files (UTF-8, '\n' line ends).
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FileDocumentManagerImpl extends FileDocumentManager {
    private final Map<VirtualFile, Document> documents = new HashMap<>();
    private final Map<Document, String> savedTexts = new HashMap<>();

    public synchronized Document getDocument(VirtualFile file) {
        Document document = documents.get(file);
        // Only directories yield null here, while the platform also returns null for binary files.
        if (document == null && !file.isDirectory()) {
            document = new DocumentImpl();
            documents.put(file, document);
            reloadFromDisk(document);
        }
        return document;
    }

    public synchronized Document getCachedDocument(VirtualFile file) {
        return documents.get(file);
    }

    public synchronized VirtualFile getFile(Document document) {
        for (Map.Entry<VirtualFile, Document> e : documents.entrySet()) {
            if (e.getValue() == document) {
                return e.getKey();
            }
        }
        return null;
    }

    public synchronized void saveDocument(Document document) {
        String text = document.getText();
        try {
            // The file is always written as UTF-8 with '\n', where the platform keeps the file's
            // own charset and line separator.
            Files.write(path(document), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        savedTexts.put(document, text);
    }

    public synchronized boolean isDocumentUnsaved(Document document) {
        return !document.getText().equals(savedTexts.get(document));
    }

    public synchronized void reloadFromDisk(Document document) {
        Path path = path(document);
        String text = "";
        try {
            if (Files.isRegularFile(path)) {
                text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace("\r\n", "\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        document.replaceString(0, document.getTextLength(), text);
        savedTexts.put(document, text);
    }

    private Path path(Document document) {
        return Paths.get(getFile(document).getPath());
    }
}
