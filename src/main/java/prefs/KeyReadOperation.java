/*
 * Coroutine body that reads one typed value. It resolves the SharedPreferences for the options
 * through MultiHolder and returns null when the key is absent. Otherwise it reads by kind, passing
 * strings through PrefsTransform so prefixed doubles and lists come back decoded. For the double
 * and list kinds, a stored string of the other form gives null rather than a wrong value.
 */
package prefs;

import android.content.SharedPreferences;

import app.util.MultiHolder;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import platform.BackendOptions;

// Reads one key of the preferences file, on the backend's dispatcher; a missing key gives null.
// kind: 0 bool, 1 double, 2 int (long), 3 Dart-encoded string list, 4 string, 5 string list.
public final class KeyReadOperation implements Function2 {
    public final MultiHolder backend;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final int kind;

    // The continuation argument is unused: the read does not suspend.
    public KeyReadOperation(MultiHolder backend, SharedPreferencesPigeonOptions options, String key, Continuation continuation, int kind) {
        this.backend = backend;
        this.options = options;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        SharedPreferences prefs = MultiHolder.getSharedPreferences(backend, options);
        // Checking contains first means the fallback defaults in the getters below are never
        // handed back for a missing key.
        if (!prefs.contains(key)) {
            return null;
        }
        PrefsTransform transform = new PrefsTransform(((BackendOptions) backend.secondary).listEncoder);
        switch (kind) {
            case 0:
                return prefs.getBoolean(key, true);
            case 1: {
                Object value = transform.invoke(prefs.getString(key, ""));
                // A string without the double prefix comes back from the transform unchanged as a
                // String, so the instanceof test turns it into null.
                return value instanceof Double ? value : null;
            }
            case 2:
                return prefs.getLong(key, 0);
            case 3: {
                String value = prefs.getString(key, "");
                // The Dart-encoded list is returned as the raw string, prefix included, for Dart
                // to decode.
                return value.startsWith(PrefsTransform.JSON_LIST_PREFIX) ? value : null;
            }
            case 4:
                return prefs.getString(key, "");
            default: {
                // Only lists encoded here are decoded; a Dart-encoded list is read with kind 3.
                String value = prefs.getString(key, "");
                if (value.startsWith(PrefsTransform.LIST_PREFIX) && !value.startsWith(PrefsTransform.JSON_LIST_PREFIX)) {
                    return transform.invoke(value);
                }
                return null;
            }
        }
    }
}
