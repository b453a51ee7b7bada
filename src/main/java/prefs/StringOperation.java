/*
 * Coroutine body shared by three write calls. Both constructors store value as an Object, and
 * invoke turns it into the stored string. The first constructor serves kinds 0 and 1 with a ready
 * string. The second fixes kind 2 and takes a list, which only invoke encodes through the
 * backend's listEncoder.
 */
package prefs;

import app.util.MultiHolder;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import platform.BackendOptions;

// Stores a string under the key, on the backend's dispatcher. kind: 0 a string list Dart encoded,
// 1 a plain string, 2 a string list (the deprecated form), encoded here behind the list prefix.
public final class StringOperation implements Function2 {
    public final MultiHolder backend;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final Object value;
    public final int kind;

    // The continuation argument is unused: the write does not suspend.
    public StringOperation(MultiHolder backend, SharedPreferencesPigeonOptions options, String key, String value, Continuation continuation, int kind) {
        this.backend = backend;
        this.options = options;
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    public StringOperation(MultiHolder backend, List value, SharedPreferencesPigeonOptions options, String key, Continuation continuation) {
        this.backend = backend;
        this.options = options;
        this.key = key;
        this.value = value;
        this.kind = 2;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A kind 2 list is stored behind LIST_PREFIX, which is how PrefsTransform and
        // KeyReadOperation kind 5 recognise it. A kind 0 string is stored exactly as passed, so
        // KeyReadOperation kind 3 finds it only if it already starts with JSON_LIST_PREFIX.
        String stored = kind == 2
                ? PrefsTransform.LIST_PREFIX + ((BackendOptions) backend.secondary).listEncoder.encodeList((List) value)
                : (String) value;
        MultiHolder.getSharedPreferences(backend, options).edit().putString(key, stored).apply();
        return Unit.INSTANCE;
    }
}
