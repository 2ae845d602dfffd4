/*
 * Browsing action that sends the selected text to Google Translate. Unlike the two search actions,
 * its constants are private. It exposes them only through toBrowsePattern.
 */
package com.dornerix.idea.deltautils.actions;

import com.dornerix.idea.deltautils.settings.BrowsePattern;
import com.dornerix.idea.deltautils.ui.Icons;

public class GoogleTranslate extends GenericBrowsing {
	private static final String PATTERN = "http://translate.google.com/#auto/en/{selection}";
	private static final String LABEL = "Translate with Google";
	private static final String ICON = "TRANSLATE";
	
	public GoogleTranslate () {
		super(LABEL,PATTERN,Icons.TRANSLATE);
	}	
	
	public BrowsePattern toBrowsePattern() {
		return new BrowsePattern(PATTERN,LABEL,ICON,true);
	}
}
