/*
 * Loads six icons from classpath resources once, when the class loads, and indexes them in a map
 * by their constant names, so other code can list the keys or fetch an icon by string. Both
 * lookups delegate to IconUtils helpers, passing this class's own map; the settings table's icon
 * column uses Icons instead.
 */
package com.dornerix.idea.deltautils.ui;

import com.dornerix.idea.deltaapi.ui.icons.IconUtils;

import java.util.HashMap;

import javax.swing.Icon;

public class AppIcons extends IconUtils {

    public static final Icon NOTE = createIcon("/resources/com/dornerix/idea/deltautils/icons/note.png");
    public static final Icon SETTINGS = createIcon("/resources/com/dornerix/idea/deltautils/icons/settings.png");
    public static final Icon BEAUTIFY = createIcon("/resources/com/dornerix/idea/deltautils/icons/beautify.gif");
    public static final Icon COLOR_PALETTE = createIcon("/resources/com/dornerix/idea/deltautils/icons/color-icon.png");
    public static final Icon CODE_SNIPPET = createIcon("/resources/com/dornerix/idea/deltautils/icons/code-snippet.png");
    public static final Icon IMPORT_EXPORT = createIcon("/resources/com/dornerix/idea/deltautils/icons/import-export.png");

    /**
     * Filled by the static block below, which runs after the constants above in text order, so
     * none of them is put in as null.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();

    static {
        icons.put("NOTE", NOTE);
        icons.put("SETTINGS", SETTINGS);
        icons.put("BEAUTIFY", BEAUTIFY);
        icons.put("COLOR_PALETTE", COLOR_PALETTE);
        icons.put("CODE_SNIPPET", CODE_SNIPPET);
        icons.put("IMPORT_EXPORT", IMPORT_EXPORT);
    }

    public static String[] getIconKeys() {
        return getIconKeys(AppIcons.icons);
    }

    /**
     * The name must match a key exactly, such as "COLOR_PALETTE"; the result for an unknown name
     * is up to IconUtils.
     */
    public static Icon getIcon(String iconName) {
        return getIcon(iconName, AppIcons.icons);
    }

}
