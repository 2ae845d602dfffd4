/*
 * Declares the contract for turning chat messages and message errors into HTML fragments, plus the
 * CSS rules those fragments need.
 */
package com.dornerix.idea.deltaapi.ui.chat.viewer;

import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;

import java.util.List;

public interface ChatItemBuilder
{
	public List<String> getStyleSheetRules();
	
	public String build(ChatMessage message, boolean iam);
	
	public String getContactHtml(ChatMessage message, boolean iam);
	
	public String getTimeHtml(String time);
	
	public String buildError(MessageException messageEx);
}
