/*
 * Browsing action that opens a code search for the selected text. toBrowsePattern packages the
 * same pattern and label, plus an icon key string, as a BrowsePattern.
 */
package com.dornerix.idea.deltautils.actions;

import com.dornerix.idea.deltautils.settings.BrowsePattern;
import com.dornerix.idea.deltautils.ui.Icons;

public class GoogleCodeSearch extends GenericBrowsing {
	public static final String PATTERN = "http://code.google.com/intl/en/query/#q={selection}";
	public static final String LABEL = "Search code";
	/**
	 * A string key for BrowsePattern, separate from the Icons.SEARCH_CODE object the constructor
	 * uses.
	 */
	public static final String ICON = "SEARCH CODE";
	
	public GoogleCodeSearch ( ) {
		super(LABEL,PATTERN,Icons.SEARCH_CODE);
	}
	
	public BrowsePattern toBrowsePattern() {
		return new BrowsePattern(PATTERN,LABEL,ICON,true);
	}
}
