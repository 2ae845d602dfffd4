/*
 * Loads the four browse-action icons from classpath resources once and maps them by string key.
 * The settings table's icon combo lists these keys, and both cell renderers look icons up here.
 */
package com.dornerix.idea.deltautils.ui;

import com.dornerix.idea.deltaapi.ui.icons.IconUtils;

import java.util.HashMap;

import javax.swing.Icon;

public class Icons extends IconUtils {

    public static final Icon GOOGLE = createIcon("/resources/com/dornerix/idea/deltautils/icons/google.png");
    public static final Icon TRANSLATE = createIcon("/resources/com/dornerix/idea/deltautils/icons/translate.png");
    public static final Icon SEARCH = createIcon("/resources/com/dornerix/idea/deltautils/icons/search.png");
    public static final Icon SEARCH_CODE = createIcon("/resources/com/dornerix/idea/deltautils/icons/searchCode.png");

    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();

    static {
        icons.put("GOOGLE", GOOGLE);
        icons.put("TRANSLATE", TRANSLATE);
        icons.put("SEARCH", SEARCH);
        // This key contains a space, unlike the constant name, so stored icon strings and combo
        // items must read "SEARCH CODE" to match.
        icons.put("SEARCH CODE", SEARCH_CODE);
    }

    public static String[] getIconKeys() {
        return getIconKeys(Icons.icons);
    }

    public static Icon getIcon(String iconName) {
        return getIcon(iconName, Icons.icons);
    }

}
