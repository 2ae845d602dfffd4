/*
 * Stores each contact's chat history as a plain text file under a base folder, one file per
 * normalized contact with the dchat extension, appending each message as its own line.
 */
package com.dornerix.idea.deltaapi.web.httpserver.chat;

import com.dornerix.idea.deltaapi.system.SysUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

public class TextHistoryManager implements HistoryManager{

    private String baseFolder;

    public String EXTENSION = "dchat";

    public TextHistoryManager(String baseFolder) {
        this.baseFolder = baseFolder;

        File file = new File(baseFolder);
        // Creates the base folder and any missing parents up front, so later writes can open files
        // directly inside it.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public String readHistory(ChatContact chatContact) {
        try {
            File file = new File(makeFilePath(chatContact));
            // A contact with no history yet reads as an empty string, the same result as a file
            // that vanishes before the Scanner opens it.
            if (!file.exists()) return "";

            StringBuilder sb = new StringBuilder();
            Scanner scanner = new Scanner(file);
            while (scanner.hasNextLine()) {
                // Every line, the last included, is followed by SysUtils.NEWLINE in the returned
                // text.
                sb.append(scanner.nextLine() + SysUtils.NEWLINE);
            }
            scanner.close();

            return sb.toString();
        } catch (FileNotFoundException ex) {
            return "";
        }
    }

    @Override
    public boolean appendHistory(ChatContact chatContact, String message) {
        try {
            // The true flag opens the file in append mode, creating it if needed; any IOException
            // makes the method return false.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(makeFilePath(chatContact), true)));
            out.println(message);
            out.close();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public boolean clearHistory(ChatContact chatContact) {
        File file = new File(makeFilePath(chatContact));
        if (file.exists()) {
            // False covers both a file that was never there and a delete that failed.
            return file.delete();
        } else {
            return false;
        }
    }

    private String makeFilePath(ChatContact chatContact) {
        return baseFolder + File.separator + chatContact.toNormalizedContact() + "." + EXTENSION;
    }
}
