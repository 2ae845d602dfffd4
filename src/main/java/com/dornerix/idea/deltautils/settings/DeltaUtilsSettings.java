/*
 * Serializable bean holding the browse-pattern list; the setter keeps the very list it is given,
 * and both accessors lock on the bean.
 */
package com.dornerix.idea.deltautils.settings;

import java.util.ArrayList;
import java.util.List;

public class DeltaUtilsSettings {

    private List<BrowsePattern> settings = new ArrayList<BrowsePattern>();

    public synchronized List<BrowsePattern> getSettings() {
        return settings;
    }

    public synchronized void setSettings(List<BrowsePattern> settings) {
        this.settings = settings;
    }

}
