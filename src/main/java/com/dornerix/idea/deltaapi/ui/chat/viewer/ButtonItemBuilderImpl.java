/*
 * Renders a chat message as a button item. The item shows the contact link, a timestamp, an icon,
 * the escaped message text and a small form. The form carries the message type and args as hidden
 * inputs, with a submit button labelled "open". Its stylesheet rules extend the parent's list.
 */
package com.dornerix.idea.deltaapi.ui.chat.viewer;

import com.dornerix.idea.deltaapi.ui.chat.ChatActionHandler;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;

import java.util.Date;
import java.util.List;

public class ButtonItemBuilderImpl extends ChatItemBuilderImpl
{
	/**
	 * This field hides the parent's field of the same name. Code in this class sees "button-item",
	 * while inherited methods still use "chat-item".
	 */
	protected static final String ITEM_CSS_CLASS = "button-item";
	protected static final String BUTTON_CSS_CLASS = "button-item-button";
	
	public static final String    BUTTON_LABEL = "open";
	
	private final String iconUrl;

	/**
	 * The URL is stored as given and becomes the img src of every item this instance builds.
	 */
	public ButtonItemBuilderImpl(String iconUrl)
	{
		super();
		this.iconUrl = iconUrl;
	}
	

	/* (non-Javadoc)
	 * @see com.dornerix.idea.deltaapi.ui.chat.viewer.ChatItemBuilder#getStyleSheetRules()
	 */
	@Override
	public List<String> getStyleSheetRules()
	{
		// The parent creates a fresh list on each call, so appending here does not change the
		// rules returned by later calls.
		List<String> rules = super.getStyleSheetRules();
		rules.add("." + ITEM_CSS_CLASS + " {padding-bottom:5px; color:black; background: none repeat scroll 0 0 #FFFFFF;}");
		rules.add("." + BUTTON_CSS_CLASS + " {padding:5px; font-weight:bold; text-decoration:none; color:#000000; background: none repeat scroll 0 0 #FFFF99;}");
		rules.add("." + BUTTON_CSS_CLASS + " a {font-weight:bold; text-decoration:none; color:white; background: none repeat scroll 0 0 #0066CC;}");
		return rules;
	}
	
	@Override
	public String build(ChatMessage message, boolean iam)
	{
		// The timestamp is the moment the item is built, not a value taken from the message,
		// formatted with the shared dd/MM/yyyy HH:mm pattern.
		String time = DATE_FORMAT.format(new Date());
		// Text and hidden values are escaped because they sit inside single-quoted attributes or
		// element content. The hidden input names reuse the handler's "type" and "args" keys.
		return 	
		"<div class='" + ITEM_CSS_CLASS + "'>" 
	  + 		getContactHtml(message,iam)
	  + 		getTimeHtml(time)
	  + " <div class='" + BUTTON_CSS_CLASS + "'>"
	  +		   "<img src='" + iconUrl + "' align='middle'></img>" 
	  +		   "&nbsp;&nbsp;"
	  +		   escapeHtml(message.getMessage())
	  +		   "  <form style='padding-top:5px;' action='#'>"
	  +		   "   <input name='" + ChatActionHandler.MSG_PROP_TYPE_KEY + "' type='hidden' value='" + escapeHtml(message.getType()) + "' />"
	  +	       "   <input name='" + ChatActionHandler.MSG_PROP_ARGS_KEY + "' type='hidden' value='" + escapeHtml(message.getArgs()) + "' />"
	  +		   "   <input type='submit' value='" + BUTTON_LABEL + "' />"
	  +		   "  </form>"
	  + " </div>"
	  + "</div>";
	}

	/**
	 * Entity-escapes the five HTML-special characters, e.g. "a<'b" becomes "a&lt;&#39;b". Null
	 * input gives null, which string concatenation renders as "null".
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

}
