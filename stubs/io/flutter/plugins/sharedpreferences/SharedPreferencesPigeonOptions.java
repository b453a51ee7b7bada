// Stands in for the shared_preferences_android plugin's Pigeon class SharedPreferencesPigeonOptions.
package io.flutter.plugins.sharedpreferences;

import java.util.Arrays;
import java.util.List;

// Which preferences file a call works on (null: the package's default file), and whether DataStore is asked for.
public final class SharedPreferencesPigeonOptions {
    public final String fileName;
    public final boolean useDataStore;

    public SharedPreferencesPigeonOptions(String fileName, boolean useDataStore) {
        this.fileName = fileName;
        this.useDataStore = useDataStore;
    }

    public String getFileName() {
        return fileName;
    }

    // The wire form is [fileName, useDataStore].
    public static SharedPreferencesPigeonOptions fromList(List list) {
        return new SharedPreferencesPigeonOptions((String) list.get(0), (Boolean) list.get(1));
    }

    public List toList() {
        return Arrays.asList(fileName, useDataStore);
    }
}
