/*
 * Represents a chat peer as a user name and host, parsed from or rendered as user@host, plus an
 * online flag. toNormalizedContact gives the form TextHistoryManager uses as a history file name.
 */
package com.dornerix.idea.deltaapi.web.httpserver.chat;

import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltaapi.test.DAssert;
import com.dornerix.idea.deltaapi.test.DAssertionError;

public class ChatContact {

    public static final String CONTACT_SEPARATOR = "@";

    private String host;
    private String userName;
    private boolean online = false;

    public ChatContact() {}

    public ChatContact(String host, String userName, boolean online) {
        this.host = host;
        this.userName = userName;
        this.online = online;
    }

    public ChatContact(String contact) throws DAssertionError {
        this(contact, true);
    }

    public ChatContact(String contact, boolean online) throws DAssertionError {

        final String[] tokens = contact.split(CONTACT_SEPARATOR);
        // split drops trailing empty strings, so "@" yields no tokens, while "bob@" yields only
        // "bob" and is caught by the length check below.
        if (tokens.length == 0) {
            DAssert.fail("Invalid contact");
        }
        DAssert.assertContainsOne("Error creating new contact", contact, CONTACT_SEPARATOR);

        userName = tokens[0];
        DAssert.assertNotEmpty("UserName is empty", userName);
        // A leading-separator input such as "@host" gives an empty first token, which the
        // emptiness check above rejects.
        userName = userName.trim();

        if (tokens.length < 2) {
            DAssert.fail("Host is empty");
        }
        host = tokens[1];
        DAssert.assertNotEmpty("Host is empty", host);
        host = host.trim();

        this.online = online;
    }

    @Override
    public String toString() {
        return toContact();
    }

    public String toContact() {
        return userName + CONTACT_SEPARATOR + host;
    }

    public String toNormalizedContact() {
        return StringUtils.replaceNotAlphanumericChars(toContact(), "-");
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
