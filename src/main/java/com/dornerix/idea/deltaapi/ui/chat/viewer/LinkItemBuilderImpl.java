/*
 * Renders a chat message as a link item. The escaped text is followed by an anchor to the
 * handler's link URI, whose query carries the message type and args, and the args themselves are
 * the link text. Its rules extend the parent's list. If the URL cannot be built, the failure is
 * logged and an error box showing the exception message replaces the whole item.
 */
package com.dornerix.idea.deltaapi.ui.chat.viewer;

import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.chat.ChatActionHandler;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

public class LinkItemBuilderImpl extends ChatItemBuilderImpl
{
	/**
	 * This field hides the parent's constant, so the item div in this class uses "link-item".
	 */
	protected static final String ITEM_CSS_CLASS = "link-item";
	protected static final String LINK_CSS_CLASS = "link-item-link";
	
	/* (non-Javadoc)
	 * @see com.dornerix.idea.deltaapi.ui.chat.viewer.ChatItemBuilderImpl#getStyleSheetRules()
	 */
	@Override
	public List<String> getStyleSheetRules()
	{
		List<String> rules = super.getStyleSheetRules();
		rules.add("." + ITEM_CSS_CLASS + " {padding-bottom:5px; color:black; background: none repeat scroll 0 0 #FFFFFF;}");
		rules.add("." + LINK_CSS_CLASS + " {padding:5px; font-weight:bold; text-decoration:none; color:#000000; background: none repeat scroll 0 0 #FFFF99;}");
		rules.add("." + LINK_CSS_CLASS + " a {text-decoration:underline; font-weight:normal; color:blue}");
		return rules;
	}
	
	@Override
	public String build(ChatMessage message, boolean iam)
	{
		String time = DATE_FORMAT.format(new Date());
		String args = message.getArgs();
		
        List<NameValuePair> params = new ArrayList<>();
		String linkUrl;
		// The type and the args become the "type" and "args" query parameters, matching the
		// handler's keys.
		params.add(new NameValuePair(ChatActionHandler.MSG_PROP_TYPE_KEY, message.getType()));
		params.add(new NameValuePair(ChatActionHandler.MSG_PROP_ARGS_KEY, args));
		try
		{	

			// Any exception from building the URL, or from the HTML assembly that follows, leads
			// to the catch branch.
			linkUrl = WebUtils.createUrl(ChatActionHandler.LINK_URI, params);
			return 	
		    "<div class='" + ITEM_CSS_CLASS + "'>" 
		  + 		getContactHtml(message,iam)
		  + 		getTimeHtml(time)
		  + " <div class='" + LINK_CSS_CLASS + "'>"
		  +		   escapeHtml(message.getMessage())
		  + 	   "<br />"
		  +		  " <a href='" + escapeHtml(linkUrl) + "'>" + escapeHtml(args) + "</a>"
		  + " </div>"
		  + "</div>";
		}
		catch (Exception ex)
		{
			// ex.toString() includes the exception class name, which getMessage() alone would not.
			DLogger.error("Error creating 'linkUrl' : " + args + "; Error: " + ex.toString() + " for " + ChatActionHandler.LINK_URI);

			// The fallback has no contact or time. ERROR_CSS_CLASS is inherited and resolves to
			// "error-item".
			return 	
			   "<div class='" + ERROR_CSS_CLASS + "'>" 
			 + "<img src='" + ChatImages.ERROR + "'></img>" 
			 + "&nbsp;&nbsp;"
		 	 + escapeHtml(ex.getMessage())
			 + "</div>";

		}	
	}

	/**
	 * This is a private copy of the parent's helper, because the parent's version is private. Null
	 * input gives null.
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
