/*
 * Renders plain chat messages and message errors as HTML div fragments and supplies the CSS rules
 * for their classes. build escapes the text, turns URLs into anchors, and places the result after
 * the contact link and the timestamp. Contact links point at the user-info URI, and error boxes
 * link to the error URI. Both URLs are built with WebUtils.createUrl from name-value query
 * parameters. Subclasses reuse getContactHtml, getTimeHtml and the rule list.
 */
package com.dornerix.idea.deltaapi.ui.chat.viewer;

import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.chat.ChatActionHandler;
import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatContact;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

public class ChatItemBuilderImpl implements ChatItemBuilder
{
	protected static final String     ITEM_CSS_CLASS      = "chat-item";
	protected static final String     ERROR_CSS_CLASS     = "error-item";
	/**
	 * With no separator between the parts, these evaluate to "chat-itemcontact" and
	 * "chat-itemcontact-iam".
	 */
	protected static final String     USER_CSS_CLASS      = ITEM_CSS_CLASS + "contact";
	protected static final String     USER_CSS_CLASS_IAM  = ITEM_CSS_CLASS + "contact-iam";
	protected static final String     TIME_CSS_CLASS      = ITEM_CSS_CLASS + "-time";
	protected static final String     MSG_CSS_CLASS       = ITEM_CSS_CLASS + "-msg";
	/**
	 * A single static formatter is shared by this class and its subclasses.
	 */
	protected static final SimpleDateFormat DATE_FORMAT   = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	

	/* (non-Javadoc)
	 * @see com.dornerix.idea.deltaapi.ui.chat.viewer.ChatItemBuilder#getStyleSheetRules()
	 */
	@Override
	public List<String> getStyleSheetRules()
	{
		// A new list is built on each call, which lets subclasses append their own rules to the
		// returned list.
		ArrayList<String> rules = new ArrayList<String>();
		rules.add("." + ITEM_CSS_CLASS + " {padding-bottom:5px; color:black; background: none repeat scroll 0 0 #FFFFFF;}");
		rules.add("." + USER_CSS_CLASS + " {text-decoration:none; font-weight:bold; color:#0066CC}");
		rules.add("." + USER_CSS_CLASS_IAM + " {text-decoration:none; font-weight:bold; color:gray}");
		rules.add("." + TIME_CSS_CLASS + " {font-size:8px; font-weight:bold; color:#AAAAAA}");
		rules.add("." + MSG_CSS_CLASS + " a {text-decoration:underline; font-weight:normal; color:blue}");
		rules.add("." + MSG_CSS_CLASS + " {padding-left:5px;}");
		rules.add("." + ERROR_CSS_CLASS + " {padding:10px; font-weight:normal; font-style:italic; text-decoration:none; color:#222222; background: none repeat scroll 0 0 #DDDDDD;}");

		return rules;
	}

	@Override
	public String build(ChatMessage chatMessage, boolean iam)
	{
    	// Escaping runs before urlsToAnchor so that the anchor markup it inserts stays as markup.
    	// In the reverse order the generated tags would be escaped into visible text.
    	String message = escapeHtml(chatMessage.getMessage());
    	message = WebUtils.urlsToAnchor(message);
		String time = DATE_FORMAT.format(new Date());
		
		return 	
  		 "<div class='" + ITEM_CSS_CLASS + "'>" 
   		+ 		getContactHtml(chatMessage,iam)
   		+ 		getTimeHtml(time)
   		+ " <div class='" + MSG_CSS_CLASS + "'>"
   		+ 			message
   		+ "</div>"
   		+ "</div>";    		
	}

	@Override
	public String buildError(MessageException error)
	{
        // The details and the title travel as the "error" and "title" query parameters of the
        // error URI.
        List<NameValuePair> params = new ArrayList<>();
		String errorUri;
		String errorMessage = error.getDetails();
		String errorTitle = error.getMessage();
		params.add(new NameValuePair(ChatActionHandler.ERROR_PROP_KEY, errorMessage));
		params.add(new NameValuePair(ChatActionHandler.ERROR_PROP_TITLE_KEY, errorTitle));
		try
		{	

			// If building the URL throws, the catch branch renders the same box without the
			// "more..." link.
			errorUri = WebUtils.createUrl(ChatActionHandler.ERROR_URI, params);
			return 	
			   "<div class='" + ERROR_CSS_CLASS + "'>" 
			 + "<img src='" + ChatImages.ERROR + "'></img>" 
			 + "&nbsp;&nbsp;"
		 	 + escapeHtml(errorTitle)
			 + " <a href='" + escapeHtml(errorUri) + "'>more...</a>" 
			 + "</div>";
		}
		catch (Exception ex)
		{
			// The details string is written into the log even though it is not shown in the
			// fallback box.
			DLogger.error("Error creating 'errorUri' for 'errorMessage' : " + errorMessage + "; Error: " + ex.getMessage() + " for " + ChatActionHandler.ERROR_URI);
			return 	
			   "<div class='" + ERROR_CSS_CLASS + "'>" 
			 + "<img src='" + ChatImages.ERROR + "'></img>" 
			 + "&nbsp;&nbsp;"
		 	 + escapeHtml(errorTitle)
			 + "</div>";
		}
	}
	
	@Override
    public String getContactHtml(ChatMessage message, boolean iam)
	{
		// iam chooses the gray style, so the user's own messages look different from other
		// contacts' messages.
		String userClass = USER_CSS_CLASS;
		if (iam)
		{
			userClass = USER_CSS_CLASS_IAM;
		}
		// The contact is dereferenced without a check, so getContact must not return null.
		ChatContact contact = message.getContact();
		// The escaped contact is the title; the contact parameter carries it URL-encoded.
		String contactString = escapeHtml(contact.toContact());
		String userInfoUri = WebUtils.createUrl(ChatActionHandler.USER_INFO_URI, Collections.singletonList(new NameValuePair(ChatActionHandler.MSG_PROP_CONTACT_KEY, contact.toContact())));
		
		return 
		   "<a title='" + contactString + "' class='" + userClass + "' href='" + escapeHtml(userInfoUri) + "'>"
		 + escapeHtml(contact.getUserName())
		 + "</a>";	
	}

	/**
	 * Replaces each HTML-special character with its entity, e.g. "x&y" becomes "x&amp;y". Null
	 * returns null, which concatenation prints as "null".
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
    public String getTimeHtml(String time)
	{
		// Puts the time in parentheses after a leading space, e.g. "12:00" becomes " (12:00)".
		return
		 "<span class='" + TIME_CSS_CLASS + "'>" + " (" + time + ")" + "</span>";
	}

}
