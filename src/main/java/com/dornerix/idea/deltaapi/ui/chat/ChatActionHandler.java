/*
 * Declares the callback that receives hyperlink events from the chat message view. It also holds
 * the fixed URIs and query-parameter names that the item builders write into generated links and
 * forms, so each link or form field carries its action as a path and its data as named values.
 */
package com.dornerix.idea.deltaapi.ui.chat;

import javax.swing.event.HyperlinkEvent;

/**
 * The action handler for the message component.
 */
public interface ChatActionHandler
{
	/**
	 * Interface fields are implicitly public, static and final, so the entries without the public
	 * modifier are just as visible as the others.
	 */
	final static String  PROTOCOL            = "http";
	final static String  CHAT_HOST           = "deltachat";
	public final static String  CHAT_URI             = PROTOCOL + "://" + CHAT_HOST;
	final static String  LINK_PATH           = "/link";
	public final static String  LINK_URI             = CHAT_URI + LINK_PATH;
	final static String  ERROR_PATH          = "/errorinfo";
	public final static String  ERROR_URI            = CHAT_URI + ERROR_PATH;
	final static String  USER_INFO_PATH      = "/userinfo";
	public final static String  USER_INFO_URI        = CHAT_URI + USER_INFO_PATH;
	public final static String  ERROR_PROP_KEY       = "error";
	public final static String  ERROR_PROP_TITLE_KEY = "title";
	public final static String  MSG_PROP_TYPE_KEY    = "type";
	public final static String  MSG_PROP_KEY         = "msg";
	public final static String  MSG_PROP_ARGS_KEY    = "args";
	public final static String  MSG_PROP_ARGS_SEPARATOR = "|$|";
	public final static String  MSG_PROP_CONTACT_KEY = "contact";

	public void handle(HyperlinkEvent event);

}
