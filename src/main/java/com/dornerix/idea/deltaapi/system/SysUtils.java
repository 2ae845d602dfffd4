/*
 * Exposes user and platform values read once from system properties when the class loads, and
 * loads an info properties resource.
 */
package com.dornerix.idea.deltaapi.system;

import com.dornerix.idea.deltaapi.files.FileUtils;

import java.io.IOException;
import java.util.Properties;

public class SysUtils {

    public static final String USER_NAME = System.getProperty("user.name");
    public static final String USER_DIR = System.getProperty("user.home");
    public static final String NEWLINE = System.getProperty("line.separator");

    private static final String INFO_PROPS_FILE = "/resources/com/dornerix/idea/info.properties";


    public static Properties getInfoProperties() {
        try {
            // FileUtils.readProperties resolves the path.
            return FileUtils.readProperties(INFO_PROPS_FILE);
        } catch (IOException e) {
            // On IOException the error is printed and an empty Properties is returned, instead of
            // the exception reaching the caller.
            System.out.println(e);
        }
        return new Properties();
    }

}
