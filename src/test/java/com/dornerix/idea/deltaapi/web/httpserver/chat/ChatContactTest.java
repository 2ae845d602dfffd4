/*
 * Checks TextHistoryManager, which keeps one text file per contact under a folder that it appends
 * to, reads and clears, and ChatContact parsing of "user@host" strings, including the
 * DAssertionError messages for malformed ones.
 */
package com.dornerix.idea.deltaapi.web.httpserver.chat;

import com.dornerix.idea.deltaapi.system.SysUtils;
import com.dornerix.idea.deltaapi.test.DAssertionError;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ChatContactTest {

    @Test
    void historyIsAppendedReadAndCleared(@TempDir Path dir) throws Exception {
        // The chat folder doesn't exist before the first append.
        TextHistoryManager history = new TextHistoryManager(dir.resolve("chat").toString());
        ChatContact bob = new ChatContact("bob@my_host:80");

        assertTrue(history.appendHistory(bob, "one"));
        assertTrue(history.appendHistory(bob, "two"));
        // Each appended entry ends with SysUtils.NEWLINE.
        assertEquals("one" + SysUtils.NEWLINE + "two" + SysUtils.NEWLINE, history.readHistory(bob));
        // @, _ and : in the contact become "-", so "bob@my_host:80" is stored as
        // "bob-my-host-80.dchat".
        assertTrue(Files.exists(dir.resolve("chat/bob-my-host-80.dchat")));
        // A contact without history reads as an empty string rather than failing.
        assertEquals("", history.readHistory(new ChatContact("ann@h")));

        assertTrue(history.clearHistory(bob));
        assertEquals("", history.readHistory(bob));
        // A second clear returns false because there is nothing left to clear.
        assertFalse(history.clearHistory(bob));
    }

    @Test
    void contactIsUserAtHost() throws Exception {
        // Spaces around user and host are trimmed; the second argument sets the online state.
        ChatContact contact = new ChatContact(" bob @ host:8 ", false);
        assertEquals("bob", contact.getUserName());
        assertEquals("host:8", contact.getHost());
        assertFalse(contact.isOnline());
        // toContact rebuilds "user@host" without the spaces.
        assertEquals("bob@host:8", contact.toContact());

        assertInvalid("bob", "Error creating new contact: bob not contains @");
        assertInvalid("a@b@c", "Error creating new contact: a@b@c contains more than one @");
        assertInvalid("bob@", "Host is empty");
        // A host of only spaces counts as empty once trimmed.
        assertInvalid("bob@ ", "Host is empty");
        assertInvalid(" @host", "UserName is empty");
        // A bare "@" gets the generic message, not the host or user one.
        assertInvalid("@", "Invalid contact");
    }

    private static void assertInvalid(String contact, String message) {
        assertEquals(message, assertThrows(DAssertionError.class, () -> new ChatContact(contact)).getMessage());
    }
}
