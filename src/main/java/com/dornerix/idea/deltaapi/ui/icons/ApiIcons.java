/*
 * Holds the plugin's shared Swing icons as constants. Each icon is loaded once from a classpath
 * resource through createIcon when the class is initialised.
 */
package com.dornerix.idea.deltaapi.ui.icons;

import javax.swing.Icon;

public class ApiIcons extends IconUtils
{
	/**
	 * Paths are absolute classpath names resolved through IconUtils.class.getResource. A missing
	 * file makes that lookup return null, which is then passed to the ImageIcon constructor.
	 */
	public static final Icon CLOSE_GRAY               = createIcon("/resources/com/dornerix/idea/deltaapi/icons/closeGray.png");
	public static final Icon CLOSE_RED                = createIcon("/resources/com/dornerix/idea/deltaapi/icons/closeRed.png");
	public static final Icon VOID                     = createIcon("/resources/com/dornerix/idea/deltaapi/icons/void.png");
	public static final Icon ERROR                    = createIcon("/resources/com/dornerix/idea/deltaapi/icons/error.png");
	public static final Icon INFO                     = createIcon("/resources/com/dornerix/idea/deltaapi/icons/info.png");
	public static final Icon CLOSE                    = createIcon("/resources/com/dornerix/idea/deltaapi/icons/close.png");
	public static final Icon POWER_ON                 = createIcon("/resources/com/dornerix/idea/deltaapi/icons/powerOn.png");
	public static final Icon POWER_OFF                = createIcon("/resources/com/dornerix/idea/deltaapi/icons/powerOff.png");
	public static final Icon DOWNLOADING              = createIcon("/resources/com/dornerix/idea/deltaapi/icons/downloading.gif");
}
