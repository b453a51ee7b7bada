/*
 * Coroutine body that writes one double as text, because SharedPreferences has no double type; it
 * returns Unit. KeyReadOperation kind 1 reads it back.
 */
package prefs;

import app.util.MultiHolder;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Stores a double under the key as a prefixed string, on the backend's dispatcher; PrefsTransform
// turns it back into a double.
public final class SetDoubleOperation implements Function2 {
    public final MultiHolder backend;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final double value;

    // The continuation argument is unused: the write does not suspend.
    public SetDoubleOperation(MultiHolder backend, SharedPreferencesPigeonOptions options, String key, double value, Continuation continuation) {
        this.backend = backend;
        this.options = options;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Java's double-to-string form is appended. For example, 2.5 is stored as DOUBLE_PREFIX
        // followed by 2.5, which Double.valueOf parses back to the same value; NaN and Infinity
        // round-trip as well.
        MultiHolder.getSharedPreferences(backend, options).edit().putString(key, PrefsTransform.DOUBLE_PREFIX + value).apply();
        return Unit.INSTANCE;
    }
}
