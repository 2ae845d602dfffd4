/*
 * Provides static helpers for loading icons from classpath resources and for reading a
 * name-to-icon map. Subclasses declare their icon constants with createIcon.
 */
package com.dornerix.idea.deltaapi.ui.icons;

import java.util.HashMap;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconUtils
{

	public IconUtils()
	{
		super();
	}

    /**
     * Creates the <code>Icon</code>.
     * @param path the path of icon file
     * @return the new icon
     */
    public static ImageIcon createIcon(final String path)
    {
        return new ImageIcon(IconUtils.class.getResource(path));
    }

	/**
	 * The keys come back in HashMap iteration order, which is not fixed.
	 */
	protected static String[] getIconKeys(HashMap<String, Icon> icons)
	{
		Set<String> keys = icons.keySet();
		return keys.toArray(new String[keys.size()]);
	}
	
	protected static Icon getIcon(String iconName, HashMap<String, Icon> icons)
	{
		// Returns null for a name that is absent and also for a name mapped to null.
		if (icons.containsKey(iconName))
			return icons.get(iconName);
		return null;
	}
	
}
