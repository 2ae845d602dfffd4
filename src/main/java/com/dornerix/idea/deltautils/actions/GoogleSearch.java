/*
 * Browsing action that opens a Google web search for the selected text. toBrowsePattern packages
 * its pattern, label and icon key as a BrowsePattern.
 */
package com.dornerix.idea.deltautils.actions;

import com.dornerix.idea.deltautils.settings.BrowsePattern;
import com.dornerix.idea.deltautils.ui.Icons;

public class GoogleSearch extends GenericBrowsing {
	/**
	 * GoogleSearchShortcut reuses this pattern, so editing it changes both actions.
	 */
	public static final String PATTERN = "http://www.google.com/search?q={selection}";
	public static final String LABEL = "Search with Google";
	public static final String ICON = "GOOGLE";
	
	public GoogleSearch () {
		super(LABEL,PATTERN,Icons.GOOGLE);
	}

	public BrowsePattern toBrowsePattern() {
		return new BrowsePattern(PATTERN,LABEL,ICON,true);
	}
}
