// Stand-in for the IntelliJ Platform (not the real IDE): gives the running application (null before start-up).
package com.intellij.openapi.application;

public class ApplicationManager {
    private static volatile Application application;

    public static Application getApplication() {
        return application;
    }

    /** Called once by the launcher. */
    public static void setApplication(Application app) {
        application = app;
    }
}
