/*
 * Persists the project's list of browse patterns through IntelliJ's state storage, either in the
 * project file or in its own XML file in the config directory. Until loadState has run, getState
 * puts in defaults: one pattern each from GoogleSearch, GoogleCodeSearch and GoogleTranslate. The
 * settings page reads this list in reset and writes it back through loadState in apply.
 */
package com.dornerix.idea.deltautils.settings;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StorageScheme;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.dornerix.idea.deltautils.actions.GoogleCodeSearch;
import com.dornerix.idea.deltautils.actions.GoogleSearch;
import com.dornerix.idea.deltautils.actions.GoogleTranslate;

import java.util.ArrayList;

@State(
        name = "deltaUtilsSettings",
        storages = {
                @Storage(id = "default", file = "$PROJECT_FILE$"),
                @Storage(id = "dir", file = "$PROJECT_CONFIG_DIR$/deltaUtilsSettings.xml", scheme = StorageScheme.DIRECTORY_BASED)
        }
)
public class DeltaUtilsProjectComponent implements PersistentStateComponent<DeltaUtilsSettings> {

    private final DeltaUtilsSettings state = new DeltaUtilsSettings();

    private boolean stateLoaded = false;


    @Override
    public DeltaUtilsSettings getState() {

        // Before any load, each call replaces the list with fresh defaults, so changes made to a
        // previously returned list do not survive the next call.
        if (!stateLoaded) {
            ArrayList<BrowsePattern> settings = new ArrayList<>();

            settings.add(new GoogleSearch().toBrowsePattern());
            settings.add(new GoogleCodeSearch().toBrowsePattern());
            settings.add(new GoogleTranslate().toBrowsePattern());

            state.setSettings(settings);
        }

        return state;
    }

    @Override
    public void loadState(DeltaUtilsSettings state) {
        // copyBean copies the bean properties into the held instance, so callers keep the same
        // object; the flag then stops getState from overwriting it with defaults.
        XmlSerializerUtil.copyBean(state, this.state);
        this.stateLoaded = true;
    }

}
